/*
 * Drives the helper's network calls against the local StandInServer held in SERVER, and checks
 * both what each request carried and what the app did with the answer. Each test calls into
 * UnityAndroidHelp, TrackImpl or ExceptionReporter, then takes the request from the server's queue
 * for that path, waiting up to a timeout. Because each queue is first in, first out, a request
 * left over from an earlier step would be taken first. A take with a short timeout that returns
 * null shows that no request was made. Robolectric shadows read back the dialogs, toasts, logs and
 * permission requests.
 */
package com.zaldarel.unity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Base64;

import com.elrevia.mobads.plugin.b.ExceptionReporter;
import com.elrevia.mobads.plugin.b.TrackImpl;
import com.umeng.socialize.UMShareAPI;
import com.zaldarel.unity.util.Config;
import com.zaldarel.unity.util.UnityAndroidHelp;

import example.service.StandInServer;
import example.service.StandInServer.Received;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServerRequestsTest extends HostTest {
    /**
     * Track requests carry their fields as form-encoded text inside the Base64 "param" value, and
     * this turns that value back into the text.
     */
    private static String param(Received received) {
        return new String(Base64.decode(received.params().get("param"), Base64.NO_WRAP));
    }

    /**
     * A take with 0 ms returns null at once when the queue is empty, so the loop only removes what
     * is already queued. A later take then sees only requests sent after this point.
     */
    private static void drain(String path) throws InterruptedException {
        while (SERVER.take(path, 0) != null) ;
    }

    @Test
    public void updateCheckOffersOnlyANewerVersion() throws Exception {
        UnityAndroidHelp.intial(activity, activity);
        settle();
        // The dialog's title carries the server's new_ver, 10, which is above the app_ver of 9
        // that the request below sends.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版提示:10", shadowOf(dialog).getTitle());
        assertEquals("Faster blocks", shadowOf(dialog).getMessage());
        Received request = SERVER.take(StandInServer.UPDATE, 5000);
        assertEquals("com.elrevia.hexblock", request.params().get("app_code"));
        assertEquals("9", request.params().get("app_ver"));
        assertEquals("tencent", request.params().get("channel"));
        assertEquals(Config._UA, request.headers().getFirst("User-Agent"));
        // Only the presence of the secret header is checked, not its value.
        assertNotNull(request.headers().getFirst("secret"));
        // Accepting the update ends in a runtime permission request, which the shadow activity
        // records with its request code.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(333, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Clearing the shadow's latest dialog means the null check below can only see a dialog
        // from the second check.
        ShadowAlertDialog.reset();
        // Config._APP_VER is a shared static, so it is set equal to the server's version only for
        // this call: an equal version must not be offered.
        Config._APP_VER = 10;
        UnityAndroidHelp.checkUpdate(activity);
        settle();
        // The value is restored before asserting, so the static is back at 9 even if the assertion
        // fails.
        Config._APP_VER = 9;
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void wxLoginPostsTheProfileAndTellsTheGame() throws Exception {
        UnityAndroidHelp.intial(activity, activity);
        // WeChat must count as installed, and a profile must be set, before the stub sign-in
        // completes with that profile's fields.
        installWeChat();
        UMShareAPI.setProfile(Map.of("unionid", "u-1", "screen_name", "Lin", "gender", "男"));
        UnityAndroidHelp.wxLogin(activity, "GameRoot");
        Map<String, String> form = SERVER.take(StandInServer.LOGIN, 5000).params();
        assertEquals("u-1", form.get("unionId"));
        assertEquals("Lin", form.get("nickName"));
        // The profile's gender "男" reaches the server as "MEN".
        assertEquals("MEN", form.get("gender"));
        assertEquals("tencent", form.get("channel"));
        // The game is only told once the server's answer has been handled. The UnityPlayer stub
        // logs it as object.method(arg), which here is GameRoot.OnWechatLoginSuccess() with an
        // empty arg.
        settle();
        assertTrue(unityMessages().contains("GameRoot.OnWechatLoginSuccess()"));
    }

    @Test
    public void wxLoginStopsWithoutWeChatOrUnionId() throws Exception {
        // A profile left by another test in UMShareAPI's static field doesn't matter here, because
        // the missing WeChat stops the call first, with this toast.
        UnityAndroidHelp.wxLogin(activity, "GameRoot");
        assertEquals("您还没有安装微信，暂时无法登录", ShadowToast.getTextOfLatestToast());
        installWeChat();
        // This profile has no unionid, so sign-in completes but the login fails locally, and no
        // LOGIN request arrives within 300 ms.
        UMShareAPI.setProfile(Map.of("screen_name", "Lin"));
        UnityAndroidHelp.wxLogin(activity, "GameRoot");
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertNull(SERVER.take(StandInServer.LOGIN, 300));
    }

    @Test
    public void syncedUserIsSentAndReadBackAtStartUp() throws Exception {
        UnityAndroidHelp.intial(activity, activity);
        settle();
        // The start-up update check is drained so that the take below gets the request from the
        // checkUpdate call after sycnUserInfo.
        drain(StandInServer.UPDATE);
        UnityAndroidHelp.sycnUserInfo("{\"token\":\"t-42\",\"promoCode\":\"P7\",\"nickName\":\"Lin\"}");
        UnityAndroidHelp.checkUpdate(activity);
        // The token from the synced JSON is sent as the "token" header on later requests.
        assertEquals("t-42", SERVER.take(StandInServer.UPDATE, 5000).headers().getFirst("token"));
        assertTrue(ShadowLog.getLogsForTag("okhttp3").isEmpty());

        // Resetting the inital flag and userBean makes intial run again. It then finds the synced
        // user's promo code, P7, without another sync.
        UnityAndroidHelp.inital = false;
        Config.userBean = null;
        UnityAndroidHelp.intial(activity, activity);
        assertEquals("P7", Config.userBean.getPromoCode());
    }

    @Test
    public void trackingReachesTheTrackAddress() throws Exception {
        UnityAndroidHelp.intial(activity, activity);
        TrackImpl.getInstance().track("show", "gdt", "splash", "s1", "c1", "t1");
        Received received = SERVER.take(StandInServer.TRACK, 5000);
        // The six-argument form sends its fields in a fixed order and leaves errorCode and
        // errorMsg empty.
        assertTrue(param(received).startsWith("action=show&source=gdt&slotType=splash&slot_id=s1&campaignId=c1"
                + "&thirdSlotId=t1&errorCode=&errorMsg=&pkg=com.elrevia.hexblock"));
        // sdkVersion travels beside the encoded param, not inside it.
        assertEquals("1.4.1", received.params().get("sdkVersion"));

        TrackImpl.getInstance().track("fail", "gdt", "splash", "s1", "c1", "t1", "500", "no fill");
        // Form-encoding turns the space in "no fill" into "+".
        assertTrue(param(SERVER.take(StandInServer.TRACK, 5000)).contains("&errorCode=500&errorMsg=no+fill&"));

        TrackImpl.getInstance().trackWebView("open", "https://a.example/p?x=1", "T", "D", "K");
        assertTrue(param(SERVER.take(StandInServer.TRACK, 5000))
                .startsWith("action=open&url=https%3A%2F%2Fa.example%2Fp%3Fx%3D1&title=T&desc=D&keywords=K&pkg="));
    }

    @Test
    public void exceptionReportSendsTheStackTraceAndNullNothing() throws Exception {
        ExceptionReporter.report(new IllegalStateException("boom"));
        Received received = SERVER.take(StandInServer.EXCEPTION_LOG, 5000);
        // The error field holds the stack trace text: the exception's toString, then its "\n\tat "
        // frames.
        assertTrue(received.params().get("error").startsWith("java.lang.IllegalStateException: boom\n\tat "));
        assertNotNull(received.params().get("param"));

        // A null throwable must send nothing, which is shown by no request arriving within 300 ms.
        ExceptionReporter.report(null);
        assertNull(SERVER.take(StandInServer.EXCEPTION_LOG, 300));
    }
}
