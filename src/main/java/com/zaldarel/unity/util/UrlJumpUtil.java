/*
 * Sends a link to the right handler. Links whose path ends in .apk are downloaded after the
 * storage permission is granted. Other links are chosen by scheme: "memila" is ignored, http(s)
 * opens the in-app web view, and anything else goes to a system ACTION_VIEW intent.
 */
package com.zaldarel.unity.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.zaldarel.unity.activity.NormalWebViewActivity;
import com.zaldarel.unity.views.BaseActivity;
import com.zaldarel.unity.views.Downloader;

public class UrlJumpUtil {
    public static void openUrl(Activity activity, String url) {
        if (TextUtils.isEmpty(url))
            return;

        Uri uri = Uri.parse(url);
        // Only the last path segment is checked, so query strings don't matter. For example, a
        // path ending in /files/app.apk is downloaded.
        if (uri.getLastPathSegment() != null && uri.getLastPathSegment().endsWith(".apk")) { //下载
            // When permission is missing, this call only asks for it under request code 333 and
            // does not start the download.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 333);
            else {
                Toast.makeText(activity, "正在准备下载安装包...", Toast.LENGTH_SHORT).show();
                Downloader downloader = new Downloader(activity, activity);
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setDownloader(downloader);
                }
                // The last path segment is used as both the file name and the title. When the
                // activity is a BaseActivity, the downloader is registered with it first.
                downloader.downloadAPK(url, uri.getLastPathSegment(), uri.getLastPathSegment());
            }
        } else
            openNormalUrl(activity, url);
    }

    public static void openNormalUrl(Context context, String url){
        if(TextUtils.isEmpty(url))
            return;

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Links without a scheme, such as bare paths, are ignored.
        if(scheme == null)
            return;

        // startsWith("http") matches both http and https, which open in the in-app web view.
        if(scheme.equalsIgnoreCase("memila")){
            return;
        }
        else if(scheme.toLowerCase().startsWith("http"))
            NormalWebViewActivity.open(context, url);
        else{
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK is needed because the context may not be an Activity. A missing handler
                // or any other failure is caught and only printed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }

    public static void openPravicy(Activity activity){
        // Opens the privacy page in the in-app web view, with this package name as app_code.
        NormalWebViewActivity.open(activity,"http://service.example/api/app/home/privacy.service?app_code="+AppUtils.getAndroidAppPackageName());
    }
}
