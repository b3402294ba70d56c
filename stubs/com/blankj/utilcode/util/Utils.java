package com.blankj.utilcode.util;

import android.app.ActivityThread;
import android.content.Context;

/** Stand-in for the utility library's Utils: getContext returns the running Application. */
public class Utils {
    /**
     * Needs no prior init here, unlike the library, which throws until Utils.init is called.
     */
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
