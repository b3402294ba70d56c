/*
 * Sends ad and WebView tracking events to the track endpoint through one shared instance. Each
 * call builds a query-style string of event fields and appends the common tracking parameters when
 * there are any. It then encodes the whole string with ParamEncoder and posts it as the form field
 * param along with a fixed sdkVersion. Every upload runs in an AsnTask started with execute(), and
 * the response code is written to the SDK log.
 */
package com.elrevia.mobads.plugin.b;

import android.text.TextUtils;

import com.elrevia.mobads.plugin.config.UrlConfig;
import com.elrevia.mobads.plugin.pi.util.ApiUtil;
import com.elrevia.mobads.plugin.pi.util.executor.AsnTask;
import com.elrevia.mobads.plugin.pi.util.executor.Result;
import com.elrevia.mobads.plugin.pi.util.http.HttpRequestTool;
import com.elrevia.mobads.plugin.pi.util.http.HttpUtils;
import com.elrevia.mobads.plugin.sdkimpl.SCAdSdkImpl;
import com.elrevia.mobads.plugin.utils.ParamEncoder;
import com.elrevia.mobads.stub.ITrack;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件追踪
 */

public class TrackImpl implements ITrack {
    /**
     * An eagerly created singleton returned by getInstance; the class has no fields, so all
     * callers share one stateless instance.
     */
    private static final TrackImpl INSTANCE = new TrackImpl();

    public static TrackImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void track(String action, String source, String slotType, String slotId, String campaignId, String thirdSlotId) {
        // Events without an error are forwarded with empty strings for error and errorMsg, so the
        // posted string still carries the errorCode and errorMsg keys.
        track(action, source, slotType, slotId, campaignId, thirdSlotId, "", "");
    }

    @Override
    public void track(final String action, final String source, final String slotType, final String slotId,
                      final String campaignId, final String thirdSlotId, final String error, final String errorMsg) {
        new AsnTask() {
            protected Void doRequest() {
                // The keys always appear in this fixed order; for example, action show and source
                // s1 start the string as action=show&source=s1&slotType=..., and only the two
                // error values are URL-encoded here.
                String paramStr = "action=" + action + "&source=" + source
                        + "&slotType=" + slotType + "&slot_id=" + slotId
                        + "&campaignId=" + campaignId
                        + "&thirdSlotId=" + thirdSlotId
                        + "&errorCode=" + HttpRequestTool.urlEncode(error)
                        + "&errorMsg=" + HttpRequestTool.urlEncode(errorMsg);

                String commonParams = ApiUtil.getTrackUrlCommonParams();
                // The & separator is added only when common parameters exist: with commonParams
                // k=v the string ends in ...&errorMsg=x&k=v, and with an empty value it stops at
                // errorMsg.
                if (!TextUtils.isEmpty(commonParams)) {
                    paramStr += "&" + commonParams;
                }
                // The log receives the readable string before encoding, while the request carries
                // only the encoded form.
                SCAdSdkImpl.Holder.getInstance().log("track params:" + paramStr);

                paramStr = ParamEncoder.encode(paramStr);
                Map<String, String> params = new HashMap<>();
                params.put("param", paramStr);
                params.put("sdkVersion", "1.4.1");

                Result result = HttpUtils.postForm(UrlConfig.getUrls().getTrackUrl(), ApiUtil.commonHeader(), params);
                SCAdSdkImpl.Holder.getInstance().log("track response code:" + result.getCode());
                return null;
            }

            @Override
            protected Object doInBackground() {
                return doRequest();
            }
        }.execute();
    }

    @Override
    public void trackWebView(final String action, final String targetUrl, final String title, final String desc, final String keywords) {
        new AsnTask() {
            protected Void doRequest() {
                String paramStr = "action=" + action + "&url=" + HttpRequestTool.urlEncode(targetUrl)
                        + "&title=" + HttpRequestTool.urlEncode(title) + "&desc="
                        + HttpRequestTool.urlEncode(desc) + "&keywords="
                        + HttpRequestTool.urlEncode(keywords);

                String commonParams = ApiUtil.getTrackUrlCommonParams();
                // Every page field is URL-encoded here, and the common parameters are joined
                // inline before a single ParamEncoder pass, which gives the same param layout as
                // track().
                paramStr = ParamEncoder.encode(!TextUtils.isEmpty(commonParams)
                        ? paramStr + "&" + commonParams : paramStr);
                Map<String, String> params = new HashMap<>();
                params.put("param", paramStr);
                params.put("sdkVersion", "1.4.1");
                Result result = HttpUtils.postForm(UrlConfig.getUrls().getTrackUrl(), ApiUtil.commonHeader(), params);
                SCAdSdkImpl.Holder.getInstance().log("webview track response code:" + result.getCode());
                return null;
            }

            @Override
            protected Object doInBackground() {
                return doRequest();
            }
        }.execute();
    }
}
