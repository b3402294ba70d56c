/*
 * Declares the tracking calls: an ad event, the same event with an error code and message, and a
 * web page view with its metadata.
 */
package com.elrevia.mobads.stub;

public interface ITrack {
    void track(String action, String source, String slotType, String slotId, String campaignId, String thirdSlotId);

    void track(String action, String source, String slotType, String slotId, String campaignId, String thirdSlotId,
               String error, String errorMsg);

    void trackWebView(String action, String targetUrl, String title, String desc, String keywords);
}
