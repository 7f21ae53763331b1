/*
 * Builds three lookup tables at class load that turn an enum constant's ordinal into a small case
 * number. AlertType AK01 to UNKNOWN map to 1 to 4. The EWalletSDKError.ErrorType timeout,
 * technical, invalid-data and no-internet errors map to 1 to 4. The TopAlert states map to 1 to 3.
 * A switch can index a table with ordinal() and branch on the result, and any constant not listed
 * reads as 0.
 */
package app.welritec.cardselection;

import fr.fensavo.macarte.data.model.card.AlertType;
import fr.fensavo.macarte.data.model.card.TopAlert;

import gca.caps.ewallet.sdk.EWalletSDKError;

public abstract class AlertSwitchMap {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        int[] alertTypes = new int[AlertType.values().length];
        // Each store sits in its own try, so a constant absent from the enum at run time raises
        // NoSuchFieldError for that entry alone; the other entries are still filled and class
        // loading does not fail.
        try {
            alertTypes[AlertType.AK01.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            alertTypes[AlertType.AK02.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            alertTypes[AlertType.AK03.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            alertTypes[AlertType.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = alertTypes;
        int[] errorTypes = new int[EWalletSDKError.ErrorType.values().length];
        try {
            errorTypes[EWalletSDKError.ErrorType.SDK_TIMEOUT_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            errorTypes[EWalletSDKError.ErrorType.TECHNICAL_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            errorTypes[EWalletSDKError.ErrorType.INVALID_DATA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            errorTypes[EWalletSDKError.ErrorType.SDK_NO_INTERNET_CONNECTION_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = errorTypes;
        int[] topAlerts = new int[TopAlert.values().length];
        try {
            topAlerts[TopAlert.ENABLED_WITHOUT_LIMIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            topAlerts[TopAlert.ENABLED_WITH_LIMIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            topAlerts[TopAlert.DISABLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = topAlerts;
    }
}
