/*
 * Reads the ANDROID_ID setting through the content resolver of the utilcode Utils context.
 */
package com.zaldarel.unity.util;

import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

public class DeviceUtils {
    public static String getAndroidID() {
        return Settings.Secure.getString(Utils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
