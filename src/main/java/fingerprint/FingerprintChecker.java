/*
 * Reports whether fingerprint authentication can be used in the given context.
 */
package fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

public final class FingerprintChecker {
    public final Context context;

    public FingerprintChecker(Context context) {
        this.context = context;
    }

    public final boolean isAvailable() {
        FingerprintManager fingerprintManager = FingerprintUtils.getFingerprintManager(this.context);
        // Returns false when the device lacks the fingerprint feature (the manager is null) or has
        // no enrolled fingerprint. Hardware detection is not checked here.
        return (fingerprintManager == null || !FingerprintUtils.hasEnrolledFingerprints2(fingerprintManager)) ? false : true;
    }
}
