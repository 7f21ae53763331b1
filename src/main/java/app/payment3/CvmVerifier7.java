/*
 * Singleton that checks whether fingerprint-based alternative CVM can be used and records why not.
 * isSupported clears the stored result, then reads the approval state from the secure store and
 * the fingerprint authenticator from ServiceLocator. The checks run in a fixed order: alternative
 * CVM approved, permission held, fingerprints enrolled, authenticator supported. The first check
 * that fails stores its Failure, and a StringDecoder3 raised in the try stores MISSING_DB_ELEMENT.
 * getResult and getValue then return what the last isSupported call stored.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

import com.cysafen.cbp.application.BiometricFailure;

import counters.CounterMath;

public final class CvmVerifier7 extends BaseRecord {

    // Call counters, updated on every call; some of their parities end in an exception.
    private static int sequence = 1;
    private static int lastIndex;

    /**
     * Created lazily by getInstance and never reset, so all callers share one object and its
     * result field.
     */
    private static CvmVerifier7 instance;
    /**
     * Outcome of the latest isSupported call: null when every check passed, otherwise the Failure
     * of the first failed check.
     */
    private Failure result;

    private CvmVerifier7() {
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static CvmVerifier7 getInstance() {
        int seq = sequence;
        int low = seq & 113;
        int next = low + (seq ^ 113 | low);
        lastIndex = next % 128;
        if (next % 2 != 0) {
            CvmVerifier7 current = instance;
            int trap = 91 / 0;
            if (current != null) {
                CvmVerifier7 result = instance;
                int idx = lastIndex;
                sequence = (((idx | 89) << 1) - (~idx & 89 | idx & ~89)) % 128;
                return result;
            }
        } else if (instance != null) {
            CvmVerifier7 result = instance;
            int idx = lastIndex;
            sequence = (((idx | 89) << 1) - (~idx & 89 | idx & ~89)) % 128;
            return result;
        }

        instance = new CvmVerifier7();
        lastIndex = (sequence + 83) % 128;

        CvmVerifier7 result = instance;
        int idx = lastIndex;
        sequence = (((idx | 89) << 1) - (~idx & 89 | idx & ~89)) % 128;
        return result;
    }

    @Override
    public boolean isSupported() {
        int start = lastIndex;
        int startLow = start & 121;
        sequence = (((start | 121) & ~startLow) + (startLow << 1)) % 128;
        // Cleared first so a Failure left by an earlier call cannot survive a run in which every
        // check passes.
        result = null;
        boolean supported = false;
        try {
            // Both lookups are inside the try, so a StringDecoder3 from them is recorded as
            // MISSING_DB_ELEMENT instead of being thrown to the caller.
            ApprovalState approvalState = ServiceLocator.getSecureStore().getApprovalState();
            FingerprintAuthenticator authenticator = ServiceLocator.getFingerprintAuthenticator();
            if (approvalState.isAlternativeCvmApproved()) {
                if (authenticator.hasPermission()) {
                    if (authenticator.hasEnrolledFingerprints()) {
                        // Fingerprints enrolled but authenticator.isSupported() false records
                        // NO_USER_ENROLLED.
                        if (!authenticator.isSupported()) {
                            int seq = sequence;
                            int both = seq & 59;
                            int doubled = (seq ^ 59 | both) << 1;
                            int negated = -((seq | 59) & ~both);
                            lastIndex = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
                            result = BiometricFailure.NO_USER_ENROLLED;
                            sequence = (lastIndex + 75) % 128;
                        }
                        lastIndex = (sequence + 25) % 128;
                    } else {
                        int idx = lastIndex;
                        int both = idx & 103;
                        int step = ((idx | 103) & ~both) + (both << 1);
                        sequence = step % 128;
                        // hasEnrolledFingerprints() false records HARDWARE_UNAVAILABLE.
                        result = BiometricFailure.HARDWARE_UNAVAILABLE;
                        if (step % 2 == 0) {
                            int trap = 22 / 0;
                        }
                        int seq = sequence;
                        lastIndex = CounterMath.combine((seq ^ 37 | seq & 37) << 1, ~-(~seq & 37 | seq & ~37), 1, 128);
                        lastIndex = (sequence + 25) % 128;
                    }
                } else {
                    int step = sequence + 35;
                    lastIndex = step % 128;
                    // No permission on the authenticator records PERMISSION_NOT_GRANTED.
                    result = BiometricFailure.PERMISSION_NOT_GRANTED;
                    if (step % 2 != 0) {
                        throw null;
                    }
                    int seq = sequence;
                    lastIndex = ((seq & 27) + (seq | 27)) % 128;
                    lastIndex = (sequence + 25) % 128;
                }
            } else {
                int seq = sequence;
                int shifted = (seq | 113) << 1;
                int negated = -(~seq & 113 | seq & ~113);
                int step = ((shifted | negated) << 1) - (negated ^ shifted);
                lastIndex = step % 128;
                // Alternative CVM not approved records UNSUPPORTED_DEVICE; the authenticator is
                // fetched but not asked anything.
                result = Failure.UNSUPPORTED_DEVICE;
                if (step % 2 != 0) {
                    int trap = 97 / 0;
                }
                int idx = lastIndex;
                int both = idx & 65;
                sequence = (((idx ^ 65 | both) << 1) - ((idx | 65) & ~both)) % 128;
                lastIndex = (sequence + 25) % 128;
            }
        } catch (StringDecoder3 throwable) {
            result = Failure.MISSING_DB_ELEMENT;
        }

        // supported becomes true only when no branch stored a Failure and no StringDecoder3 was
        // caught.
        if (result == null) {
            int seq = sequence;
            int both = seq & 113;
            int either = seq ^ 113 | both;
            int mixed = ((both ^ either) + ((either & both) << 1)) % 128;
            lastIndex = mixed;
            sequence = (((mixed | 13) << 1) - (mixed ^ 13)) % 128;
            supported = true;
        } else {
            sequence = (lastIndex + 5) % 128;
        }

        int last = lastIndex;
        int flipped = last & ~105 | ~last & 105;
        int carry = (last & 105) << 1;
        sequence = ((flipped & carry) + (carry | flipped)) % 128;
        return supported;
    }

    @Override
    public Object getValue() {
        int seq = sequence;
        lastIndex = (((seq ^ 123 | seq & 123) << 1) - (~seq & 123 | seq & ~123)) % 128;
        // Returns the same Failure as getResult, typed as Object for the BaseRecord override.
        Failure result = getResult();
        int after = sequence;
        int step = (after ^ 73) + ((after & 73) << 1);
        lastIndex = step % 128;
        if (step % 2 != 0) {
            int trap = 69 / 0;
        }
        return result;
    }

    /**
     * Only reads the stored outcome and runs no checks: before any isSupported call it returns
     * null, and afterwards it returns the result of the latest call.
     */
    public Failure getResult() {
        int idx = lastIndex;
        Failure current = result;
        sequence = ((idx & ~39 | ~idx & 39) + ((idx & 39) << 1)) % 128;
        return current;
    }
}
