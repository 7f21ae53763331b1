/*
 * Keeps one shared instance that decides whether fingerprint verification applies, based on a flag
 * byte and on the CVM type of the registered verifier. Both getInstance overloads reuse the
 * instance and overwrite its flags: the no-argument form sets 32, which enables the check, and the
 * byte form sets whatever value the caller passes. getValue returns the stored PaymentStatus
 * through getResult.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.CvmType;

public class FingerprintCvmCheck extends BaseResult {
    private static int branchState = 1;
    private static int branchCounter = 0;
    private static FingerprintCvmCheck instance;
    private byte flags;
    private PaymentStatus result;

    public static FingerprintCvmCheck getInstance() {
        int entry = branchCounter + 11;
        branchState = entry % 128;
        if ((entry % 2 == 0)) {
            throw null;
        }
        if (instance == null) {
            instance = new FingerprintCvmCheck();
            branchCounter = (branchState + 25) % 128;
        }
        instance.setFlags((byte) 32);
        return instance;
    }

    public static FingerprintCvmCheck getInstance(byte flags) {
        branchState = (branchCounter + 51) % 128;
        if ((instance == null)) {
            instance = new FingerprintCvmCheck();
        }
        instance.setFlags(flags);
        branchState = (branchCounter + 113) % 128;
        return instance;
    }

    @Override
    public boolean isSupported() {
        boolean z = false;
        // Bit 32 gates the registry lookup: flags of 33 go on to the verifier check, while flags
        // of 16 return false without consulting CardRegistry.
        if (((flags & 32) != 0)) {
            branchState = (branchCounter + 53) % 128;
            // hasVerifier is tested first, so getVerifier is called only when a verifier is
            // registered; any CVM type other than FINGERPRINT gives false.
            if (CardRegistry.hasVerifier() && (CardRegistry.getVerifier().getCvmType().equals(CvmType.FINGERPRINT))) {
                branchCounter = (branchState + 95) % 128;
                z = true;
            } else {
                z = false;
            }
        }
        branchState = (branchCounter + 47) % 128;
        return z;
    }

    @Override
    public Object getValue() {
        int entry = branchState + 77;
        branchCounter = entry % 128;
        if ((entry % 2 != 0)) {
            getResult();
            throw null;
        }
        PaymentStatus status = getResult();
        branchCounter = (branchState + 67) % 128;
        return status;
    }

    public PaymentStatus getResult() {
        PaymentStatus paymentStatus = this.result;
        branchCounter = (branchState + 103) % 128;
        if ((branchCounter % 2 != 0)) {
            int f = 95 / 0;
        }
        return paymentStatus;
    }

    public void setFlags(byte flags) {
        branchState = (branchCounter + 59) % 128;
        this.flags = flags;
        if ((branchState % 2 == 0)) {
            throw null;
        }
    }
}
