/*
 * Returns SignatureVerifier.isValidSignature for the given context, checking no network state,
 * while stepping two static counters.
 */
package app.payment3;

import android.content.Context;

public class ConnectivityHelper extends SignatureVerifier {
    private static int counter = 1;
    private static int state;

    public static boolean isConnected(Context context) {
        state = (counter + 71) % 128;
        boolean matchingSignature = SignatureVerifier.isValidSignature(context);
        counter = (state + 91) % 128;
        return matchingSignature;
    }
}
