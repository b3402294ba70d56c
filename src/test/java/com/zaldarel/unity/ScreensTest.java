/*
 * Checks the screens and helpers the game reaches. These are link handling with the APK download
 * and install, the privacy page, and the first-launch permission prompt. They also include the
 * progress dialog, sharing with and without the share target installed, the splash timeout, and
 * the channel and random bounds. startNext pops the next started intent, checks its class and
 * builds that activity through setup, so its onCreate runs.
 */
package com.zaldarel.unity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zaldarel.unity.activity.NormalWebViewActivity;
import com.zaldarel.unity.activity.ShareActivity;
import com.zaldarel.unity.activity.SplashADActivity;
import com.zaldarel.unity.util.UnityAndroidHelp;
import com.zaldarel.unity.util.UrlJumpUtil;
import com.zaldarel.unity.views.BaseActivity;
import com.zaldarel.unity.views.ZjProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends HostTest {
    /**
     * The file name at the end of this link is expected as both the download's title and the end
     * of its destination.
     */
    private static final String APK = "https://service.example/files/hexblock-10.apk";

    private <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private String loadedUrl() {
        NormalWebViewActivity page = startNext(NormalWebViewActivity.class);
        // setContentView placed the WebView directly in the content frame, so it is child 0.
        return shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void apkLinkAsksForStorageThenDownloadsAndOffersInstall() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Without WRITE_EXTERNAL_STORAGE the link only asks for that permission, with request code
        // 333, and queues no download.
        UrlJumpUtil.openUrl(host, APK);
        assertEquals(333, shadowOf(host).getLastRequestedPermission().requestCode);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(0, downloads.getRequestCount());

        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UrlJumpUtil.openUrl(host, APK);
        assertEquals(1, downloads.getRequestCount());
        assertEquals("hexblock-10.apk", shadowOf(downloads.getRequest(0)).getTitle().toString());
        assertTrue(shadowOf(downloads.getRequest(0)).getDestination().toString().endsWith("/hexblock-10.apk"));

        // The status is set before the broadcast so the finished file can be found; the broadcast
        // carries id 0 to match the only queued request.
        shadowOf(downloads.getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        host.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        // The broadcast is delivered on the main looper, so the install intent appears only after
        // settle.
        settle();
        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void webLinksOpenTheWebViewAndOtherSchemesGoOut() {
        UrlJumpUtil.openUrl(activity, "https://service.example/news");
        assertEquals("https://service.example/news", loadedUrl());

        // This scheme starts no activity at all, unlike the market link below.
        UrlJumpUtil.openUrl(activity, "memila://home");
        assertNull(shadowOf(activity).getNextStartedActivity());

        UrlJumpUtil.openUrl(activity, "market://details?id=com.elrevia.hexblock");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.elrevia.hexblock", view.getDataString());
    }

    @Test
    public void privacyPageOpensWithThePackage() {
        UrlJumpUtil.openPravicy(activity);
        assertEquals("http://service.example/api/app/home/privacy.service?app_code=com.elrevia.hexblock", loadedUrl());
    }

    @Test
    public void permissionsAreRequestedOnlyOnTheFirstLaunch() {
        UnityAndroidHelp.checkAndRequestPermission(activity);
        assertEquals(1024, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));

        // A second call, from a fresh activity, asks for nothing and sets splashADCalled instead.
        Activity later = Robolectric.buildActivity(Activity.class).setup().get();
        UnityAndroidHelp.checkAndRequestPermission(later);
        assertNull(shadowOf(later).getLastRequestedPermission());
        assertTrue(UnityAndroidHelp.splashADCalled);
    }

    @Test
    public void progressDialogShowsTheTextAndHides() {
        UnityAndroidHelp.showProgressDialog(activity, "正在登录...");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ZjProgressDialog && dialog.isShowing());
        assertEquals("正在登录...", shadowOf((ProgressDialog) dialog).getMessage().toString());
        UnityAndroidHelp.hideProgressDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareGoesToWeChatAndTellsTheGame() {
        UnityAndroidHelp.intial(activity, activity);
        // The promo code ends up in the shared link, and the nickname at the start of the text.
        UnityAndroidHelp.sycnUserInfo("{\"promoCode\":\"P7\",\"nickName\":\"Lin\"}");
        installWeChat();
        UnityAndroidHelp.shareWeixin(activity, "GameRoot", 1, "Round 3");
        ShareActivity share = startNext(ShareActivity.class);
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("app_download.service?app_code=com.elrevia.hexblock&code=P7"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("【Lin 】"));
        assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());
        // Messages to the game read as object.method(argument).
        assertEquals(List.of("GameRoot.OnWechatShareSuccess(Round 3)"), unityMessages());
    }

    @Test
    public void shareWithoutWeChatFails() {
        // installWeChat is not called here, so the share target is missing and no message reaches
        // the game.
        UnityAndroidHelp.shareWeixin1(activity, "GameRoot", 2, "Round 3");
        assertEquals("分享失败,请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(unityMessages().isEmpty());
    }

    @Test
    public void splashClosesItselfAfterAFewSeconds() {
        UnityAndroidHelp.loadSplashAd(activity);
        SplashADActivity splash = startNext(SplashADActivity.class);
        assertFalse(splash.isFinishing());
        // Five seconds passes the 3000 ms in SplashADActivity.SHOW_MILLIS, which runs the delayed
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void channelAndRandomWithinBoundsInEitherOrder() {
        UnityAndroidHelp.intial(activity, activity);
        assertEquals("tencent", UnityAndroidHelp.getChannel());
        for (int i = 0; i < 200; i++) {
            // generateRandom accepts its bounds in either order and includes both ends. With 200
            // draws each way, an out-of-range value would very likely show up.
            int up = UnityAndroidHelp.generateRandom(5, 8), down = UnityAndroidHelp.generateRandom(8, 5);
            assertTrue(up >= 5 && up <= 8 && down >= 5 && down <= 8);
        }
    }
}
