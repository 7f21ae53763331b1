/*
 * Builds two ordinal-indexed switch tables at class initialization. Six ResultInformation
 * constants get cases 1 to 6, and eight FinancialTransactionStatus constants get cases 1 to 8,
 * each in the order listed.
 */
package app.card.repository;

import fr.fensavo.macarte.data.model.ResultInformation;
import fr.fensavo.macarte.presentation.pmp.repo.FinancialTransactionStatus;

// ordinal-to-case tables used by switch statements over the result and status enums
public abstract class ResultStatusMapping {
    /**
     * Indexed by a ResultInformation ordinal. Constants not listed read 0, which sends the switch
     * to its default branch.
     */
    public static final int[] $EnumSwitchMapping$0;
    /**
     * Indexed by a FinancialTransactionStatus ordinal and sized to that enum's constant count,
     * separately from the other table.
     */
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] resultMapping = new int[ResultInformation.values().length];
        // A constant absent from the loaded enum raises NoSuchFieldError, which the empty catch
        // absorbs, leaving that slot at 0.
        try {
            resultMapping[ResultInformation.TRANSACTION_SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            resultMapping[ResultInformation.WRONG_PIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            resultMapping[ResultInformation.NEW_PIN_EQUALS_OLD_PIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            resultMapping[ResultInformation.PIN_BLOCKED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // Example: TRANSACTION_TIMEOUT maps to 5, so a switch on it runs case 5 whatever its
            // ordinal is.
            resultMapping[ResultInformation.TRANSACTION_TIMEOUT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            resultMapping[ResultInformation.TRANSACTION_FAILURE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = resultMapping;
        // The second table is sized separately because the status enum has its own constant count.
        int[] statusMapping = new int[FinancialTransactionStatus.values().length];
        try {
            statusMapping[FinancialTransactionStatus.PENDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMapping[FinancialTransactionStatus.UNKNOWN_CARD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMapping[FinancialTransactionStatus.CARD_EXPIRED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statusMapping[FinancialTransactionStatus.INSUFFICIENT_FUNDS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            statusMapping[FinancialTransactionStatus.BLOCKED_CARD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            statusMapping[FinancialTransactionStatus.AUTHORIZATION_REFUSED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            statusMapping[FinancialTransactionStatus.CARD_LIMIT_REACHED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // AUTHORIZATION_ACCEPTED gets 8, the last case. Any status constant not listed here
            // reads 0.
            statusMapping[FinancialTransactionStatus.AUTHORIZATION_ACCEPTED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = statusMapping;
    }
}
