/*
 * Walks one game session step by step and prints what each step produced. It covers the config
 * after init, the update dialog and its request, the permission prompt, the stored user, a login,
 * a share, the splash and the channel. It then prints the messages sent to the game and three SDK
 * reports as the server received them. Each step depends on state the earlier ones left behind,
 * such as init before the user and share calls.
 */
package com.zaldarel.unity;

import android.app.AlertDialog;
import android.content.Intent;

import com.elrevia.mobads.plugin.b.ExceptionReporter;
import com.elrevia.mobads.plugin.b.TrackImpl;
import com.umeng.socialize.UMShareAPI;
import com.zaldarel.unity.activity.ShareActivity;
import com.zaldarel.unity.util.Config;
import com.zaldarel.unity.util.UnityAndroidHelp;

import example.service.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the Unity game's and the ad host's part for one session, against the stand-in
 * server that HostTest starts (latest version 10) and points service.base at. Run it with
 * mvn -q test -Dtest=GameHostExample
 */
public class GameHostExample extends HostTest {
    private static void print(String what, Object value) {
        System.out.println(what + ": " + value);
    }

    private static void printReceived(String path) throws InterruptedException {
        // Waits up to 5000 ms for the request recorded at that path; if none arrives, an empty map
        // is printed.
        StandInServer.Received received = SERVER.take(path, 5000);
        // A TreeMap prints the fields in key order, so the output is the same on every run.
        Map<String, String> params = new TreeMap<>(received == null ? Map.of() : received.params());
        // param holds the track query in Base64 from ParamEncoder, so it is decoded back to text;
        // error is cut to its first line.
        params.computeIfPresent("param", (k, v) -> new String(Base64.getDecoder().decode(v)));
        params.computeIfPresent("error", (k, v) -> v.substring(0, v.indexOf('\n')) + " ...");
        print("server received at " + path, params);
    }

    @Test
    public void oneGameSession() throws Exception {
        UnityAndroidHelp.intial(activity, activity);
        print("Config", Config._AppName + ", " + Config._AppCode + ", version " + Config._APP_VERNAME + " (" + Config._APP_VER
                + "), channel " + Config._Channel + ", screen " + Config._ScreenWidth + "x" + Config._ScreenHeight);
        // The update answer is posted to the main thread, so the dialog exists only after settle.
        settle();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        print("update dialog", update == null ? "none" : shadowOf(update).getTitle() + " / " + shadowOf(update).getMessage());
        printReceived(StandInServer.UPDATE);

        UnityAndroidHelp.checkAndRequestPermission(activity);
        print("permissions requested", Arrays.toString(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        UnityAndroidHelp.sycnUserInfo("{\"token\":\"t-42\",\"promoCode\":\"P7\",\"nickName\":\"Lin\"}");
        print("user", Config.userBean.getNickName() + ", promo code " + Config.userBean.getPromoCode());

        // The package and the profile are put in place before wxLogin, so the login has both to
        // work with.
        installWeChat();
        UMShareAPI.setProfile(Map.of("unionid", "u-1", "screen_name", "Lin", "gender", "男", "city", "Chengdu"));
        UnityAndroidHelp.wxLogin(activity, "GameRoot");
        printReceived(StandInServer.LOGIN);
        // This delivers the login answer that was posted to the main thread.
        settle();

        UnityAndroidHelp.shareWeixin(activity, "GameRoot", 1, "Round 3");
        // shareWeixin only starts ShareActivity, so that activity is built from the intent to run
        // its onCreate and send the text.
        Intent share = shadowOf(activity).getNextStartedActivity();
        print("screen opened", share.getComponent().getShortClassName());
        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        print("sent to WeChat", shadowOf(shareActivity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        UnityAndroidHelp.loadSplashAd(activity);
        print("screen opened", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
        print("channel", UnityAndroidHelp.getChannel());
        print("Unity messages", unityMessages());

        // printReceived after each call waits for that report to reach the server before the next
        // report is made.
        TrackImpl.getInstance().track("show", "gdt", "splash", "s1", "c1", "t1");
        printReceived(StandInServer.TRACK);
        TrackImpl.getInstance().trackWebView("open", "https://service.example/news", "News", "Today", "blocks");
        printReceived(StandInServer.TRACK);
        ExceptionReporter.report(new IllegalStateException("example failure"));
        printReceived(StandInServer.EXCEPTION_LOG);
    }
}
