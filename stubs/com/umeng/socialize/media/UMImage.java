package com.umeng.socialize.media;

import android.content.Context;
import android.net.Uri;

/** Stand-in for the share service's image: a drawable resource of the app, as a Uri. */
public class UMImage {
    public final Uri uri;

    public UMImage(Context context, int resId) {
        uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
    }
}
