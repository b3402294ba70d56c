/*
 * Forwards the public calls to the single SCAdSdkImpl. Until init runs, that context is null and
 * the common track params are empty.
 */
package com.elrevia.mobads.stub;

import android.app.Application;

import com.elrevia.mobads.plugin.sdkimpl.SCAdSdkImpl;

/** The ad SDK's entry point; the work is done by SCAdSdkImpl. */
public class SCAdSDK {
    private static final SCAdSDK INS = new SCAdSDK();

    public static SCAdSDK getINS() {
        return INS;
    }

    public void setLogEnable(boolean enable) {
        SCAdSdkImpl.Holder.getInstance().setLogEnable(enable);
    }

    public void init(Application application) {
        SCAdSdkImpl.Holder.getInstance().init(application);
    }
}
