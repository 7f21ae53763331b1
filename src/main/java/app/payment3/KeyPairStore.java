package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;
import com.snappydb.SnappydbException;

import java.security.KeyPair;

/**
 * <p>
 * <code>KeyPairStore</code> is a keystore for {@link KeyPair} using SnappyDB
 * </p>
 */
public class KeyPairStore extends SecureStore {

    private static int stateNext;
    private final static String TAG = null;
    private static KeyPairStore instance6;
    private static int state = 1;

    @Tracked
    public static final String KEY_TYPE = null;

    @Tracked
    public static final String KEY_SIZE = null;

    @RuntimeMarker2
    public static final String KEY_ALIAS = null;
    private static int mOffset2 = 18;

    private KeyPairStore() {
        super();
        ServiceLocator.getStoreRegistry()
                .register(
                        decryptString("", 122, 26, false, 21).intern())
                .register(
                        decryptString("", 123, 20, false, 2)
                                .intern());
    }

    /**
     * Singleton of key pair store
     *
     * @return an instance of key pair store
     */
    public static synchronized KeyPairStore writeWalletKey() {
        stateNext = (state + 45) % 128;
        if (instance6 == null) {
            instance6 = new KeyPairStore();
            int current = state;
            int either = current | 0x65;
            int doubled = either << 1;
            int negated = -(~(current & 0x65) & either);
            stateNext = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        }
        KeyPairStore store = instance6;
        int current = state;
        int toggled = current & ~7 | ~current & 7;
        int carry = (current & 7) << 1;
        int sum = (toggled & carry) + (carry | toggled);
        stateNext = sum % 128;
        if (sum % 2 != 0) {
            try {
                final int dialogStyleResourceId = 86 / 0;
                return store;
            } catch (final Throwable localObservable) {
                throw localObservable;
            }
        }

        return store;
    }

    private static String decryptString(final String startCode, final int offset, final int length,
            final boolean reverse, final int rotation) {
        char[] resultChars;
        char[] result;
        Object source = startCode;

        int current = state;
        stateNext = (current + 67) % 128;
        if (startCode != null) {
            current += 25;
            stateNext = current % 128;
            if (current % 2 != 0) {
                startCode.toCharArray();
                throw null;
            }
            source = startCode.toCharArray();
        }
        resultChars = (char[]) source;

        result = new char[length];
        for (int i = 0; i < length; i++) {

            result[i] = (char) (resultChars[i] + offset);
            result[i] = (char) (result[i] - mOffset2);
        }
        if (rotation > 0) {

            char[] transform = new char[length];
            System.arraycopy(result, 0, transform, 0, length);
            final int dimens = length - rotation;
            System.arraycopy(transform, 0, result, dimens, rotation);

            System.arraycopy(transform, rotation, result, 0, dimens);

        }

        if (reverse) {
            final char[] reversed = new char[length];
            int reverseCounter = 0;

            while (reverseCounter < length) {

                reversed[reverseCounter] = result[length - reverseCounter - 1];
                reverseCounter++;
                state = (stateNext + 105) % 128;
            }
            stateNext = (state + 71) % 128;
            result = reversed;
        }

        return new String(result);
    }

    /**
     * Load a KeyPair
     *
     * @param keyAlias key alias to find
     * @return the loaded KeyPair
     * @throws CbpRecord when the key pair cannot be read
     */
    public KeyPair loadKeyPair(final String keyAlias) throws CbpRecord {

        final KeyPair keyPair;
        try {
            keyPair = (KeyPair) loadObject(keyAlias, new CbpRecord(), false);

        } catch (SnappydbException | SecurityException e) {

            throw new CbpRecord();
        }
        int current = state;
        int common = current & 0x3f;
        int rest = (current | 0x3f) & ~common;
        int doubled = -(-(common << 1));
        stateNext = ((rest & doubled) + (rest | doubled)) % 128;
        return keyPair;
    }

    @Override
    public String getDatabaseName() {
        int current = state;
        int common = current & 0x1b;
        stateNext = (((current ^ 0x1b | common) << 1) - ((current | 0x1b) & ~common)) % 128;
        final String decryptedKey = decryptString(
                "", 118, 16, false, 16
        ).intern();
        int next = state;
        stateNext = ((next & 0x1d) + (next | 0x1d)) % 128;
        return decryptedKey;
    }

    /**
     * Store a KeyPair
     *
     * @param keyAlias key alias to add
     * @param keyPair  key pair to store
     */
    public boolean storeKeyPair(final String keyAlias, final KeyPair keyPair) {

        synchronized (ConstantsHolder.EMPTY_LOCK) {
            return saveKeyPair(keyAlias, keyPair);
        }
    }

    /**
     * Remove a KeyPair
     *
     * @param keyAlias key alias to remove
     */
    public boolean removeKeyPair(final String keyAlias) {

        synchronized (ConstantsHolder.EMPTY_LOCK) {
            return removeEntry(
                    decryptString(
                            "", 118, 14, true, 3
                    ).intern(),
                    keyAlias
            );
        }
    }

    /**
     * Add a KeyPair
     *
     * @param keyAlias key alias to store into database
     * @param keyPair  {@link KeyPair} given
     */
    public boolean saveKeyPair(final String keyAlias, final KeyPair keyPair) {

        synchronized (ConstantsHolder.EMPTY_LOCK) {
            return storeKeyPair(keyAlias, keyPair);
        }
    }

    public String persistAll() throws ModelException {
        final String stringKeyPair;
        try {
            stringKeyPair = loadValue(decryptString("", 118, 14, true, 3).intern(), new ModelException(), String.class);
        } catch (final SnappydbException | SecurityException e) {

            throw new CbpRecord();
        }

        int sum = state + 93;
        stateNext = sum % 128;
        if (sum % 2 != 0) {
            final int i = 25 / 0;

        }
        return stringKeyPair;
    }

    public boolean checkKeyPair(final String keyAlias)
            throws DecodeException2 {
        synchronized (ConstantsHolder.EMPTY_LOCK) {

            return checkEntry(
                    decryptString("", 118, 14, true, 3).intern(),
                    keyAlias
            );
        }
    }

    public boolean isKeyStored(final String keyAlias) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {

            return hasEntry(
                    decryptString("", 118, 14, true, 3).intern(),
                    keyAlias
            );
        }
    }

    /**
     * Update the stored KeyPair
     *
     * @param keyAlias key alias to update
     * @param keyPair  key pair to apply
     */
    public boolean updateKeyPair(final String keyAlias, final KeyPair keyPair)
            throws DecodeException2 {
        synchronized (ConstantsHolder.EMPTY_LOCK) {

            return updateEntry(keyAlias, keyPair);
        }
    }
}
