/*
 * Builds two lookup tables that map enum ordinals to small case numbers, one for EWalletSDKError
 * error types and one for Failure types, so code can switch on them. Each table is sized to its
 * enum's constant count at run time, and any constant not listed keeps the value 0.
 */
package app.welritec.cardselection;

import com.cysafen.cbp.application.Failure;

import gca.caps.ewallet.sdk.EWalletSDKError;

public abstract class ErrorSwitchMap {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] errorTypes = new int[EWalletSDKError.ErrorType.values().length];
        // Each entry has its own try, so a constant missing at run time leaves only its own slot
        // at 0 and the other entries are still filled.
        try {
            errorTypes[EWalletSDKError.ErrorType.UNAVAILABLE_PREFERRED_CARD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            errorTypes[EWalletSDKError.ErrorType.USER_NOT_AUTHENTICATED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = errorTypes;
        int[] failureTypes = new int[Failure.Type.values().length];
        try {
            failureTypes[Failure.Type.HARDWARE_UNAVAILBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            failureTypes[Failure.Type.NO_CARD_AVAILABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = failureTypes;
    }
}
