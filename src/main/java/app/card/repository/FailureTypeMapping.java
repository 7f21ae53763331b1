/*
 * Builds, once when the class loads, a fixed table that turns each listed Failure.Type constant
 * into a case number from 1 to 24, looked up by the constant's ordinal. The static initializer
 * fills a local array entry by entry and only then stores it in the public field, so readers see
 * the finished table. Ordinals not listed keep the int default of 0.
 */
package app.card.repository;

import com.cysafen.cbp.application.Failure;

// ordinal-to-case table used by switch statements over Failure.Type
public abstract class FailureTypeMapping {
    /**
     * Indexed by Failure.Type ordinal; each entry holds 1 to 24 for a listed constant and 0 for
     * any other.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sizing by values().length makes every ordinal of the loaded enum a valid index, even if
        // constants have been added or reordered.
        int[] mapping = new int[Failure.Type.values().length];
        // Each assignment has its own try, so a constant missing from the loaded Failure.Type
        // throws NoSuchFieldError for that entry alone; the entry is skipped, its number goes
        // unused, and the later entries are still filled.
        try {
            mapping[Failure.Type.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Failure.Type.HARDWARE_UNAVAILBLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Failure.Type.FINGERPRINT_ERROR_HARDWARE_UNAVAILABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Failure.Type.MOBILE_COMPROMISED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Failure.Type.NFC_FEATURE_OFF.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Failure.Type.FINGERPRINT_ERROR_INVALID_USER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Failure.Type.CVM_NOT_AVAILABLE_FOR_THIS_CARD.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Failure.Type.FINGERPRINT_ERROR_UNABLE_TO_PROCESS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Failure.Type.FINGERPRINT_ERROR_PERMISSION_NOT_GRANTED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Failure.Type.FINGERPRINT_UNKNOWN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Failure.Type.UNKNOWN.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            // For example, the slot at TIMEOUT's ordinal becomes 12, so reading the table with
            // that ordinal yields 12 whatever the ordinal's value is.
            mapping[Failure.Type.TIMEOUT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Failure.Type.FINGERPRINT_ERROR_TIMEOUT.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Failure.Type.FINGERPRINT_ERROR_MAX_FAILED_ATTEMPTS.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Failure.Type.NO_CARD_AVAILABLE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Failure.Type.NO_CREDENTIAL.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Failure.Type.UNAUTHORIZED_OPERATION.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Failure.Type.TAP_AND_PAY_NEEDED.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Failure.Type.FINGERPRINT_ERROR_NO_USER_ENROLLED.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Failure.Type.CONDITION_NOT_MET_TO_PAY.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Failure.Type.FINGERPRINT_ERROR_NEGATIVE_BUTTON.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Failure.Type.FINGERPRINT_ERROR_CANCELED.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Failure.Type.FINGERPRINT_EXTERNALLY_CANCELED.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Failure.Type.PAYMENT_TIMEOUT.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        // Written only after every entry is set, and this is the single assignment of the final
        // field.
        $EnumSwitchMapping$0 = mapping;
    }
}
