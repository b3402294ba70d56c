package com.qq.e.comm.util;

/** Stand-in for the ad network SDK's string helper: only isEmpty is called. */
public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
