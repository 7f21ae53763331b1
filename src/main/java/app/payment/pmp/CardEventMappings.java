/*
 * Builds three tables indexed by enum ordinal, for EventCause, Failure.Type and CvmType, each
 * sized to its enum so every ordinal has a slot. Listed constants get 1, 2 and 3 in order, and all
 * others stay 0.
 */
package app.payment.pmp;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.broadcast.EventCause;
import com.cysafen.cbp.wallet.common.model.CvmType;

// Lookup tables from enum ordinals to switch case indices.
public abstract class CardEventMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        int[] causes = new int[EventCause.values().length];
        // Each store sits in its own try, so a constant missing from the enum at run time only
        // leaves that slot 0 instead of failing class initialization.
        try {
            causes[EventCause.RF_LINK_LOSS_DURING_PAYMENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            causes[EventCause.NO_ACTIVATED_CARD_FOUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            causes[EventCause.NO_CREDENTIAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = causes;
        int[] failures = new int[Failure.Type.values().length];
        try {
            failures[Failure.Type.PAYMENT_TIMEOUT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            failures[Failure.Type.MOBILE_COMPROMISED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$1 = failures;
        int[] cvms = new int[CvmType.values().length];
        try {
            cvms[CvmType.FINGERPRINT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$2 = cvms;
    }
}
