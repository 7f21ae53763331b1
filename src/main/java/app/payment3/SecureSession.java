/*
 * Checks that the session's key material can be used with the stored credentials. obtain sets
 * config and label on one shared instance, and isSupported then fetches a credential pair from
 * ServiceLocator's secure store and passes its two byte arrays and config's body to the crypto
 * engine's encryptDes. The result is false only when that call throws CvmException or
 * SecurityException; the encrypted output is not kept. label only changes how the counters
 * advance, and getValue supplies Failure.INVALID_RNS_MESSAGE.
 */
package app.payment3;

import android.os.Parcelable;

import arith.CounterMath;
import com.cysafen.cbp.application.Failure;

public final class SecureSession extends BasePaymentResult {
    private static int stateB = 1;
    private static int stateA;
    private static SecureSession instance;
    private String label;
    /**
     * Its body is the data handed to encryptDes, so obtain or setConfig must set it before
     * isSupported runs.
     */
    private KeyMaterial config;

    private SecureSession() {
    }

    /**
     * Every call overwrites config and label on the one shared instance, so earlier holders of it
     * see the new values.
     */
    public static SecureSession obtain(KeyMaterial load, String str) {
        int current = stateA;
        int counter = ((current ^ 0x13 | current & 0x13) << 1) - (~current & 0x13 | current & ~0x13);
        stateB = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        if (instance == null) {
            instance = new SecureSession();
            int created = stateA;
            int createdMask = created & 0x31;
            int createdCombined = created ^ 0x31 | createdMask;
            stateB = ((createdMask & createdCombined) + (createdCombined | createdMask)) % 128;
        }
        instance.setConfig(load);
        instance.setLabel(str);
        SecureSession sVar = instance;
        int last = stateB;
        int lastMask = last & 0x31;
        int lastCombined = -(-(last ^ 0x31 | lastMask));
        int next = (lastMask ^ lastCombined) + ((lastCombined & lastMask) << 1);
        stateA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return sVar;
    }

    public void setConfig(KeyMaterial load) {
        int current = stateA;
        int counter = CounterMath.combine((current | 0x4e) << 1, current ^ 0x4e, 1, 128);
        stateB = counter;
        this.config = load;
        int next = (counter & 0x59) - ~(counter | 0x59) - 1;
        stateA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    @Override
    public boolean isSupported() {
        int start = stateA;
        int counter = ((start & 0x6b) + (start | 0x6b)) % 128;
        stateB = counter;
        String currentLabel = label;
        int next;
        // A null label and an empty label take the same step; stateA 10 gives 17 for both, since
        // that formula adds 7, while a non-empty label adds 61 and gives 71.
        if (currentLabel != null) {
            counter += 71;
            stateA = counter % 128;
            boolean empty;
            if (counter % 2 == 0) {
                empty = currentLabel.isEmpty();
            } else {
                currentLabel.isEmpty();
                throw null;
            }
            if (!empty) {
                int current = stateA;
                int mask = current & 0x3d;
                next = ((current | 0x3d) & ~mask) + (mask << 1);
            } else {
                int current = stateA;
                next = -2 - ~((current ^ 8) + ((current & 8) << 1));
            }
        } else {
            int current = stateA;
            next = -2 - ~((current ^ 8) + ((current & 8) << 1));
        }
        stateB = next % 128;
        try {
            KeyBundle2 d = ServiceLocator.getSecureStore().getCredentials();
            byte[] first = d.getFirstBytes();
            byte[] second = d.getSecondBytes();

            // The return value is ignored: success means only that no exception was thrown, and
            // exceptions other than these two propagate to the caller.
            ServiceLocator.getCryptoEngine().encryptDes(first, second, config.getBody());
        } catch (CvmException | SecurityException e) {
            return false;
        }
        int last = stateB;
        // This adds 7, so stateB 20 sets stateA to 27.
        stateA = ((last ^ 7) + ((last & 7) << 1)) % 128;
        return true;
    }

    @Override
    public Failure getValue() {
        int current = stateA;
        int mask = current & 0x71;
        int counter = mask + (current ^ 0x71 | mask);
        stateB = counter % 128;
        if (counter % 2 == 0) {
            getCard();
            throw null;
        }
        Failure load = getCard();
        int after = stateA;
        int flipped = after ^ 0x2d;
        int shifted = (after & 0x2d | flipped) << 1;
        int negated = -flipped;
        int next = (shifted ^ negated) + ((shifted & negated) << 1);
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return load;
    }

    public void setLabel(String str) {
        int current = stateB;
        int mask = current & 0x59;
        int counter = mask - ~(current ^ 0x59 | mask) - 1;
        stateA = counter % 128;
        int parity = counter % 2;
        this.label = str;
        if (parity != 0) {
            throw null;
        }
    }

    public Failure getCard() {
        int current = stateB;
        // Equals current plus 3, so stateB 5 gives 8; only an even sum reaches the return.
        int counter = (current & 3) + (current | 3);
        stateA = counter % 128;
        if (counter % 2 != 0) {
            Parcelable.Creator<Failure> creator = Failure.CREATOR;
            throw null;
        }
        // Returned as the failure value that pairs with a false isSupported.
        return Failure.INVALID_RNS_MESSAGE;
    }
}
