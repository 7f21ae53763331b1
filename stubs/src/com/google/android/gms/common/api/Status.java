package com.google.android.gms.common.api;

/** Stand-in for Play services' Status (see SmsRetriever's stand-in): the status code only. */
public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
