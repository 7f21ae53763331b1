package com.google.android.gms.auth.api.phone;

import android.app.Activity;

/**
 * Stand-in for Play services' SMS User Consent API (SmsRetriever), which no registry serves here.
 * It keeps the called members only: the broadcast's action, extras and permission names, and a
 * client whose consent request starts nothing, since no Play services run on this machine to read
 * an incoming SMS. The code is then typed by hand (or by a test) in the OTP form.
 */
public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String EXTRA_CONSENT_INTENT = "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND";

    private SmsRetriever() {
    }

    public static Client getClient(Activity activity) {
        return new Client();
    }

    /** The consent client: asking for consent sends no broadcast here. */
    public static final class Client {
        public void startSmsUserConsent(String senderPhoneNumber) {
        }
    }
}
