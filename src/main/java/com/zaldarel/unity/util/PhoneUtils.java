/*
 * Reads the device identifier from the telephony service. It checks the runtime permission first,
 * so the call is skipped whenever it would be denied. Every failure path returns "", so callers
 * never see null.
 */
package com.zaldarel.unity.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.Utils;

public class PhoneUtils {
    /** The device's IMEI, or "" without READ_PHONE_STATE or when the device refuses it. */
    public static String getIMEI() {
        Context context = Utils.getContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            return "";
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
