/*
 * Encodes form and query values; URLEncoder turns a space into '+', so "a b" becomes "a+b". UTF-8
 * is a required charset, so the catch is not reached in practice.
 */
package com.elrevia.mobads.plugin.pi.util.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpRequestTool {
    /** The value URL-encoded in UTF-8; null gives "". */
    public static String urlEncode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
