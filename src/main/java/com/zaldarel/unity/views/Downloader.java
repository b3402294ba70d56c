/*
 * Queues one APK download, listens for the completion broadcast for that id only, and then starts
 * the installer from the activity it was built with. downloadId doubles as the registration flag:
 * -1 means not registered, so release can be called any number of times, including from
 * BaseActivity.onDestroy.
 */
package com.zaldarel.unity.views;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

/** Downloads an APK through DownloadManager and, once it is complete, offers it for install. */
public class Downloader extends BroadcastReceiver {
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private final Context context;
    private final Activity activity;
    private final DownloadManager downloadManager;
    private long downloadId = -1;

    public Downloader(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void downloadAPK(String url, String title, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setMimeType(APK_TYPE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // onReceive matches on this id, because every finished download raises the same broadcast.
        downloadId = downloadManager.enqueue(request);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The overload that takes flags exists only from API 26, so older devices use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        else
            context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId)
            return;
        Uri apk = downloadManager.getUriForDownloadedFile(downloadId);
        // A null URI means there is no finished file for this id; the receiver then stays
        // registered.
        if (apk == null)
            return;
        // Release happens before the installer starts, so an exception from startActivity cannot
        // leave the receiver registered.
        release();
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(apk, APK_TYPE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(install);
    }

    /** Stops listening for the download's end. */
    void release() {
        if (downloadId != -1)
            context.unregisterReceiver(this);
        downloadId = -1;
    }
}
