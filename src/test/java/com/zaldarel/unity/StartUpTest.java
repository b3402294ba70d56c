/*
 * Checks that a single intial call fills the static Config fields and switches the ad SDK's log
 * on.
 */
package com.zaldarel.unity;

import com.elrevia.mobads.plugin.sdkimpl.SCAdSdkImpl;
import com.zaldarel.unity.util.Config;
import com.zaldarel.unity.util.UnityAndroidHelp;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartUpTest extends HostTest {
    @Test
    public void intialFillsConfigAndTurnsTheAdLogOn() {
        // The log is switched off first, so a true value afterwards can only come from intial.
        SCAdSdkImpl.Holder.getInstance().setLogEnable(false);
        UnityAndroidHelp.intial(activity, activity);

        assertEquals("Hex Block", Config._AppName);
        assertEquals("tencent", Config._Channel);
        assertEquals(9, Config._APP_VER);
        assertEquals("com.elrevia.hexblock", Config._AppCode);
        assertTrue(SCAdSdkImpl.Holder.getInstance().isOpenLog());
    }
}
