/*
 * Supplies what every SDK request shares: a query string of app and device facts, read from the
 * context SCAdSdkImpl was given, and a header map with the user agent.
 */
package com.elrevia.mobads.plugin.pi.util;

import android.content.Context;
import android.os.Build;

import com.elrevia.mobads.plugin.pi.util.http.HttpRequestTool;
import com.elrevia.mobads.plugin.sdkimpl.SCAdSdkImpl;

import java.util.HashMap;
import java.util.Map;

public class ApiUtil {
    /** The app's and device's params as a query string; "" before the SDK's init. */
    public static String getTrackUrlCommonParams() {
        Context context = SCAdSdkImpl.Holder.getInstance().getContext();
        if (context == null)
            return "";
        // Each free-text value is URL-encoded, so a brand or model containing a space gets '+' in
        // its place; os and osVersion go in as they are.
        return "pkg=" + HttpRequestTool.urlEncode(context.getPackageName())
                + "&os=android&osVersion=" + Build.VERSION.SDK_INT
                + "&brand=" + HttpRequestTool.urlEncode(Build.BRAND)
                + "&model=" + HttpRequestTool.urlEncode(Build.MODEL)
                + "&sdkVersion=1.4.1";
    }

    public static Map<String, String> commonHeader() {
        // A new map is built on each call, so a caller may add its own headers without affecting
        // anyone else's.
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "SCAdSDK/1.4.1 (Android " + Build.VERSION.RELEASE + ")");
        return headers;
    }
}
