/*
 * Builds the ad SDK's server addresses from a base that is read again on every call, so a change
 * to service.base applies to the next address asked for. One shared instance is handed out.
 */
package com.elrevia.mobads.plugin.config;

/** The ad SDK's server addresses; the base is the system property "service.base". */
public class UrlConfig {
    private static final UrlConfig URLS = new UrlConfig();

    public static UrlConfig getUrls() {
        return URLS;
    }

    private static String base() {
        return System.getProperty("service.base", "https://service.example");
    }

    public String getTrackUrl() {
        return base() + "/api/sdk/track.service";
    }

    public String getExceptionLogUrl() {
        return base() + "/api/sdk/exception_log.service";
    }
}
