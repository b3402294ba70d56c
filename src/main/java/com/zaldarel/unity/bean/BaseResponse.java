/*
 * rc starts at -1, so a reply without an rc field counts as a failure; only 0 is success.
 */
package com.zaldarel.unity.bean;

public class BaseResponse<T> {
    private int rc = -1;
    protected T data;

    public boolean isSuccess() {
        return rc == 0;
    }
}
