package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the share service's ShareAction: hands the web link to WeChat by an ACTION_SEND
 * intent and reports to the listener; without WeChat installed it reports an error.
 */
public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * The platforms are ignored here, whereas the share service keeps them for the share board
     * that open() shows.
     */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        listener.onStart(platform);
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            listener.onError(platform, new IllegalStateException("WeChat is not installed"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(UMShareAPI.WECHAT_PACKAGE).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, web.title)
                .putExtra(Intent.EXTRA_TEXT, web.description + "\n" + web.url)
                .putExtra(Intent.EXTRA_STREAM, web.thumb.uri)
                .putExtra("platform", platform.name());
        activity.startActivity(intent);
        listener.onResult(platform);
    }
}
