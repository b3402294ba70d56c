/*
 * Stores strings in the private preferences file "local_data". apply updates memory at once and
 * writes to disk later, so a read right after a write sees the new value.
 */
package com.zaldarel.unity.util;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalDataUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("local_data", Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
