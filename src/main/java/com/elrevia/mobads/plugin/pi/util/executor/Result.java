/*
 * Carries only the HTTP status from HttpUtils.postForm; the value -1 cannot clash with a real
 * status.
 */
package com.elrevia.mobads.plugin.pi.util.executor;

/** The outcome of an HTTP request: its status code, -1 when none came. */
public class Result {
    private final int code;

    public Result(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
