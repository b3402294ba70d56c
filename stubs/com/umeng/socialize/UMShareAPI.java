package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Stand-in for the share service's sign-in API (the service is not rebuilt). WeChat counts as
 * installed when its package is; the profile that sign-in answers is only the one that a test's
 * or the example's own call sets, and without one sign-in is cancelled.
 */
public class UMShareAPI {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static Map<String, String> profile;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public static void setProfile(Map<String, String> signedIn) {
        profile = signedIn;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Answers at once from the profile given to setProfile, with no WeChat authorization as the
     * share service would do; when no profile is set, it reports a cancel.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (profile == null)
            listener.onCancel(platform, 2);
        else
            listener.onComplete(platform, 2, profile);
    }
}
