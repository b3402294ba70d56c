/*
 * Lets a screen own a Downloader and releases it on destroy, before super, so its receiver is not
 * left registered once the activity is gone.
 */
package com.zaldarel.unity.views;

import android.app.Activity;

public class BaseActivity extends Activity {
    private Downloader downloader;

    public void setDownloader(Downloader downloader) {
        this.downloader = downloader;
    }

    @Override
    protected void onDestroy() {
        if (downloader != null)
            downloader.release();
        super.onDestroy();
    }
}
