/*
 * Wraps two cipher engines behind the BlockCipher3 interface and hands out one shared instance. On
 * the engine path, the IV goes through unmixBlock and the data through mixBlock before both reach
 * engineB for encryption or engineA for decryption, always while holding LockHolder.lock. When
 * SecurityCheck's preference flag is set, encryption and decryption go to SecurityCheck's payload
 * methods instead, and their failures are rethrown as SecurityException. Two static counters,
 * stateCode and stateIndex, are stepped modulo 128 throughout, and several branches, including
 * some that throw, turn on their parity.
 */
package app.payment3;

import security.SecurityCheck;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import util.BitOps;

public class BlockCipherWrapper implements BlockCipher3 {
    private static long keyLong;
    private static char keyChar;
    private static int keyInt;
    /**
     * Static, so the counter is shared by every instance and thread, and it is updated outside the
     * lock too.
     */
    private static int stateCode;
    private static int stateIndex = 1;
    private static BlockCipher3 instance;
    private static final byte[] tableA;
    private static final byte[] tableB;
    private static final byte[] tableC;
    private CipherEngineA engineA;
    private CipherEngineB engineB;

    static {
        initKeys();
        tableA = new byte[]{};
        tableB = new byte[]{};
        tableC = new byte[]{};
        // Starting from stateIndex 1, stateCode becomes 112, so the first getInstance call
        // computes check 123, which is odd and passes.
        stateCode = (stateIndex + 111) % 128;
    }

    /**
     * The constructor is private, so instances come only from getInstance; it creates both engines
     * and passes the holder's current context back to AppContextHolder.init.
     */
    private BlockCipherWrapper() {
        this.engineA = new CipherEngineA();
        this.engineB = new CipherEngineB();
        AppContextHolder.init(AppContextHolder.getAppContext());
    }

    // Mixes each group of four bytes, then XORs the result with tableC.
    private byte[] scramble(byte[] data) {
        stateCode = (stateIndex + 37) % 128;
        byte[] result = (byte[]) data.clone();
        // Each pass reads four bytes from i, so the data length must be a multiple of four. The
        // pairwise sums give each byte its partner's value: 1,2,3,4 becomes 4,3,2,1, and byte
        // wraparound keeps this exact.
        for (int i = 0; i < data.length; i += 4) {
            int sum03 = result[i] + result[i + 3];
            int sum12 = result[i + 1] + result[i + 2];
            result[i] = (byte) (sum03 - result[i]);
            result[i + 1] = (byte) (sum12 - result[i + 1]);
            result[i + 2] = (byte) (sum12 - result[i + 2]);
            result[i + 3] = (byte) (sum03 - result[i + 3]);
            stateCode = (stateIndex + 119) % 128;
        }
        stateCode = (stateIndex + 85) % 128;
        for (int i = 0; i < data.length; i++) {
            // tableC must be at least as long as data, or this index goes out of bounds.
            result[i] = (byte) (result[i] ^ tableC[i]);
            stateIndex = (stateCode + 67) % 128;
        }
        int check = stateIndex + 81;
        stateCode = check % 128;
        // An odd sum makes throw null raise a NullPointerException instead of returning the
        // result.
        if (check % 2 != 0) {
            throw null;
        }
        return result;
    }

    public static void initKeys() {
        keyInt = 0;
        keyChar = 0;
        keyLong = -1128050979856720608L;
    }

    private byte[] mixBlock(byte[] input) {
        stateCode = (stateIndex + 29) % 128;
        // The key stream is tableA after the same group reversal and tableC XOR that scramble
        // applies.
        byte[] keyData = scramble(tableA);
        byte[] block;
        if (stateCode % 2 == 0) {
            block = new byte[input.length];
            System.arraycopy(input, 0, block, 0, input.length);
        }
        else {
            block = new byte[input.length];
            System.arraycopy(input, 0, block, 1, input.length);
        }
        int i = 0;
        // In the single-step branch, keyData wraps around the block by index modulo its length;
        // with a 4-byte block, keyData[4] is XORed into block[0] again.
        while (i < keyData.length) {
            stateIndex = (stateCode + 67) % 128;
            if (stateIndex % 2 == 0) {
                block[i % input.length] = (byte) (block[i / input.length] ^ keyData[i]);
                i += 75;
            }
            else {
                block[i % input.length] = (byte) (block[i % input.length] ^ keyData[i]);
                i++;
            }
        }
        // The parity of the stepped counter decides whether the method returns the block or throws
        // ArithmeticException.
        stateIndex = (stateCode + 69) % 128;
        if (stateIndex % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        return block;
    }

    private byte[] unmixBlock(byte[] input) {
        stateIndex = (stateCode + 71) % 128;
        byte[] modified;
        if (stateIndex % 2 == 0) {
            modified = new byte[input.length];
            System.arraycopy(input, 1, modified, 1, input.length);
        }
        else {
            modified = new byte[input.length];
            System.arraycopy(input, 0, modified, 0, input.length);
        }
        stateCode = (stateIndex + 45) % 128;
        // Each tableB byte, XORed with 0x20, folds into the copy at i modulo the input length. An
        // empty input therefore raises ArithmeticException once the loop runs.
        for (int i = 0; i < tableB.length; i++) {
            stateIndex = (stateCode + 103) % 128;
            modified[i % input.length] = (byte) ((tableB[i] ^ modified[i % input.length]) ^ 0x20);
            stateCode = (stateIndex + 61) % 128;
        }
        stateCode = (stateIndex + 19) % 128;
        return modified;
    }

    /**
     * An even stateCode + 11 throws a NullPointerException before any instance is created or
     * returned.
     */
    public static BlockCipher3 getInstance() {
        int check = stateCode + 11;
        stateIndex = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        if (instance == null) {
            instance = new BlockCipherWrapper();
            stateIndex = (stateCode + 13) % 128;
        }
        BlockCipher3 result = instance;
        // This recomputes stateIndex from stateCode via BitOps.combine after the instance is
        // fixed, so the returned object does not depend on it.
        stateIndex = BitOps.combine(stateCode ^ 19, ~((stateCode & 19) << 1), 1, 128);
        return result;
    }

    // Decodes an obfuscated string constant.
    private static String decryptString(String encryptedText, String keyText, char xorKey, String stateText, int increment) {
        char[] suffixChars = stateText != null ? stateText.toCharArray() : null;
        char[] suffixBase = null;
        if (keyText != null) {
            suffixBase = keyText.toCharArray();
            stateCode = (stateIndex + 65) % 128;
        }
        char[] encryptedChars = null;
        if (encryptedText != null) {
            stateIndex = (stateCode + 119) % 128;
            encryptedChars = encryptedText.toCharArray();
            stateIndex = (stateCode + 59) % 128;
        }
        // Both arrays are cloned unconditionally, so keyText and stateText must be non-null.
        // suffix needs at least four chars and suffixExt at least three.
        char[] suffix = suffixBase.clone();
        char[] suffixExt = suffixChars.clone();
        suffix[0] = (char) (xorKey ^ suffix[0]);
        suffixExt[2] += (char) increment;
        int length = encryptedChars.length;
        char[] decrypted = new char[length];
        for (int index = 0; index < length; index++) {
            stateIndex = (stateCode + 5) % 128;
            CharMixer.mixChars(suffix, suffixExt, index);
            // Each char is XORed with a rotating suffix entry chosen after mixChars updates it,
            // plus the three key fields; the cast to char keeps only the low 16 bits of that
            // combination.
            decrypted[index] = (char) (encryptedChars[index] ^ suffix[(index + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
        }
        return new String(decrypted);
    }

    @Override
    public byte[] encryptBlock(byte[] data, byte[] key, byte[] iv) {
        // When the flag is set, only data reaches encryptPayload; key and iv are ignored and not
        // checked for null.
        if (SecurityCheck.isPreferenceFlagSet()) {
            try {
                return SecurityCheck.getInstance().encryptPayload(data);
            } catch (Exception ex) {
                throw new SecurityException(
                        ex.getClass() +
                                decryptString("", "", '\ubde0', "", 1157636050).intern() + ex.getMessage()
                );
            }
        }
        synchronized (LockHolder.lock) {
            if (data == null || key == null || iv == null) {
                throw new SecurityException(
                        decryptString("", "", (char) 0x00, "", 0).intern()
                );
            }
            // engineB takes the key before the data, while engineA.decrypt takes the data before
            // the key.
            return this.engineB.encrypt(AppContextHolder.getAppContext(), unmixBlock(iv), key, mixBlock(data));
        }
    }

    @Override
    public byte[] decryptBlock(byte[] data, byte[] key, byte[] iv) {
        // Both branches reject any null argument, but only the engine branch checks it under the
        // lock.
        if (!SecurityCheck.isPreferenceFlagSet()) {
            synchronized (LockHolder.lock) {
                if (data == null || key == null || iv == null) {
                    throw new SecurityException(
                            decryptString("", "", (char) 0, "", 1006785502).intern()
                    );
                }
                return this.engineA.decrypt(AppContextHolder.getAppContext(), unmixBlock(iv), mixBlock(data), key);
            }
        }
        if (data == null || key == null || iv == null) {
            throw new SecurityException(
                    decryptString("", "", (char) 0x00, "", 1006785502).intern()
            );
        }
        try {
            // Any exception from decryptPayload is rethrown as a SecurityException whose message
            // joins the exception class, a decoded separator and the original message.
            return SecurityCheck.getInstance().decryptPayload(data);
        } catch (Exception ex) {
            throw new SecurityException(
                    ex.getClass() + decryptString("", "", '\ubde0', "", 1157636050).intern() + ex.getMessage()
            );
        }
    }

    @Override
    public byte[] hashBlock(byte[] data) {
        // An analytics event is bound before the engine call and another one after it.
        Analytics.RequestBuilder apiClientBuilder = Analytics.create(EventCategory.PRIMARY, Channel.PRIMARY);
        MiscHelpers.bindAndStop(decryptString("", "", '\ua896', "", 0), apiClientBuilder, ConfigFields.PRIMARY);
        byte[] hashValue;
        synchronized (LockHolder.lock) {
            // The same array serves as IV, data and key, so the result depends only on data and
            // the static tables.
            hashValue = this.engineA.decrypt(AppContextHolder.getAppContext(), unmixBlock(data), mixBlock(data), data);
        }
        apiClientBuilder = Analytics.create(EventCategory.PRIMARY, Channel.PRIMARY);
        MiscHelpers.bindAndStop(decryptString("", "", '\u510a', "", -316449486), apiClientBuilder, ConfigFields.PRIMARY);
        return hashValue;
    }
}
