/*
 * Builds a KeySet for one card from two values: a mobile-PIN value encrypted with the stored PIN
 * block, and fingerprint data that is produced and saved when a fingerprint key is in storage.
 * authenticate reads the PIN block, checks the card's display label against the card registry and,
 * for a registered card, adds a FINGERPRINT entry to the caller's map. It then calls
 * encryptMobilePin and encryptFingerprintData to fill the KeySet. Every method also updates the
 * two static counters, reducing each new value modulo 128.
 */
package app.payment3;

import arith.ModArith;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.snappydb.SnappydbException;

import java.util.Map;

/**
 * A singleton that builds a KeySet from a mobile-PIN proof and a fingerprint proof for one
 * card.
 */
public class CvmVerifier2 {

    // Counters driven by the obfuscated control flow
    private static int className_ = 1;
    /**
     * Paired with className_: each step reads one of the two counters, derives a new value and
     * stores it in the other, so the counters depend on the order of calls across all instances.
     */
    private static int counter_;
    /**
     * Created lazily in getInstance; the private constructor leaves that as the only way to get an
     * instance.
     */
    private static CvmVerifier2 instance;

    private CvmVerifier2() {}

    /**
     * Returns null when data is null, has no MOBILE_PIN key, or holds something other than a
     * byte[] under that key; otherwise returns the crypto service's encryption of that value with
     * the PIN block under the card's currency.
     */
    private byte[] encryptMobilePin(byte[] pinBlock, CardInfo2 card, Map<String, Object> data) {
        int v = className_;
        // (v & 0x37) + (v | 0x37) equals v + 0x37, so the starting value 1 gives 56.
        int a = ((v & 0x37) + (v | 0x37)) % 128;
        counter_ = a;
        byte[] pin = null;

        if (data != null) {
            a += 9;
            className_ = a % 128;
            CvmType type = CvmType.MOBILE_PIN;
            if (data.containsKey(type.name())) {
                v = className_;
                counter_ = ModArith.sumMod(v ^ 0x3c, (v & 0x3c) << 1, 1, 128);
                Object rawProof = data.get(type.name());

                // A null or non-byte[] value under the key is ignored, and the method returns
                // null.
                if (rawProof instanceof byte[]) {
                    int check2B = counter_ + 125;
                    className_ = check2B % 128;

                    if (check2B % 2 == 0) {
                        byte[] mobilePin = (byte[]) rawProof;
                        ServiceLocator.getCryptoService().encryptWithPin(card.getCurrency(), mobilePin, pinBlock);
                        throw null;
                    }

                    byte[] mobilePin = (byte[]) rawProof;
                    pin = ServiceLocator.getCryptoService().encryptWithPin(card.getCurrency(), mobilePin, pinBlock);
                    v = className_;
                    counter_ = (((v | 0x71) << 1) - (v ^ 0x71)) % 128;
                }
            }
        }

        // Runs on every path that returns normally, including the null returns.
        className_ = (counter_ + 43) % 128;
        return pin;
    }

    public static CvmVerifier2 getInstance() {
        final int v = counter_;
        int low = v & 0x61;
        int high = v ^ 0x61 | low;
        // low is v & 0x61 and high works out to v | 0x61, and this carry-style sum equals v +
        // 0x61; for example, v = 0 gives 97.
        int a = (low ^ high) + ((high & low) << 1);
        className_ = a % 128;
        if (a % 2 == 0) {
            throw null;
        }
        if (instance == null) {
            instance = new CvmVerifier2();
            int b = className_;
            int c = b & 0x25;
            int d = -(-(b ^ 0x25 | c));
            counter_ = ((c ^ d) + ((d & c) << 1)) % 128;
        }
        CvmVerifier2 cvmVerifier2 = instance;
        int f = className_;
        int g = f & 0xb;
        counter_ = (((f ^ 0xb | g) << 1) - ((f | 0xb) & ~g)) % 128;
        return cvmVerifier2;
    }

    /**
     * Result is whether the registry contains the card's display label; the lookup runs before the
     * second counter update.
     */
    private boolean checkCardValid(CardInfo2 card) {
        int a = className_;
        int b = a & 0xf;
        // c = (a & 0xf) + (a | 0xf), which is a + 15.
        int c = b + (a ^ 0xf | b);
        counter_ = c % 128;
        int parity = c % 2;
        boolean registered = ServiceLocator.getCardRegistry().contains(card.getDisplayLabel());
        if (parity != 0) {
            final int check1 = 10 / 0;
        }
        int e = className_;
        int f = (e ^ 0x13 | e & 0x13) << 1;
        int g = -(~e & 0x13 | e & ~0x13);
        int h = (f ^ g) + ((g & f) << 1);
        counter_ = h % 128;
        if (h % 2 != 0) {
            throw null;
        }
        return registered;
    }

    /**
     * Runs only when data contains a FINGERPRINT key; the value stored under that key is never
     * read, so the null entry that authenticate puts there is enough. Returns null when no
     * fingerprint key is stored.
     */
    private byte[] encryptFingerprintData(byte[] pinBlock, CardInfo2 card, Map<String, Object> data) {
        final int v = counter_;
        className_ = (v + 111) % 128;
        byte[] encryptedData = null;

        if (data != null) {
            int low = v & 0x77;
            // b = (v & 0x77) + (v | 0x77), which is v + 0x77.
            int b = low + (v ^ 0x77 | low);
            className_ = b % 128;

            if (b % 2 == 0) {
                data.containsKey(CvmType.FINGERPRINT.name());
                throw null;
            }

            if (data.containsKey(CvmType.FINGERPRINT.name())) {
                int c = counter_;
                className_ = (-2 - ~(((c | 0x46) << 1) - (c ^ 0x46))) % 128;

                // CardException4 and SnappydbException are swallowed; if encryption succeeded but
                // save threw, the encrypted bytes are still returned.
                try {
                    byte[] cbpData = ServiceLocator.getStorage().getFingerprintKey();
                    if (cbpData != null) {
                        int e = counter_;
                        int f = e ^ 1;
                        int g = (e & 1) << 1;
                        className_ = ((f ^ g) + ((g & f) << 1)) % 128;
                        encryptedData = ServiceLocator.getCryptoService().encrypt(card.getCurrency(), pinBlock);
                        // Saving needs the encrypted bytes, so it must come after the encrypt
                        // call.
                        ServiceLocator.getProofStore().save(card, cbpData, encryptedData);
                        int h = className_;
                        int i = h & 0x15;
                        counter_ = (i + (h ^ 0x15 | i)) % 128;
                    }

                    int j = className_;
                    counter_ = ModArith.diffMod((j ^ 0x45 | j & 0x45) << 1, ~-(~j & 0x45 | j & ~0x45), 1, 128);
                } catch (CardException4 | SnappydbException ignored) {
                }
            }
        }

        final int last = counter_;
        final int lowLast = last & 0xf;
        final int highLast = -(-(last | 0xf));
        final int checkA = (lowLast & highLast) + (highLast | lowLast);
        className_ = checkA % 128;
        if (checkA % 2 == 0) {
            final int check1 = 15 / 0;
        }
        return encryptedData;
    }

    /**
     * Returns null when a CvmException is thrown anywhere in the body, including from storage or
     * the registry check.
     */
    public KeySet authenticate(CardInfo2 card, Map<String, Object> data) {
        int a = counter_;
        // ((a | 0x4b) << 1) - (a ^ 0x4b) equals a + 0x4b; for example, a = 0 gives 75.
        className_ = (((a | 0x4b) << 1) - (a ^ 0x4b)) % 128;

        try {
            // The PIN block is read once and passed to both encryption helpers.
            byte[] pinBlock = ServiceLocator.getStorage().getPinBlock();
            // For a registered card, the caller's map is changed, so data must be non-null and
            // mutable or put throws. For an unregistered card, fingerprint data is produced only
            // if the caller already supplied the key.
            if (checkCardValid(card)) {
                int i = counter_;
                int j = i ^ 0x21;
                int k = (i & 0x21 | j) << 1;
                int l = -j;
                int m = ((k | l) << 1) - (k ^ l);
                className_ = m % 128;
                if (m % 2 != 0) {
                    data.put(CvmType.FINGERPRINT.name(), null);
                } else {
                    data.put(CvmType.FINGERPRINT.name(), null);
                    throw null;
                }
            }

            // Java evaluates arguments from left to right, so the mobile PIN is encrypted before
            // the fingerprint data is saved.
            final KeySet result = new KeySet(encryptMobilePin(pinBlock, card, data), encryptFingerprintData(pinBlock, card, data));
            int n = counter_;
            int o = n & 0x15;
            className_ = (((n | 0x15) & ~o) + (o << 1)) % 128;
            return result;
        } catch (CvmException ignored) {
            return null;
        }
    }
}
