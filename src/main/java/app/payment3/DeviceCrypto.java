/*
 * Singleton that reports a fixed key size, computes a device fingerprint, and wraps single-block
 * encryption. The fingerprint joins eight values from ServiceLocator's device details in a fixed
 * order, then passes their bytes through a reflectively loaded engine. The engine's class and
 * method names come from decodeString and the static key tables. The result is returned as Base64.
 * encrypt checks the argument lengths, cuts each argument to 32 bytes, and delegates to
 * ServiceLocator's block operations. Shared static counters steer branch choices across calls.
 */
package app.payment3;

import analytics.Channel;

import android.util.Base64;

import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;
import a.ValueUtils;

public final class DeviceCrypto {

    /**
     * Each size is both the minimum accepted length and the prefix length actually used by
     * encrypt.
     */
    private static final int ivSize = 32;
    private static final int keySize = 32;
    private static final int blockSize = 32;

    private static final String nullLabel = null;
    /**
     * xorKey, keyOffset and intKey are the offsets decodeString applies when reading the key
     * tables and building chars.
     */
    private static int xorKey = -26627601;
    private static int keyOffset = 42;
    private static int intKey = 1829964662;
    private static DeviceCrypto instance;
    private static short[] shortKeys;
    private static byte[] byteKeys = {};
    private static int opIndex = 1;
    private static int opState;

    private DeviceCrypto() {
    }

    /**
     * Creates the instance lazily on first call and returns the same object afterwards.
     */
    public static DeviceCrypto getInstance() {
        opState = (opIndex + 19) % 128;
        if ((opIndex + 19) % 2 != 0) {
            throw null;
        }
        if (instance == null) {
            instance = new DeviceCrypto();
        }
        DeviceCrypto result = instance;
        opState = (opIndex + 19) % 128;
        return result;
    }

    // Rebuilds an obfuscated string from the key tables.
    private static String decodeString(int a, int b, short c, int d, byte e) {
        StringBuilder builder = new StringBuilder();
        int offset = keyOffset;
        int length = b + offset;
        int i = 1;
        // byteKeys is preferred when non-null; shortKeys is read only when byteKeys is null.
        boolean fromTable = length == -1;
        if (fromTable) {
            opState = (opIndex + 7) % 128;
            byte[] byteSrc = byteKeys;
            if (byteSrc != null) {
                length = (byte) (byteSrc[xorKey + a] + offset);
            } else {
                length = (short) (shortKeys[xorKey + a] + offset);
            }
        }
        if (length > 0) {
            int cursor = a + length - 2 + xorKey;
            if (fromTable) {
                cursor += 1;
            } else {
                opIndex = (opState + 79) % 128;
            }
            char cumulative = (char) (intKey + d);
            builder.append(cumulative);
            while (i < length) {
                byte[] byteSrc = byteKeys;
                short step;
                if (byteSrc != null) {
                    opIndex = (opState + 65) % 128;
                    step = (byte) (byteSrc[cursor--] + c);
                } else {
                    step = (short) (shortKeys[cursor--] + c);
                }
                cumulative += step ^ e;
                builder.append(cumulative);
                i++;
            }
        }
        return builder.toString();
    }

    public int getKeySize() {
        opState = (opIndex + 119) % 128;
        opIndex = (opState + 61) % 128;
        return keySize;
    }

    public String getDeviceFingerprint() {
        try {
            int check = opIndex + 49;
            opState = check % 128;
            SyncRecord instance = ServiceLocator.getDeviceInfoProvider().getDeviceDetails();
            String argument;
            // The parity of opIndex + 49 picks which argument set builds the name passed to the
            // engine's static factory.
            if (check % 2 != 0) {
                argument = decodeString(26627601, 56, (short) 1, -1829964579, (byte) 1);
            } else {
                argument = decodeString(26627601, -35, (short) 0, -1829964579, (byte) 0);
            }
            try {
                String argumentName = argument.intern();
                Object engine;
                try {
                    // The factory is static, so it is invoked with a null target; the returned
                    // object is the engine used by the next two calls.
                    engine = Class.forName(decodeString(26627607, -15, (short) 0, -1829964556, (byte) 0).intern())
                            .getMethod(decodeString(26627633, -31, (short) 0, -1829964559, (byte) 0).intern(), String.class)
                            .invoke(null, new Object[]{argumentName});
                } catch (Throwable ex) {
                    Throwable cause = ex.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ex;
                }
                // These getters are read from the device details record, which is unrelated to the
                // singleton field of the same name.
                String genCrypto1 = instance.getThirdValue();
                String genCrypto2 = instance.getFourthValue();
                String genCrypto3 = instance.getSecondValue();
                String genCrypto4 = instance.getFirstValue();
                String genCrypto5 = instance.getFifthValue();
                String genCrypto6 = instance.getSixthValue();
                String genCrypto7 = instance.getSeventhValue();
                // Only the eighth value may be null and is replaced by an empty string; a null
                // from any of the first seven makes concat throw NullPointerException.
                String genCrypto8 = instance.getEighthValue() != null ? instance.getEighthValue() : "";
                String genCryptoFinal = genCrypto1.concat(genCrypto2);
                genCryptoFinal = genCryptoFinal.concat(genCrypto3);
                genCryptoFinal = genCryptoFinal.concat(genCrypto4);
                genCryptoFinal = genCryptoFinal.concat(genCrypto5);
                genCryptoFinal = genCryptoFinal.concat(genCrypto6);
                genCryptoFinal = genCryptoFinal.concat(genCrypto7);
                genCryptoFinal = genCryptoFinal.concat(genCrypto8);
                // Uses the platform default charset, so the same values can give different bytes
                // on platforms with different defaults.
                byte[] genCryptoBytes = genCryptoFinal.getBytes();
                opState = (opIndex + 41) % 128;
                opState = (opIndex + 63) % 128;
                try {
                    // Feeds the joined bytes into the engine; this must happen before the
                    // no-argument call that reads the output.
                    Class.forName(decodeString(26627607, -15, (short) 0, -1829964556, (byte) 0).intern())
                            .getMethod(decodeString(26627643, -36, (short) 0, -1829964545, (byte) 0).intern(), byte[].class)
                            .invoke(engine, new Object[]{genCryptoBytes});
                } catch (Throwable ex) {
                    Throwable cause = ex.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ex;
                }
                byte[] outputBytes;
                try {
                    outputBytes = (byte[]) Class.forName(decodeString(26627607, -15, (short) 0, -1829964556, (byte) 0).intern())
                            .getMethod(decodeString(26627648, -36, (short) 0, -1829964562, (byte) 0).intern(), (Class<?>[]) null)
                            .invoke(engine, (Object[]) null);
                } catch (Throwable ex) {
                    Throwable cause = ex.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ex;
                }
                // Base64.DEFAULT inserts line breaks, so the returned string ends with a newline.
                return Base64.encodeToString(outputBytes, Base64.DEFAULT);
            } catch (NoSuchAlgorithmException ex) {
                return null;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public byte[] encrypt(byte[] key, byte[] iv, byte[] msg) throws InvalidParameterException {
        // The key, iv and message must each hold at least 32 bytes; only the first 32 of each are
        // used, so a 48-byte message has only its first 32 bytes encrypted.
        if (key.length >= keySize) {
            int check = opState + 43;
            opIndex = check % 128;
            if ((check % 2 == 0 ? iv.length >= 42 : iv.length >= ivSize) && msg.length >= blockSize) {
                byte[] cipherBytes;
                try {
                    cipherBytes = ServiceLocator.getCryptoBlockOperations().encryptBlock(
                            ValueUtils.copyPrefix(key, keySize),
                            ValueUtils.copyPrefix(iv, ivSize),
                            ValueUtils.copyPrefix(msg, blockSize));
                } catch (Exception ex) {
                    // Any failure in the block operation becomes an InvalidParameterException
                    // without the original cause attached.
                    throw new InvalidParameterException();
                }
                opState = (opIndex + 111) % 128;
                return cipherBytes;
            }
        }
        throw new InvalidParameterException();
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
