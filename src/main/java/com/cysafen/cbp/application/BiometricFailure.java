/*
 * Defines the biometric kinds of Failure as shared constants, one for each fingerprint or
 * biometric error, help or status Type, each with an empty message. The static initializer first
 * calls ClassInitializer.onInitialize and then builds every constant once when the class loads, so
 * callers can compare against these instances. instanceOf puts each of them, and any
 * BiometricFailure built through the public constructor, in the BIOMETRIC_ERROR group alone.
 */
package com.cysafen.cbp.application;

import protect.runtime.ClassInitializer;

public class BiometricFailure extends Failure {
    /**
     * These fields are public and not final, so they keep the references set here only as long as
     * no other code assigns them.
     */
    public static Failure NO_USER_ENROLLED,INVALID_USER;
    public static Failure LOCKOUT,PERMISSION_NOT_GRANTED;
    public static Failure HARDWARE_UNAVAILABLE2,NO_HARDWARE,UNSUPPORTED,UNABLE_TO_PROCESS,MAX_FAILED_ATTEMPTS,TIMEOUT2,NO_SPACE,CANCELED,SECURITY_UPDATE_REQUIRED,CREATION_FAILURE;
    private static int lastStatus;
    public static Failure HELP_GOOD;
    public static Failure HELP_PARTIAL;
    public static Failure HELP_INSUFFICIENT;
    public static Failure HELP_IMAGER_DIRTY;
    public static Failure HELP_TOO_SLOW;
    public static Failure EXTERNALLY_CANCELED,UNKNOWN2,NEGATIVE_BUTTON,STATUS_UNKNOWN;
    private static int statusIndex;
    public static Failure HELP_TOO_FAST;

    static {
        statusIndex = 1;
        ClassInitializer.onInitialize(BiometricFailure.class);
        // Every constant gets an empty message, so its Type is the only thing that tells two of
        // them apart.
        NO_USER_ENROLLED = new BiometricFailure(Type.FINGERPRINT_ERROR_NO_USER_ENROLLED, "");
        INVALID_USER = new BiometricFailure(Type.FINGERPRINT_ERROR_INVALID_USER, "");
        HARDWARE_UNAVAILABLE2 = new BiometricFailure(Type.FINGERPRINT_ERROR_HARDWARE_UNAVAILABLE, "");
        NO_HARDWARE = new BiometricFailure(Type.BIOMETRIC_ERROR_NO_HARDWARE, "");
        UNSUPPORTED = new BiometricFailure(Type.BIOMETRIC_ERROR_UNSUPPORTED, "");
        UNABLE_TO_PROCESS = new BiometricFailure(Type.FINGERPRINT_ERROR_UNABLE_TO_PROCESS, "");
        MAX_FAILED_ATTEMPTS = new BiometricFailure(Type.FINGERPRINT_ERROR_MAX_FAILED_ATTEMPTS, "");
        TIMEOUT2 = new BiometricFailure(Type.FINGERPRINT_ERROR_TIMEOUT, "");
        NO_SPACE = new BiometricFailure(Type.FINGERPRINT_ERROR_NO_SPACE, "");
        CANCELED = new BiometricFailure(Type.FINGERPRINT_ERROR_CANCELED, "");
        EXTERNALLY_CANCELED = new BiometricFailure(Type.FINGERPRINT_EXTERNALLY_CANCELED, "");
        LOCKOUT = new BiometricFailure(Type.FINGERPRINT_ERROR_LOCKOUT, "");
        PERMISSION_NOT_GRANTED = new BiometricFailure(Type.FINGERPRINT_ERROR_PERMISSION_NOT_GRANTED, "");
        HELP_GOOD = new BiometricFailure(Type.FINGERPRINT_HELP_GOOD, "");
        HELP_PARTIAL = new BiometricFailure(Type.FINGERPRINT_HELP_PARTIAL, "");
        HELP_INSUFFICIENT = new BiometricFailure(Type.FINGERPRINT_HELP_INSUFFICIENT, "");
        HELP_IMAGER_DIRTY = new BiometricFailure(Type.FINGERPRINT_HELP_IMAGER_DIRTY, "");
        HELP_TOO_SLOW = new BiometricFailure(Type.FINGERPRINT_HELP_TOO_SLOW, "");
        HELP_TOO_FAST = new BiometricFailure(Type.FINGERPRINT_HELP_TOO_FAST, "");
        UNKNOWN2 = new BiometricFailure(Type.FINGERPRINT_UNKNOWN, "");
        NEGATIVE_BUTTON = new BiometricFailure(Type.FINGERPRINT_ERROR_NEGATIVE_BUTTON, "");
        STATUS_UNKNOWN = new BiometricFailure(Type.FINGERPRINT_STATUS_UNKNOWN, "");
        SECURITY_UPDATE_REQUIRED = new BiometricFailure(Type.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED, "");
        CREATION_FAILURE = new BiometricFailure(Type.BIOMETRIC_INFO_CREATION_FAILURE, "");
        int status = lastStatus;
        statusIndex = ((status ^ 5) + ((status & 5) << 1)) % 128;
    }

    /**
     * Passes type and message unchanged to Failure; because the constructor is public, other code
     * can also build a biometric failure with its own message.
     */
    public BiometricFailure(Type type, String message) {
        super(type, message);
    }

    /** Failures reported by the biometric prompt, not by the engine. */
    @Override
    public boolean instanceOf(FailureGroup failureGroup) {
        // Compares by reference with the group constant: BIOMETRIC_ERROR gives true, and every
        // other group, or null, gives false.
        return failureGroup == FailureGroup.BIOMETRIC_ERROR;
    }

}
