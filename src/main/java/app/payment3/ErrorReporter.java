package app.payment3;

import com.cysafen.cbp.generic.broadcast.RiskParameterError;

/**
 * Holds the risk-parameter error that the transaction's checks last reported; the contactless
 * payment hands it on when it asks the wallet for a CVM, and the session reset clears it.
 */
public final class ErrorReporter {

    private static volatile RiskParameterError riskError;

    private ErrorReporter() {
    }

    public static void report(RiskParameterError error) {
        riskError = error;
    }

    public static void report() {
        riskError = null;
    }

    public static RiskParameterError getRiskError() {
        return riskError;
    }
}
