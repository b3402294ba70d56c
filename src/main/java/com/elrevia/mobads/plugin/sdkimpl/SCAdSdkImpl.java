/*
 * Holds the SDK's shared state in one instance, created when the Holder is first used: the
 * application context set by init and the debug-logging switch.
 */
package com.elrevia.mobads.plugin.sdkimpl;

import android.content.Context;
import android.util.Log;

public class SCAdSdkImpl {
    /**
     * Both fields are volatile, so background tasks see values that were set on another thread.
     */
    private volatile boolean openLog;
    private volatile Context context;

    public static final class Holder {
        private static final SCAdSdkImpl INSTANCE = new SCAdSdkImpl();

        public static SCAdSdkImpl getInstance() {
            return INSTANCE;
        }
    }

    public void init(Context context) {
        // Keeping the application context means no activity is held on to; a null argument throws
        // here.
        this.context = context.getApplicationContext();
    }

    /** The application context that init was given, or null before init. */
    public Context getContext() {
        return context;
    }

    public void setLogEnable(boolean enable) {
        openLog = enable;
    }

    public boolean isOpenLog() {
        return openLog;
    }

    public void log(String msg) {
        if (openLog)
            Log.d("SCAdSDK", msg);
    }
}
