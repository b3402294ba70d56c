/*
 * Base64 with NO_WRAP keeps the value on a single line inside the form. For example, "a=b" becomes
 * "YT1i".
 */
package com.elrevia.mobads.plugin.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes the track query for the "param" form field. */
public class ParamEncoder {
    public static String encode(String param) {
        return Base64.encodeToString(param.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
