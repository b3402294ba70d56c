/*
 * Process-wide mutable settings kept as plain static fields. The build and locale fields are fixed
 * when the class loads, and the others stay null or 0 until they are assigned.
 */
package com.zaldarel.unity.util;

import android.os.Build;

import com.zaldarel.unity.bean.UserBean;

import java.util.Locale;

public class Config {
    public static float _Density;
    public static int _ScreenWidth;
    public static int _ScreenHeight;
    public static String _AppCode;
    public static String _AppName;
    public static int _APP_VER;
    public static String _APP_VERNAME;
    public static String _Channel;
    public static String _SysVer;
    public static String _Imei = "";
    public static String _Mac = "";
    public static String _AndroidId;
    public static String _UA;
    public static String _OsVer = String.valueOf(Build.VERSION.SDK_INT);
    public static String _Model = Build.MODEL;
    public static String _DeviceType = Build.DEVICE;
    /**
     * This is captured once, so a later change of the device language is not seen.
     */
    public static String _Language = Locale.getDefault().getLanguage();
    public static String unityDeviceId;
    public static UserBean userBean = new UserBean();
}
