package com.umeng.socialize.bean;

/** Stand-in for the share service's platforms: only WeChat's two are used. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
