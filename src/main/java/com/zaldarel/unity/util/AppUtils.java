/*
 * Returns the package name of the context held by the utilcode Utils class.
 */
package com.zaldarel.unity.util;

import com.blankj.utilcode.util.Utils;

public class AppUtils {
    public static String getAndroidAppPackageName() {
        return Utils.getContext().getPackageName();
    }
}
