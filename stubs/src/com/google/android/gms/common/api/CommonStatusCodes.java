package com.google.android.gms.common.api;

/** Stand-in for Play services' status codes (see SmsRetriever's stand-in): the one the code reads. */
public class CommonStatusCodes {
    public static final int SUCCESS = 0;
}
