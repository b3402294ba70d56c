/*
 * Holds the update check's reply. needUdpate compares new_ver with Config._APP_VER, so if version
 * 10 is offered, an installed 9 gives true and an installed 10 gives false.
 */
package com.zaldarel.unity.bean;

import com.zaldarel.unity.util.Config;

public class UpdateBean extends BaseResponse<Object> {
    private int new_ver;
    private String desc;
    private String link;

    /** True when the server's version is newer than the installed one. */
    public boolean needUdpate() {
        return new_ver > Config._APP_VER;
    }

    public int getNew_ver() {
        return new_ver;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }
}
