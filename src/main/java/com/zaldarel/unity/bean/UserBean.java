/*
 * Keeps the signed-in user as raw JSON in local storage and rebuilds it on demand, so
 * localUserBean never returns null.
 */
package com.zaldarel.unity.bean;

import android.content.Context;

import com.zaldarel.unity.util.JsonMapper;
import com.zaldarel.unity.util.LocalDataUtil;

public class UserBean {
    private static final String KEY = "user_info";

    private String token;
    private String promoCode;
    private String nickName;

    /** The stored user, or an empty one when none is stored. */
    public static UserBean localUserBean(Context context) {
        String json = LocalDataUtil.getStringValue(context, KEY, null);
        // Gson gives null for empty text or "null", and that case also falls back to an empty
        // user; malformed JSON throws.
        UserBean bean = json == null ? null : JsonMapper.fromJson(json, UserBean.class);
        return bean == null ? new UserBean() : bean;
    }

    public static void setUserBean(String json, Context context) {
        // The JSON is stored as given, without parsing, so bad JSON only shows up on a later read.
        LocalDataUtil.setValue(context, KEY, json);
    }

    public String getToken() {
        return token;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getNickName() {
        return nickName;
    }
}
