/*
 * Checks whether the device may use an alternative CVM and records the reason as a Failure when it
 * may not. isSupported clears the previous outcome, reads the approval settings from the secure
 * store and the biometric status from the app context, and records the first failure that applies;
 * it returns true only when no failure was recorded. getValue and getOutcome return that recorded
 * failure, so they reflect the latest isSupported call and give null after a successful one.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

import com.cysafen.cbp.application.BiometricFailure;

public class CvmOutcomeState extends BaseRecord {
    private static int branchCounter = 0;
    private static int branchState = 1;
    private static CvmOutcomeState instance;
    private Failure outcome;

    private CvmOutcomeState() {
    }

    public static CvmOutcomeState getInstance() {
        int leftShift = branchCounter;
        // (x & 41) + (x | 41) equals x + 41, so a branchCounter of 0 gives 41; the other (a & b) +
        // (a | b) steps in this class follow the same identity.
        int mixed = (leftShift & 41) + (leftShift | 41);
        branchState = mixed % 128;
        if ((mixed % 2 == 0)) {
            CvmOutcomeState current = instance;
            int f = 49 / 0;
            if (current != null) {
                current = instance;
                branchCounter = ((branchState & 67) + (branchState | 67)) % 128;
                return current;
            }
        } else {
            if (instance != null) {
                branchCounter = ((branchState & 67) + (branchState | 67)) % 128;
                return instance;
            }
        }
        instance = new CvmOutcomeState();
        branchState = ((branchCounter & 101) + (branchCounter | 101)) % 128;
        branchCounter = ((branchState & 67) + (branchState | 67)) % 128;
        return instance;
    }

    public Failure getOutcome() {
        branchState = (((branchCounter & 49) + (branchCounter | 49)) % 128);
        Failure current = this.outcome;
        if ((branchState % 2 == 0)) {
            int f = 83 / 0;
        }
        return current;
    }

    @Override
    public boolean isSupported() {
        boolean boolValue;
        branchCounter = (branchState + 97) % 128;
        // Cleared first so that a failure from an earlier call cannot carry over into this result.
        this.outcome = null;
        try {
            ApprovalState settings = ServiceLocator.getSecureStore().getApprovalState();
            androidx.biometric.BiometricManager biometricState = androidx.biometric.BiometricManager.from(AppContextHolder.getAppContext());
            // Approval is checked before biometrics, so a device without approval reports
            // UNSUPPORTED_DEVICE even when its biometric hardware is also missing.
            if (!settings.isAlternativeCvmApproved()) {
                branchCounter = ((branchState & 65) + (branchState | 65)) % 128;
                this.outcome = Failure.UNSUPPORTED_DEVICE;
                branchCounter = ((branchState ^ 25) + ((branchState & 25) << 1)) % 128;
            } else if (biometricState.canAuthenticate() == 12) {
                branchCounter = (branchState + 69) % 128;
                this.outcome = BiometricFailure.HARDWARE_UNAVAILABLE2;
                branchState = ((branchCounter & 81) + (branchCounter | 81)) % 128;
            } else if (biometricState.canAuthenticate() == 11) {
                int mixed = (branchCounter & 17) + (branchCounter | 17);
                branchState = mixed % 128;
                this.outcome = BiometricFailure.NO_USER_ENROLLED;
                if (mixed % 2 == 0) {
                    throw null;
                }
                branchState = ((branchCounter & 71) + (branchCounter | 71)) % 128;
            }
            branchState = (branchCounter + 75) % 128;
        } catch (StringDecoder3 e) {
            this.outcome = Failure.MISSING_DB_ELEMENT;
        }
        if (this.outcome == null) {
            branchState = (branchCounter + 41) % 128;
            branchCounter = ((branchState & 47) + (branchState | 47)) % 128;
            boolValue = true;
        } else {
            branchState = (branchCounter + 33) % 128;
            boolValue = false;
        }
        int tail = (branchCounter & 79) + (branchCounter | 79);
        branchState = tail % 128;
        if ((tail % 2 == 0)) {
            throw null;
        }
        return boolValue;
    }

    @Override
    public Object getValue() {
        branchState = (((branchCounter & 75) + (branchCounter | 75)) % 128);
        int parity = branchState % 2;
        Failure current = getOutcome();
        if ((parity == 0)) {
            int f = 95 / 0;
        }
        return current;
    }
}
