/*
 * Fills four ordinal-indexed tables, for Failure.Type, EventCause, CvmType and StatusKind, each
 * sized to that enum's values(). Mapped constants get consecutive numbers from 1, and unmapped
 * ones keep 0, so 0 marks a constant with no entry.
 */
package app.payment.pmp;

import app.model.StatusKind;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.broadcast.EventCause;
import com.cysafen.cbp.wallet.common.model.CvmType;

// Lookup tables from enum ordinals to switch case indices.
public abstract class FailureMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        int[] failures = new int[Failure.Type.values().length];
        // NoSuchFieldError is caught per entry, so one constant absent at run time leaves only its
        // slot 0 and the other entries are still filled.
        try {
            failures[Failure.Type.NO_CARD_AVAILABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            failures[Failure.Type.HARDWARE_UNAVAILBLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            failures[Failure.Type.NO_CREDENTIAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Example: PAYMENT_TIMEOUT maps to 4 here but to 1 in CardEventMappings, so values
            // must be read from the matching table.
            failures[Failure.Type.PAYMENT_TIMEOUT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            failures[Failure.Type.MOBILE_COMPROMISED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = failures;
        int[] causes = new int[EventCause.values().length];
        try {
            causes[EventCause.RF_LINK_LOSS_DURING_PAYMENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$1 = causes;
        int[] cvms = new int[CvmType.values().length];
        try {
            cvms[CvmType.FINGERPRINT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$2 = cvms;
        int[] statuses = new int[StatusKind.values().length];
        try {
            statuses[StatusKind.HANDLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$3 = statuses;
    }
}
