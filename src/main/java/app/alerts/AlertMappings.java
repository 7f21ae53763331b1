/*
 * Builds two int tables at class load for switching on enum values. Slot k holds the case number
 * for the constant whose position is k, and slots left unset stay 0.
 */
package app.alerts;

import fr.fensavo.macarte.data.model.card.AlertType;

public abstract class AlertMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] alertTypeMapping = new int[AlertType.values().length];
        // A NoSuchFieldError, raised when the loaded AlertType lacks that constant, is swallowed,
        // leaving its slot 0 instead of failing class load.
        try {
            alertTypeMapping[AlertType.AK03.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            alertTypeMapping[AlertType.AK01.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            alertTypeMapping[AlertType.AK02.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            alertTypeMapping[AlertType.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = alertTypeMapping;
        int[] operationMapping = new int[AlertOperation.values().length];
        try {
            AlertOperation operation = AlertOperation.ACTIVATION;
            // Positions here are fixed numbers: slot 1 gets case 1, slot 0 case 2 and slot 2 case
            // 3.
            operationMapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AlertOperation operation = AlertOperation.ACTIVATION;
            operationMapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AlertOperation operation = AlertOperation.ACTIVATION;
            operationMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = operationMapping;
    }
}
