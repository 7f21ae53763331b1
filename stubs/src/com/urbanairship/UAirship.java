package com.urbanairship;

import android.app.Application;

import com.urbanairship.contacts.Contact;
import com.urbanairship.push.PushManager;

/**
 * Stand-in for Airship's main object (Airship is not served here): the configuration it took off
 * with, its privacy settings, push settings and contact. State is kept in memory for the process.
 */
public class UAirship {

    /** Called once Airship has taken off. */
    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    private static UAirship sharedAirship;

    private final Application application;
    private final AirshipConfigOptions airshipConfigOptions;
    private final PrivacyManager privacyManager = new PrivacyManager();
    private final PushManager pushManager = new PushManager();
    private final Contact contact = new Contact();

    private UAirship(Application application, AirshipConfigOptions options) {
        this.application = application;
        this.airshipConfigOptions = options;
    }

    public static synchronized void takeOff(Application application, AirshipConfigOptions options, OnReadyCallback callback) {
        if (sharedAirship != null) {
            return;
        }
        sharedAirship = new UAirship(application, options);
        if (callback != null) {
            callback.onAirshipReady(sharedAirship);
        }
    }

    public static synchronized boolean isFlying() {
        return sharedAirship != null;
    }

    /** The airship that took off; throws while none has. */
    public static synchronized UAirship shared() {
        if (sharedAirship == null) {
            throw new IllegalStateException("Take off must be called before shared()");
        }
        return sharedAirship;
    }

    public Application getApplication() {
        return application;
    }

    public AirshipConfigOptions getAirshipConfigOptions() {
        return airshipConfigOptions;
    }

    public PrivacyManager getPrivacyManager() {
        return privacyManager;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public Contact getContact() {
        return contact;
    }
}
