/*
 * Base for the Robolectric tests. Every test class shares SERVER. Before each test, the static
 * state that UnityAndroidHelp and Config carry between tests is reset, and a fresh plain activity
 * is built. The helpers make the share target look installed, read the messages sent to the game,
 * and run pending main-thread work.
 */
package com.zaldarel.unity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.umeng.socialize.UMShareAPI;
import com.zaldarel.unity.bean.UserBean;
import com.zaldarel.unity.util.Config;
import com.zaldarel.unity.util.UnityAndroidHelp;

import example.service.StandInServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * One stand-in server for every test, whose address the code is pointed at before it first runs.
 * Rx's io work runs on the calling thread, so that a request has been answered when the call returns.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    protected static final StandInServer SERVER = start();
    protected Activity activity;

    private static StandInServer start() {
        try {
            StandInServer server = new StandInServer(0, 10, "Faster blocks", "https://service.example/hexblock-10.apk");
            // This is set before any request is built; UrlConfig reads the property again on every
            // call.
            System.setProperty("service.base", server.base());
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
            return server;
        } catch (Exception e) {
            // A static initializer cannot throw a checked exception, so failures are wrapped.
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void resetHost() {
        UnityAndroidHelp.inital = false;
        UnityAndroidHelp.splashADCalled = false;
        UMShareAPI.setProfile(null);
        Config.userBean = new UserBean();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = UMShareAPI.WECHAT_PACKAGE;
        // Registers a package under UMShareAPI.WECHAT_PACKAGE with the shadow package manager, so
        // the code finds it installed.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
    }

    /** The messages that the code sent to the game's objects. */
    protected static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // The code logs each message to the game under the tag "Unity", and that is how the
        // messages are captured here.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            messages.add(item.msg);
        return messages;
    }

    /** Delivers what the answers posted to the main thread. */
    protected static void settle() {
        // idle runs only the work that is due now; delayed work such as the splash's finish needs
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
