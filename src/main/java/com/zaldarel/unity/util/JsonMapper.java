/*
 * One Gson instance is shared; Gson is thread-safe, and a null string yields null.
 */
package com.zaldarel.unity.util;

import com.google.gson.Gson;

public class JsonMapper {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
