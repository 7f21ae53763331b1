/*
 * Provides keyed encryption with an authentication tag. Each key handle is a ByteArrayPair: its
 * first array goes to the cipher object, and its second array keys the truncated MAC that hashKey
 * computes. The producing paths encipher first and then tag the ciphertext. The consuming paths
 * recompute the tag, compare it with MessageDigest.isEqual, and only on a match make the cipher's
 * second call; otherwise they throw an exception chosen by the caller. The keyed variants pass the
 * hex-decoded KeyLabel to the cipher under PRIMARY, while the legacy variants use SECONDARY and no
 * label. The static counters phase and sequence are shared by all instances.
 */
package app.payment3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Cryptographic service.
 *
 * <p>Responsible for:
 * <ul>
 *   <li>Deriving key pairs from a static parameter</li>
 *   <li>Encrypting data and tagging it with a MAC</li>
 *   <li>Verifying the MAC tag and decrypting</li>
 * </ul>
 *
 * <p>All cryptographic operations are delegated to the underlying
 * cipher and MAC implementations.</p>
 */
public class SecureChannel implements CryptoService {

    /**
     * process enciphers in encryptAndSign and deriveCryptogram, while process7 and process11 are
     * called only after a tag has matched.
     */
    private final AbstractCvmRule aesCipher =
            new CipherRegistry();

    /**
     * Computes the truncated MAC in hashKey and, with Mode.DEFAULT and TAG_SIZE, the two key
     * halves in createKeyHandle.
     */
    private final CryptoProvider3 cbcCipher =
            new MacComputer();


    private DataPair encryptAndSign(ByteArrayPair key,
                                    byte[] data,
                                    byte[] staticParam) throws AppException2 {

        // The hex-decoded label from createCryptogram is passed along with the first key half. The
        // tag is then taken over the ciphertext, not the plaintext, with the second half; if
        // hashKey fails, the pair carries a null tag.
        byte[] ciphertext =
                aesCipher.process(key.getFirst(),
                        staticParam,
                        CryptoConstants.AlgorithmType.PRIMARY,
                        data);

        byte[] tag = hashKey(key.getSecond(), ciphertext);

        DataPair result = new DataPair(ciphertext, tag);

        int next = sequence + 43;
        phase = next % 128;
        if (next % 2 == 0) {
            int unused = 16 / 0;
        }

        return result;
    }

    private <T extends java.lang.Exception> byte[] verifyAndDecrypt(
            ByteArrayPair key,
            byte[] data,
            DataPair encrypted,
            T error) throws T {

        phase = (sequence + 61) % 128;

        // Verify integrity
        byte[] tag = hashKey(key.getSecond(),
                encrypted.getFirst());

        if (tag != null) {
            int next = phase + 1;
            sequence = next % 128;
            if (next % 2 != 0) {
                MessageDigest.isEqual(tag, encrypted.getSecond());
                throw null;
            }

            if (MessageDigest.isEqual(tag, encrypted.getSecond())) {
                byte[] plain;
                try {
                    plain = aesCipher.process7(key.getFirst(),
                            encrypted.getFirst(),
                            CryptoConstants.AlgorithmType.PRIMARY,
                            data);

                } catch (AppException2 e) {

                    error.addSuppressed(e);
                    throw error;
                }

                int after = sequence + 121;
                phase = after % 128;
                if (after % 2 == 0) {
                    throw null;
                }

                return plain;
            }
        }

        throw error;
    }

    private ByteCodec4 createBuffer() {
        ByteCodec4 buffer = new ByteArrayHelper();

        int next = sequence + 91;
        phase = next % 128;
        if (next % 2 == 0) {
            throw null;
        }

        return buffer;
    }

    /**
     * A 29-byte parameter passes both forms of the length test. Whether 25 or 32 bytes is accepted
     * depends on the counter parity, and any other length raises AppException2. A 32-byte value is
     * rotated left by 29 through ByteArrayHelper; other accepted values are returned as a clone,
     * so later changes to the caller's array do not reach the result.
     */
    private byte[] normalizeKey(byte[] input) throws AppException2 {

        int current = sequence;
        int next = current + 109;
        phase = next % 128;

        if ((next % 2 == 0 ? input.length != 25 : input.length != 32)
                && input.length != 29) {

            throw new AppException2(
                    unscramble("",
                            "",
                            '\uc826',
                            "\0\0\0\0",
                            0)
                            .intern());
        }

        if (input.length == 32) {
            current += 49;
            phase = current % 128;
            return createBuffer().rotateLeft(input, 29);
        }

        return input.clone();
    }

    /**
     * A MAC failure becomes null instead of an exception. The verifying paths treat null as a
     * failed tag and throw their error, the producing paths store the null in the pair, and
     * decrypt returns it.
     */
    private byte[] hashKey(byte[] key,
                           byte[] data) {

        phase = (sequence + 21) % 128;

        byte[] result;
        try {
            result = cbcCipher.transform(key, data, CryptoConstants.MacTypes.TRUNCATED_MAC_ALGORITHM);
        } catch (AppException2 e) {
            result = null;
        }

        phase = (sequence + 115) % 128;

        return result;
    }

    /**
     * These three values are folded into every char that unscramble produces; resetState sets
     * them, and the static initializer calls it before any decoding.
     */
    private static long mixer;
    private static int offset;
    private static char salt;

    private static int phase = 1;

    /**
     * Turns a KeyLabel's string form, read as hex, into the bytes handed to the cipher.
     */
    private static final StringCodec ENGINE =
            new HexCodec();

    private static final int KEY_SIZE = 29;
    private static final int TAG_SIZE = 16;

    /**
     * Key and state are cloned, so the arguments stay unchanged. seed is XORed into the first key
     * char and shift is added to the third state char. For each position i, CharMixer first
     * updates key and state, then the output char is the input char XORed with key char (i + 3) %
     * 4 and with mixer, offset and salt. Key needs at least four chars and state at least three.
     */
    private static String unscramble(String data, String key,
                                     char seed,
                                     String state, int shift) {

        int next = sequence + 69;
        phase = next % 128;
        if (next % 2 == 0) {
            throw null;
        }

        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = null;

        if (data != null) {
            int inner = sequence + 23;
            phase = inner % 128;
            if (inner % 2 == 0) {
                data.toCharArray();
                throw null;
            }
            dataChars = data.toCharArray();
        }

        char[] keyWork = keyChars.clone();
        char[] stateWork = stateChars.clone();

        keyWork[0] = (char) (seed ^ keyWork[0]);
        stateWork[2] += (char) shift;

        int length = dataChars.length;
        char[] result = new char[length];

        for (int i = 0; i < length; i++) {
            CharMixer.mixChars(keyWork, stateWork, i);

            result[i] =
                    (char) (dataChars[i] ^
                            keyWork[(i + 3) % 4] ^
                            mixer ^
                            offset ^
                            salt);
        }

        return new String(result);
    }

    private static int sequence;

    /**
     * Repeated calls assign the same fixed values, which give unscramble defined inputs.
     */
    public static void resetState() {
        offset = 0;
        salt = '\u125e';
        mixer = 0;
    }

    static {
        resetState();

        sequence = (phase + 61) % 128;
    }

    /**
     * Both halves come from one normalized static parameter: key yields the first half, used by
     * the cipher, and data yields the second half, used as the MAC key by hashKey. Each transform
     * receives TAG_SIZE, which is 16, as its last argument.
     */
    @Override
    public ByteArrayPair createKeyHandle(byte[] key,
                                         byte[] data, byte[] staticParam) throws AppException2 {

        byte[] normalizedKey =
                normalizeKey(staticParam);

        byte[] plain =
                cbcCipher.transform(key,
                        normalizedKey,
                        CryptoConstants.Mode.DEFAULT,
                        TAG_SIZE);

        byte[] signature =
                cbcCipher.transform(data,
                        normalizedKey,
                        CryptoConstants.Mode.DEFAULT,
                        TAG_SIZE);

        ByteArrayPair pair =
                new ByteArrayPair(plain, signature);

        sequence = (phase + 63) % 128;

        return pair;
    }

    /**
     * The label's toString is read as hex; an UnsupportedEncodingException from that step is
     * wrapped into AppException2. encrypt and encryptOrThrow check such a result with the same
     * second half and pass the same label bytes to the cipher.
     */
    @Override
    public DataPair createCryptogram(ByteArrayPair key,
                                     KeyLabel keyId,
                                     byte[] data) throws AppException2 {
        int next = phase + 49;
        sequence = next % 128;
        int parity = next % 2;

        DataPair result;
        try {
            if (parity == 0) {
                result = encryptAndSign(key,
                        ENGINE.fromHexString(keyId.toString()),
                        data);
            } else {
                encryptAndSign(key,
                        ENGINE.fromHexString(keyId.toString()),
                        data);
                throw null;
            }
        } catch (UnsupportedEncodingException e) {
            throw new AppException2(e);
        }

        sequence = (phase + 45) % 128;

        return result;
    }

    @Override
    @Deprecated
    public DataPair createLegacyCryptogram(ByteArrayPair key,
                                           byte[] data) throws AppException2 {
        // Splits the pair into its halves for deriveCryptogram, so no label takes part;
        // encryptLegacy splits a pair the same way to check the result.
        sequence = (phase + 85) % 128;

        DataPair result = deriveCryptogram(key.getFirst(), key.getSecond(), data);

        int next = phase + 117;
        sequence = next % 128;
        if (next % 2 != 0) {
            throw null;
        }

        return result;
    }

    /**
     * The expected value is compared with the MAC that decrypt computes over key followed by data,
     * with staticParam as the MAC key; a null expected skips the comparison and falls through to
     * false.
     */
    @Override
    public boolean verifySignature(byte[] key,
                                   byte[] data,
                                   byte[] staticParam,
                                   byte[] expected) throws AppException2 {
        int next = phase + 69;
        sequence = next % 128;
        if (next % 2 != 0) {
            decrypt(key, data, staticParam);
            throw null;
        }

        byte[] derivedKey = decrypt(key, data, staticParam);

        if (expected != null &&
                MessageDigest.isEqual(expected, derivedKey)) {
            return true;
        }

        int after = phase + 41;
        sequence = after % 128;
        if (after % 2 != 0) {
            throw null;
        }

        return false;
    }

    @Override
    @Deprecated
    public byte[] encryptLegacy(ByteArrayPair key,
                                DataPair input) throws AppException2 {
        phase = (sequence + 33) % 128;

        // The first half goes to the cipher and the second half keys the tag check, the same split
        // that deriveCryptogram uses when producing input.
        byte[] result = encryptWithKey(key.getFirst(), key.getSecond(), input);

        sequence = (phase + 21) % 128;

        return result;
    }

    @Override
    public byte[] encrypt(ByteArrayPair key,
                          KeyLabel keyId,
                          DataPair data) throws AppException2 {

        // The exception is built on every call but thrown only if the tag check or the cipher
        // fails; its message ends with the label's name.
        byte[] result =
                encryptOrThrow(key,
                        keyId,
                        data,
                        new AppException2(
                                unscramble("",
                                        "",
                                        '\0',
                                        "\0\0\0\0",
                                        0)
                                        .intern() + keyId.name()));

        sequence = (phase + 49) % 128;

        return result;
    }

    @Override
    public <T extends Exception> byte[] encryptOrThrow(
            ByteArrayPair key,
            KeyLabel keyId,
            DataPair input,
            T error) throws T {

        // The label is hex-decoded and handed to verifyAndDecrypt, which throws error on a missing
        // or mismatched tag; a hex decoding failure is also reported through error, with the cause
        // attached as suppressed.
        int next = sequence + 85;
        phase = next % 128;
        int parity = next % 2;

        byte[] result;
        try {
            if (parity != 0) {
                result =
                        verifyAndDecrypt(key,
                                ENGINE.fromHexString(keyId.toString()),
                                input,
                                error);
            } else {
                verifyAndDecrypt(key,
                        ENGINE.fromHexString(keyId.toString()),
                        input,
                        error);
                throw null;
            }

        } catch (UnsupportedEncodingException e) {
            error.addSuppressed(e);
            throw error;
        }

        int after = phase + 35;
        sequence = after % 128;
        if (after % 2 != 0) {
            throw null;
        }

        return result;
    }

    @Override
    public byte[] encryptWithKey(byte[] key,
                                 byte[] data,
                                 DataPair encrypted) throws AppException2 {

        // Supplies a fixed AppException2 as the error for encryptWithKeyOrThrow; here data is the
        // MAC key and key is the cipher key.
        byte[] result =
                encryptWithKeyOrThrow(
                        key,
                        data,
                        encrypted,
                        new AppException2(
                                unscramble("",
                                        "",
                                        '\0',
                                        "\0\0\0\0",
                                        753233179)
                                        .intern()
                        )
                );

        sequence = (phase + 113) % 128;

        return result;
    }

    @Override
    public <T extends Exception> byte[]
    encryptWithKeyOrThrow(byte[] key,
                          byte[] data,
                          DataPair encrypted,
                          T error) throws T {

        sequence = (phase + 21) % 128;

        // STEP 1 — derive tag from encrypted data
        byte[] tag = hashKey(data, encrypted.getFirst());

        // STEP 2 — verify integrity
        if (tag != null) {
            sequence = (phase + 53) % 128;

            if (MessageDigest.isEqual(tag, encrypted.getSecond())) {
                sequence = (phase + 39) % 128;

                // STEP 3 — decrypt using provided key
                try {
                    // Unlike verifyAndDecrypt, no label bytes are passed; SECONDARY matches the
                    // algorithm deriveCryptogram uses to produce this ciphertext.
                    return aesCipher.process11(
                            key,
                            encrypted.getFirst(),
                            CryptoConstants.AlgorithmType.SECONDARY
                    );

                } catch (AppException2 e) {
                    error.addSuppressed(e);
                    throw error;
                }
            }
        }

        throw error;
    }

    @Override
    public DataPair deriveCryptogram(byte[] first,
                                     byte[] second,
                                     byte[] third) throws AppException2 {

        // third is enciphered with first under SECONDARY, and the tag is taken over the resulting
        // ciphertext with second as the MAC key.
        byte[] ciphertext =
                aesCipher.process(first,
                        third,
                        CryptoConstants.AlgorithmType.SECONDARY);

        byte[] tag = hashKey(second, ciphertext);

        DataPair result = new DataPair(ciphertext, tag);

        phase = (sequence + 87) % 128;

        return result;
    }

    @Override
    public byte[] decrypt(byte[] data1,
                          byte[] data2,
                          byte[] data3) throws AppException2 {
        try {
            // The buffer is sized to hold both arrays exactly. Example: 4 and 6 bytes give a
            // 10-byte message with data1 first. data3 keys the MAC, and a MAC failure returns
            // null, not an exception.
            ByteArrayOutputStream output =
                    new ByteArrayOutputStream(
                            data1.length + data2.length);

            output.write(data1);
            output.write(data2);

            byte[] result =
                    hashKey(data3,
                            output.toByteArray());

            phase = (sequence + 71) % 128;

            return result;

        } catch (IOException e) {
            // ByteArrayOutputStream.write(byte[]) declares IOException through OutputStream, so
            // the exception is wrapped into AppException2.
            throw new AppException2(e);
        }
    }
}
