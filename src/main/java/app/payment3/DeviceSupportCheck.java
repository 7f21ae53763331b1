/*
 * Reports device support by returning the result of SignatureVerifier.isValidSignature for the
 * given context, so support here means that signature check passing; the static branch values are
 * updated around the call.
 */
package app.payment3;

import android.content.Context;

public class DeviceSupportCheck extends SignatureVerifier {
    private static int branchState = 1;
    private static int branchCounter;

    public static boolean isDeviceSupported(Context context) {
        branchCounter = (branchState + 115) % 128;
        boolean provided;
        if ((branchCounter % 2 != 0)) {
            SignatureVerifier.isValidSignature(context);
            throw null;
        }
        provided = SignatureVerifier.isValidSignature(context);
        branchState = (branchCounter + 15) % 128;
        return provided;
    }
}
