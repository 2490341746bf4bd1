/*
 * Stand-in for play-services' Status, under the shrunk member names of the app's build:
 * J() is the status code, Q() the message.
 */
package com.google.android.gms.common.api;

public final class Status {
    private final int code;
    private final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int J() {
        return code;
    }

    public String Q() {
        return message;
    }
}
