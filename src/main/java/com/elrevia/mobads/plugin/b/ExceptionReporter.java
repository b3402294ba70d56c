/*
 * Reports a Throwable to the exception log endpoint. report() ignores null input and prints the
 * trace locally only when the SDK's log flag is on, then hands the upload to an AsnTask. Inside
 * the task, buildStackTrace turns the throwable into text. That text is posted as a form together
 * with the encoded common tracking parameters and a fixed sdkVersion, and the response code goes
 * to the SDK log.
 */
package com.elrevia.mobads.plugin.b;

import android.text.TextUtils;

import com.elrevia.mobads.plugin.config.UrlConfig;
import com.elrevia.mobads.plugin.pi.util.ApiUtil;
import com.elrevia.mobads.plugin.pi.util.IOUtils;
import com.elrevia.mobads.plugin.pi.util.executor.AsnTask;
import com.elrevia.mobads.plugin.pi.util.executor.Result;
import com.elrevia.mobads.plugin.pi.util.http.HttpUtils;
import com.elrevia.mobads.plugin.sdkimpl.SCAdSdkImpl;
import com.elrevia.mobads.plugin.utils.ParamEncoder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * 异常上报
 */

public final class ExceptionReporter {
    /**
     * 上报 Throwable
     *
     * @param throwable 异常
     */
    public static void report(final Throwable throwable) {
        if (throwable == null) {
            return;
        }

        // Local printing depends only on the isOpenLog flag of the shared SCAdSdkImpl instance;
        // the upload below happens whether or not that flag is set.
        if (SCAdSdkImpl.Holder.getInstance().isOpenLog()) {
            throwable.printStackTrace();
        }

        new AsnTask() {
            protected Void doRequest() {
                try {
                    String trace = buildStackTrace(throwable);
                    // An empty trace leaves nothing worth sending, so no request is made.
                    if (TextUtils.isEmpty(trace)) {
                        return null;
                    }
                    String paramStr = ApiUtil.getTrackUrlCommonParams();
                    // Only the common parameters pass through ParamEncoder and go under the key
                    // param; the raw stack text is sent as is under error.
                    paramStr = ParamEncoder.encode(paramStr);
                    Map<String, String> params = new HashMap<>();
                    params.put("param", paramStr);
                    params.put("error", trace);
                    params.put("sdkVersion", "1.4.1");

                    Result result = HttpUtils.postForm(UrlConfig.getUrls().getExceptionLogUrl(), ApiUtil.commonHeader(), params);
                    SCAdSdkImpl.Holder.getInstance().log("track exception log response code:" + result.getCode());
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return null;
            }

            @Override
            protected Object doInBackground() {
                return doRequest();
            }
        }.execute();
    }

    private static String buildStackTrace(Throwable throwable) {
        if (throwable == null) {
            return "null Throwable";
        }

        StringWriter sw = new StringWriter();

        PrintWriter pw = new PrintWriter(sw);
        // The PrintWriter writes straight into the StringWriter, so after this call sw holds the
        // exception's type, message, frames and causes.
        throwable.printStackTrace(pw);

        sw.flush();
        String stack = sw.toString();

        IOUtils.closeQuietly(sw);

        return stack;
    }
}
