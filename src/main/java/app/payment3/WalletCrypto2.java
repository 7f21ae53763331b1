package app.payment3;

import com.cysafen.cbp.wallet.common.model.CvmType;
import com.snappydb.SnappydbException;

import java.util.Map;

/**
 * Singleton over ServiceLocator's crypto session and engine. Every public method catches its
 * checked crypto failures and then returns null, so callers must treat null as failure.
 */
public class WalletCrypto2 {

    // Obfuscation counters updated on every call
    private static int state;
    private static int counter = 1;
    private static WalletCrypto2 instance = null;

    // Key table for the string decoder
    private static int[] decodeTable = {
            -86823594,
            1960627543,
            -720961426,
            2014314860,
            197509111,
            512496689,
            -1230527552,
            1366548982,
            1619373858,
            -1376021163,
            -1119133213,
            -987541992,
            690729527,
            2014748670,
            -772500168,
            -1005701032,
            189893088,
            -1281625678,
    };

    private WalletCrypto2() {
    }

    /**
     * Creates the single instance lazily on the first call and returns that same instance
     * afterwards.
     */
    public static WalletCrypto2 getInstance() {
        counter = (state + 79) % 128;
        if (instance == null) {
            instance = new WalletCrypto2();
            int i = state;
            int i1 = i & 105;
            int i2 = -(-(i ^ 105 | i1));
            counter = ((i1 & i2) + (i2 | i1)) % 128;
        }
        WalletCrypto2 walletCrypto2 = instance;
        state = (counter + 39) % 128;
        return walletCrypto2;
    }

    // Decodes an obfuscated string constant
    private static String decode(int length, int[] encoded) {
        counter = (state + 23) % 128;
        char[] block = new char[4];
        char[] result = new char[(encoded.length << 1)];
        // Works on a copy, so decodeTable stays the same for every call.
        int[] key = (int[]) decodeTable.clone();
        state = (counter + 73) % 128;
        for (int i2 = 0; i2 < encoded.length; i2 += 2) {
            block[0] = (char) (encoded[i2] >> 16);
            block[1] = (char) encoded[i2];
            block[2] = (char) (encoded[i2 + 1] >> 16);
            block[3] = (char) encoded[i2 + 1];
            FeistelCipher2.cipherBlock(block, key, false);
            result[i2 << 1] = block[0];
            result[(i2 << 1) + 1] = block[1];
            result[(i2 << 1) + 2] = block[2];
            result[(i2 << 1) + 3] = block[3];
        }
        return new String(result, 0, length);
    }

    /**
     * Signs data with the session's crypto key. Returns null when data or the key is null, or when
     * the stored key cannot be read (CvmException).
     */
    public byte[] signData(String submerchantId, byte[] data) {
        int i = counter + 77;
        state = i % 128;
        try {
            byte[] key;
            if (i % 2 == 0) {
                key = ServiceLocator.getSecureStore().getRawBytes();
            } else {
                ServiceLocator.getSecureStore().getRawBytes();
                throw null;
            }
            // Null data skips the engine entirely and falls through to the null return.
            if (data != null) {
                int i2 = (state + 59) % 128;
                counter = i2;
                if (key != null) {
                    int i3 = i2 & 3;
                    int i4 = ((i2 ^ 3 | i3) << 1) - ((i2 | 3) & ~i3);
                    state = i4 % 128;
                    if (i4 % 2 == 0) {
                        return ServiceLocator.getCryptoProvider().sign(submerchantId, data, key);
                    }
                    ServiceLocator.getCryptoProvider().sign(submerchantId, data, key);
                    throw null;
                }
            }
            int i2 = counter;
            int i3 = i2 & 15;
            int i4 = i2 | 15;
            state = (((i3 | i4) << 1) - (i4 ^ i3)) % 128;
        } catch (CvmException e) {
            // key unavailable or signing failed
        }
        int i2 = state;
        int i3 = i2 & 1;
        int i4 = (i2 ^ 1 | i3) << 1;
        int i5 = -((i2 | 1) & ~i3);
        counter = ((i4 ^ i5) + ((i5 & i4) << 1)) % 128;
        return null;
    }

    /**
     * Passes data and the session nonce to verifyPayload and returns its result. Null data or a
     * CvmException gives null.
     */
    public byte[] wrapData(String submerchantId, byte[] data) {
        state = (counter + 63) % 128;
        try {
            // The nonce is fetched before the null check, so a session failure returns null even
            // for null data.
            byte[] nonce = ServiceLocator.getSecureStore().getUnwrappedKeyBytes();
            if (data != null) {
                state = (counter + 51) % 128;
                byte[] verifyPayload = ServiceLocator.getCryptoProvider().verify(submerchantId, data, nonce);
                int i = state;
                int i1 = (i & 21) + (i | 21);
                counter = i1 % 128;
                if (i1 % 2 == 0) {
                    throw null;
                }
                return verifyPayload;
            }
            int i = state;
            int i1 = (i ^ 103 | i & 103) << 1;
            int i2 = -(~i & 103 | i & ~103);
            counter = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
        } catch (CvmException e) {
            // nonce unavailable or payload rejected
        }
        int i = state;
        int i1 = i & 53;
        int i2 = ((i ^ 53 | i1) << 1) - ~-((i | 53) & ~i1) - 1;
        counter = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * MOBILE_PIN is tested before FINGERPRINT, so when both keys are present the PIN branch wins.
     * Null params, neither key, or a PIN value that is not a byte[] all end in null.
     */
    public KeySet buildToken(String submerchantId, Map<String, Object> params) {
        int i = -2 - ~(counter + 6);
        state = i % 128;
        try {
            // The nonce is read before params is examined, so a CvmException here yields null
            // whatever params holds.
            byte[] nonce = ServiceLocator.getSecureStore().getUnwrappedKeyBytes();
            if (i % 2 != 0) {
                int i2 = 73 / 0;
            }
            if (params != null) {
                CvmType type = CvmType.MOBILE_PIN;
                if (params.containsKey(type.name())) {
                    int i2 = state;
                    int i3 = (i2 ^ 57 | i2 & 57) << 1;
                    int i4 = -(57 & ~i2 | i2 & ~57);
                    counter = ((i3 ^ i4) + ((i4 & i3) << 1)) % 128;
                    Object obj = params.get(type.name());
                    if (obj instanceof byte[]) {
                        byte[] pin = (byte[]) obj;
                        ServiceLocator.getCardStatusStore().storeBooleanQuietly(decode(10, new int[]{
                                -1230199494,
                                318055749,
                                -1230199494,
                                318055749,
                                -270577625,
                                1987878677,
                        }).intern(), true);
                        // Arguments run left to right: wrapData, signData, wrapKey. Each returns
                        // null on its own failure, so the KeySet may hold null parts instead of
                        // this method failing.
                        KeySet keySet = new KeySet(wrapData(submerchantId, pin), signData(submerchantId, pin), wrapKey(nonce, submerchantId));
                        int i5 = state;
                        counter = MathOps.Modulo.add(i5 ^ 78, (i5 & 78) << 1, 1, 128);
                        return keySet;
                    }
                    int i5 = state;
                    counter = ((i5 ^ 47) + ((i5 & 47) << 1)) % 128;
                } else if (params.containsKey(CvmType.FINGERPRINT.name())) {
                    int i2 = state;
                    int i3 = i2 | 77;
                    counter = MathOps.Modulo.subtract(i3 << 1, ~-(~(i2 & 77) & i3), 1, 128);
                    // The CVM cache is cleared only while the CVM status is not ready. The
                    // preference is then saved either way.
                    if (!ServiceLocator.getSecurityCheck().hasKey()) {
                        int i4 = counter;
                        int i5 = (i4 ^ 52) + ((i4 & 52) << 1) - 1;
                        state = i5 % 128;
                        ServiceLocator.getSecurityCheck().deleteKey();
                        if (i5 % 2 != 0) {
                            int i7 = 87 / 0;
                        }
                    }
                    ServiceLocator.getCardStatusStore().persistBoolean(decode(10, new int[]{
                            -1230199494,
                            318055749,
                            -1230199494,
                            318055749,
                            -270577625,
                            1987878677,
                    }).intern(), true);
                    // The fingerprint path carries only the wrapped key; both PIN-derived parts
                    // stay null.
                    KeySet keySet = new KeySet(null, null, wrapKey(nonce, submerchantId));
                    int i4 = counter;
                    int i5 = i4 & 69;
                    state = (((i4 ^ 69 | i5) << 1) - ((i4 | 69) & ~i5)) % 128;
                    return keySet;
                }
            }
            int i2 = state;
            int i3 = i2 & ~105 | ~i2 & 105;
            int i4 = (i2 & 105) << 1;
            counter = ((i3 ^ i4) + ((i4 & i3) << 1)) % 128;
        } catch (CvmException e) {
            // token could not be built
        }
        int i2 = counter + 29;
        state = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Takes data before submerchantId, the reverse of the other methods. Wraps only when
     * preferences hold a value under the card's display label and the session has a card token.
     * Otherwise it returns null.
     */
    public byte[] wrapKey(byte[] data, String submerchantId) {
        CardInfo2 cardInfo = new CardInfo2();
        byte[] wrapped = null;
        if (ServiceLocator.getCardStatusStore().readFlag(cardInfo.getDisplayLabel())) {
            int i = state;
            int i1 = (i | 117) << 1;
            int i2 = -(i ^ 117);
            int i3 = (i1 & i2) + (i2 | i1);
            counter = i3 % 128;
            try {
                if (i3 % 2 == 0) {
                    ServiceLocator.getKeyStoreProvider().fetchStored();
                    throw null;
                }
                if (ServiceLocator.getKeyStoreProvider().fetchStored() != null) {
                    wrapped = ServiceLocator.getCryptoProvider().hash(submerchantId, data);
                    // wrapped is assigned before storing, so the wrapped bytes are
                    // returned even when the store fails.
                    ServiceLocator.getKeyStoreProvider().store(wrapped);
                    int i5 = state;
                    counter = MathOps.Modulo.subtract((i5 ^ 107 | i5 & 107) << 1, ~-(~i5 & 107 | i5 & ~107), 1, 128);
                }
                int i5 = counter;
                int i6 = i5 | 111;
                int i7 = i6 << 1;
                int i8 = -(~(i5 & 111) & i6);
                state = ((i7 ^ i8) + ((i8 & i7) << 1)) % 128;
            } catch (StringDecoder4 | SnappydbException e) {
                // token could not be read, wrapped or stored
            }
        }
        int i = state;
        int i1 = (i & 123) + (i | 123);
        counter = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return wrapped;
    }
}
