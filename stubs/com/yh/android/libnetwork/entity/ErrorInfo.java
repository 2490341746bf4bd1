/*
 * Stand-in for the network library's error description: the failure, its HTTP code (-1 when the
 * failure was not an HTTP answer) and its message.
 */
package com.yh.android.libnetwork.entity;

public class ErrorInfo {
    private final Throwable throwable;

    public ErrorInfo(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public int getErrorCode() {
        return throwable instanceof HttpStatusCodeException ? ((HttpStatusCodeException) throwable).getStatusCode() : -1;
    }

    public String getErrorMsg() {
        return String.valueOf(throwable.getMessage());
    }
}
