/*
 * Stand-in for the network library's failure on a non-2xx answer: it carries the HTTP code.
 */
package com.yh.android.libnetwork.entity;

import java.io.IOException;

public class HttpStatusCodeException extends IOException {
    private final int statusCode;

    public HttpStatusCodeException(int statusCode, String url) {
        super("HTTP " + statusCode + " " + url);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
