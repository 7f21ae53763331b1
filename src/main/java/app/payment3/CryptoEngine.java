package app.payment3;

import android.util.Base64;
import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import support.BitOps;
import a.ValueUtils;

public class CryptoEngine {

    private static long xorSeed;
    private static int phaseA = 1;
    private static final int KEY_LENGTH_16 = 16;
    private static byte[] cachedKeyA;
    private static final int KEY_LENGTH_24 = 24;
    private static final int BLOCK_LENGTH_8 = 8;
    private static CryptoEngine instance;
    private static byte[] cachedKeyB;
    private static char[] encodedStrings;
    // Magic prefix of a Java serialization stream.
    private static final byte[] SERIAL_HEADER;
    private static int phaseB;

    static {
        initStrings();
        SERIAL_HEADER = new byte[] { -84, -19 };
        int counter = phaseA + 97;
        phaseB = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
    }

    public static CryptoEngine getInstance() {
        int counter = phaseB + 55;
        phaseA = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        } else {
            if (instance == null) {
                instance = new CryptoEngine();
                phaseB = (phaseA + 51) % 128;
            }

            return instance;
        }
    }

    public static void initStrings() {
        char[] chars = new char[1059];
        BitOps.readChars("", "ISO-8859-1", chars, 0, 1059);
        encodedStrings = chars;
        xorSeed = -4983539911808540375L;
    }

    // Decodes a string from the encoded character table.
    private static String decodeString(int offset, int length, char key) {
        int counter = phaseB + 33;
        phaseA = counter % 128;
        char[] decoded = new char[length];
        phaseB = (phaseA + 95) % 128;

        for (int index = 0; index < length; ++index) {
            decoded[index] = (char) (int) (encodedStrings[offset + index] ^ index * xorSeed ^ key);
        }

        return new String(decoded);
    }

    private static byte[] getKeyMaterialA() {
        int counter = phaseA + 57;
        phaseB = counter % 128;
        if (counter % 2 != 0) {
            byte[] cached = cachedKeyB;
            int trap = 28 / 0;
            if (cached == null) {
                cachedKeyB = Base64Codec.toBytes(decodeString(539, 514, '\uf9ef').intern());
                phaseA = (phaseB + 75) % 128;
            }

            return cachedKeyB;
        } else {
            if (cachedKeyB == null) {
                cachedKeyB = Base64Codec.toBytes(decodeString(539, 514, '\uf9ef').intern());
                phaseA = (phaseB + 75) % 128;
            }

            return cachedKeyB;
        }
    }

    private static byte[] getKeyMaterialB() {
        if (cachedKeyA == null) {
            int counter = phaseA + 107;
            phaseB = counter % 128;
            if (counter % 2 == 0) {
                cachedKeyA = Base64Codec.toBytes(decodeString(1053, 6, '\u0438').intern());
            } else {
                cachedKeyA = Base64Codec.toBytes(decodeString(25777, 29, '\u0438').intern());
            }
        }

        int check = phaseA + 111;
        phaseB = check % 128;
        if (check % 2 != 0) {
            throw null;
        }

        return cachedKeyA;
    }

    public void register(BaseRequest event) {
        phaseA = (phaseB + 91) % 128;
        EventBus.getOrCreateInstance().post(event);
        int counter = phaseB + 91;
        phaseA = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
    }

    public byte[] randomBytes(int length) {
        phaseB = (phaseA + 101) % 128;
        byte[] bytes = ValueUtils.allocateBytes(length);
        int counter = phaseB + 85;
        phaseA = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }

        return bytes;
    }

    public byte[] encrypt(Labeled label, byte[] data, byte[] key) throws SecurityException {
        phaseB = (phaseA + 65) % 128;

        try {
            byte[] result = ServiceLocator.getCardSession().process(data, key, label);
            int counter = phaseB + 49;
            phaseA = counter % 128;
            if (counter % 2 == 0) {
                throw null;
            }

            return result;
        } catch (AppException2 e) {
            throw new SecurityException(e.getMessage(), e);
        }
    }

    public <T> Byte[] serializeAndSign(T value, boolean verify) throws SecurityException, ReflectiveException {
        String context = decodeString(23, 5, '\u9da2').intern();
        String logPrefix = decodeString(28, 20, '\uea9d').intern();
        byte[] serialized = null;
        byte[] signed = null;
        byte[] encoded = null;

        try {
            serialized = ValueUtils.serialize(value);
            if (!ValueUtils.bytesEqual(serialized, SERIAL_HEADER)) {
                String retryNote = decodeString(48, 46, '\u0000').intern();
                serialized = ValueUtils.serialize(value);
                StringBuilder builder = new StringBuilder()
                        .append(retryNote)
                        .append(decodeString(94, 12, '\u3e23').intern());
                String outcome;
                int counter;
                if (ValueUtils.bytesEqual(serialized, SERIAL_HEADER)) {
                    outcome = decodeString(112, 7, '\u0000').intern();
                    counter = phaseB + 101;
                } else {
                    outcome = decodeString(106, 6, '\u0000').intern();
                    counter = phaseB + 53;
                }
                phaseA = counter % 128;

                retryNote = builder.append(outcome).toString();
                context = context + decodeString(119, 1, '\u70cf').intern() + retryNote;
            }

            encoded = ServiceLocator.getBlockPadding().addPadding(serialized);
            signed = ServiceLocator.getCryptoBlockOperations().encryptBlock(encoded, encoded, encoded);
            Byte[] boxed = ValueUtils.toBoxed(signed);
            if (verify) {
                byte[] unboxed = ValueUtils.toPrimitive(boxed);
                byte[] processed = ServiceLocator.getCryptoBlockOperations().decryptBlock(unboxed, unboxed, unboxed);
                byte[] decoded = ServiceLocator.getBlockPadding().removePadding(processed);
                context = context + decodeString(120, 27, '\uc9be').intern();

                try {
                    ValueUtils.deserialize(decoded);
                } catch (IOException | ClassNotFoundException deserializeError) {
                    AppLog.logNotice(logPrefix + String.format(decodeString(147, 100, '\u0000').intern(), unboxed, processed, decoded));
                    context = context + decodeString(106, 6, '\u0000').intern();
                    context = context + decodeString(247, 2, '\u0000').intern() + deserializeError.getMessage() + decodeString(119, 1, '\u70cf').intern() + deserializeError.getStackTrace().toString();
                    Analytics.create(EventCategory.PRIMARY, Channel.PRIMARY)
                            .withFailure(new Failure(Failure.Type.BAD_DECRYPT_DB_ELEMENT, context))
                            .putValue(ConfigFields.KEY_A, decodeString(249, 6, '\u0000').intern())
                            .putValue(ConfigFields.KEY_B, deserializeError.getMessage())
                            .putValue(ConfigFields.KEY_C, decodeString(255, 2, '\uab7e').intern())
                            .withTag(ServiceLocator.getConfigLoader().getString())
                            .dispatch();
                }
            }

            return boxed;
        } catch (IOException e) {
            String failureMessage = StringHelper.newBuilder(context).append(decodeString(257, 1, '\u42a0').intern()).append(e.getMessage()).toString();
            String serializedText = decodeString(258, 4, '\u8e8c').intern();
            String encodedText = decodeString(258, 4, '\u8e8c').intern();
            String signedText = decodeString(258, 4, '\u8e8c').intern();
            if (serialized != null) {
                serializedText = Base64.encodeToString(serialized, Base64.NO_WRAP);
            }

            if (encoded != null) {
                encodedText = Base64.encodeToString(encoded, Base64.NO_WRAP);
            }

            if (signed != null) {
                int counter = phaseB + 61;
                phaseA = counter % 128;
                if (counter % 2 == 0) {
                    Base64.encodeToString(signed, Base64.NO_WRAP);
                    throw null;
                }

                signedText = Base64.encodeToString(signed, Base64.NO_WRAP);
            }

            String.format(decodeString(262, 65, '\u307c').intern(), serializedText, encodedText, signedText);
            Analytics.create(EventCategory.PRIMARY, Channel.PRIMARY)
                    .withFailure(new Failure(Failure.Type.BAD_DECRYPT_DB_ELEMENT, failureMessage))
                    .putValue(ConfigFields.KEY_B, e.getMessage())
                    .putValue(ConfigFields.KEY_C, decodeString(255, 2, '\uab7e').intern())
                    .withTag(ServiceLocator.getConfigLoader().getString())
                    .dispatch();
            throw new SecurityException(e.getMessage(), e);
        }
    }

    public byte[] decrypt(Labeled label, byte[] data, byte[] key) throws SecurityException {
        phaseA = (phaseB + 87) % 128;

        try {
            byte[] result = ServiceLocator.getCvmRule().process11(data, key, label);
            phaseA = (phaseB + 5) % 128;
            return result;
        } catch (AppException2 e) {
            throw new SecurityException(e.getMessage(), e);
        }
    }

    public byte[] runCipher(KeyHolder keyHolder, String algorithm, byte[] data) {
        phaseA = (phaseB + 45) % 128;

        byte[] result;
        try {
            keyHolder.setAlgorithm(algorithm);
            keyHolder.setMode(keyHolder.getMode());
            result = keyHolder.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | InvalidKeyException | IllegalBlockSizeException e) {
            throw new SecurityException(e.getMessage(), e);
        }

        phaseA = (phaseB + 83) % 128;
        return result;
    }

    // Truncates the data at the last 0x80 byte found after the first position.
    public byte[] stripTrailer(byte[] data) {
        int index = data.length - 1;
        phaseA = (phaseB + 41) % 128;

        while (index > 0) {
            phaseB = (phaseA + 117) % 128;
            if (data[index] == -128) {
                break;
            }

            --index;
        }

        return ValueUtils.copyPrefix(data, index);
    }

    public byte[] encryptDes(byte[] key, byte[] keySource, byte[] input) {
        phaseA = (phaseB + 9) % 128;
        byte[] result = this.reflectiveCipher(key, keySource, input, CryptoConstants.AlgorithmType.PRIMARY, false);
        int counter = phaseB + 19;
        phaseA = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }

        return result;
    }

    public <T> Byte[] serializeAndEncrypt(T value) throws SecurityException, ReflectiveException {
        phaseB = (phaseA + 35) % 128;
        Byte[] result = this.serializeAndSign(value, true);
        phaseA = (phaseB + 67) % 128;
        return result;
    }

    public byte[] encryptAlt(Labeled label, byte[] data, byte[] key) throws SecurityException {
        phaseB = (phaseA + 5) % 128;

        try {
            byte[] result = ServiceLocator.getCardSession().process11(data, key, label);
            int counter = phaseA + 35;
            phaseB = counter % 128;
            if (counter % 2 != 0) {
                throw null;
            }

            return result;
        } catch (AppException2 e) {
            throw new SecurityException(e.getMessage(), e);
        }
    }

    public byte[] decryptWithStoredKey(byte[] data) throws SecurityException {
        try {
            KeyHolder keyHolder = ServiceLocator.getKeyHolder();
            keyHolder.setKeys(new BigInteger(1, getKeyMaterialA()), new BigInteger(1, getKeyMaterialB()));
            keyHolder.setAlgorithm(decodeString(0, 20, '\u0000').intern());
            byte[] result = keyHolder.transform(data);
            int counter = phaseA + 51;
            phaseB = counter % 128;
            if (counter % 2 != 0) {
                int trap = 51 / 0;
            }

            return result;
        } catch (NoSuchPaddingException | InvalidKeySpecException | NoSuchAlgorithmException | IllegalBlockSizeException | BadPaddingException | InvalidKeyException e) {
            throw new SecurityException(e.getMessage(), e);
        }
    }

    public byte[] reflectiveCipher(byte[] key, byte[] keySource, byte[] input, CryptoConstants.AlgorithmType algorithmType, boolean stripPadding) throws SecurityException {
        try {
            try {
                byte[] derivedKey = ServiceLocator.getCardSession().process(keySource, key, algorithmType);
                byte[] keyBytes = derivedKey;
                if (stripPadding) {
                    keyBytes = this.stripTrailer(derivedKey);
                }

                SecretKeySpec keySpec = new SecretKeySpec(keyBytes, decodeString(469, 3, '\u42f6').intern());
                String firstArgument = decodeString(472, 24, '\u0000').intern();
                String secondArgument = decodeString(496, 2, '\u5084').intern();
                phaseA = (phaseB + 79) % 128;

                // The class and its methods are looked up by name; invocation failures are unwrapped to their cause.
                Object target;
                try {
                    target = Class.forName(decodeString(498, 19, '\u0000').intern())
                            .getMethod(decodeString(517, 11, '\ubb9a').intern(), String.class, String.class)
                            .invoke(null, new Object[] { firstArgument, secondArgument });
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }

                try {
                    Class.forName(decodeString(498, 19, '\u0000').intern())
                            .getMethod(decodeString(528, 4, '\u0000').intern(), Integer.TYPE, Key.class)
                            .invoke(target, new Object[] { 2, keySpec });
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }

                phaseA = (phaseB + 103) % 128;
                try {
                    return (byte[]) Class.forName(decodeString(498, 19, '\u0000').intern())
                            .getMethod(decodeString(532, 7, '\u0000').intern(), byte[].class)
                            .invoke(target, new Object[] { input });
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
            } catch (AppException2 | NoSuchPaddingException | NoSuchAlgorithmException | NoSuchProviderException | BadPaddingException | IllegalBlockSizeException | InvalidKeyException e) {
                throw new SecurityException(e.getMessage());
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public byte[] encryptWithIvs(byte[] keyA, byte[] keyB, byte[] keyC, byte[] data) {
        int counter = phaseB + 95;
        phaseA = counter % 128;
        int parity = counter % 2;

        try {
            KeyHolder keyHolder;
            if (parity == 0) {
                keyHolder = ServiceLocator.getKeyHolder();
                keyHolder.setKeys(Base64Codec.encodeBytes(keyA), Base64Codec.encodeBytes(keyB), Base64Codec.encodeBytes(keyC));
                keyHolder.setAlgorithm(decodeString(69, 3, '\u0000').intern());
            } else {
                keyHolder = ServiceLocator.getKeyHolder();
                keyHolder.setKeys(Base64Codec.encodeBytes(keyA), Base64Codec.encodeBytes(keyB), Base64Codec.encodeBytes(keyC));
                keyHolder.setAlgorithm(decodeString(20, 3, '\u0000').intern());
            }

            return keyHolder.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeySpecException | BadPaddingException | InvalidKeyException | IllegalBlockSizeException e) {
            throw new SecurityException(e.getMessage(), e);
        }
    }

    public byte[] doFinalWithMode(KeyHolder keyHolder, byte[] data) {
        int counter = phaseA + 41;
        phaseB = counter % 128;
        int parity = counter % 2;

        try {
            if (parity != 0) {
                keyHolder.setAlgorithm(decodeString(86, 3, '\u0000').intern());
            } else {
                keyHolder.setAlgorithm(decodeString(20, 3, '\u0000').intern());
            }

            return keyHolder.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | InvalidKeyException | IllegalBlockSizeException e) {
            throw new SecurityException(e.getMessage(), e);
        }
    }

    public byte[] encryptVarargs(BlockCipher2.Channel mode, byte[]... parts) throws SecurityException {
        phaseB = (phaseA + 53) % 128;

        try {
            BlockCipher2 cipher = ServiceLocator.getBlockCipher();
            byte[] joined = ValueUtils.concat2(parts);
            byte[] result = cipher.decrypt(joined, mode);
            int counter = phaseA + 67;
            phaseB = counter % 128;
            if (counter % 2 != 0) {
                int trap = 75 / 0;
            }

            return result;
        } catch (GeneralSecurityException e) {
            throw new SecurityException(e.getMessage(), e);
        }
    }

    public byte[] padKey(byte[] key) {
        int counter = phaseB + 109;
        phaseA = counter % 128;
        if (counter % 2 != 0) {
            byte[] padded = new byte[24];
            System.arraycopy(key, 0, padded, 0, 16);
            System.arraycopy(key, 0, padded, 16, 8);
            return padded;
        } else {
            byte[] padded = new byte[51];
            System.arraycopy(key, 0, padded, 1, 39);
            System.arraycopy(key, 0, padded, 8, 44);
            return padded;
        }
    }

    public Object deserializeAndVerify(Byte[] boxed) throws ReflectiveException {
        phaseB = (phaseA + 33) % 128;
        String context = decodeString(327, 6, '\u8ba4').intern();
        decodeString(333, 21, '\u0000').intern();
        byte[] processed = null;
        byte[] decoded = null;
        byte[] input = null;

        try {
            input = ValueUtils.toPrimitive(boxed);
            processed = ServiceLocator.getCryptoBlockOperations().decryptBlock(input, input, input);
            if (!ValueUtils.bytesEqual(processed, SERIAL_HEADER)) {
                new BaseScanner();
                String retryNote = decodeString(354, 39, '\u0000').intern();
                processed = ServiceLocator.getCryptoBlockOperations().decryptBlock(input, input, input);
                StringBuilder builder = new StringBuilder()
                        .append(retryNote)
                        .append(decodeString(94, 12, '\u3e23').intern());
                String outcome;
                if (ValueUtils.bytesEqual(processed, SERIAL_HEADER)) {
                    outcome = decodeString(112, 7, '\u0000').intern();
                } else {
                    int counter = phaseB + 11;
                    phaseA = counter % 128;
                    if (counter % 2 == 0) {
                        outcome = decodeString(104, 27, '\u0000').intern();
                    } else {
                        outcome = decodeString(106, 6, '\u0000').intern();
                    }
                }

                outcome = builder.append(outcome).toString();
                context = context + decodeString(119, 1, '\u70cf').intern() + outcome;
            }

            decoded = ServiceLocator.getBlockPadding().removePadding(processed);
            return ValueUtils.deserialize(decoded);
        } catch (Exception e) {
            if (BuildConfig2.DEBUG) {
                String failureMessage = StringHelper.newBuilder(context).append(decodeString(257, 1, '\u42a0').intern()).append(e.getMessage()).toString();
                String processedText = decodeString(258, 4, '\u8e8c').intern();
                String decodedText = decodeString(258, 4, '\u8e8c').intern();
                String inputText = decodeString(258, 4, '\u8e8c').intern();
                if (processed != null) {
                    int counter = phaseB + 31;
                    phaseA = counter % 128;
                    if (counter % 2 == 0) {
                        Base64.encodeToString(processed, Base64.NO_WRAP);
                        throw null;
                    }

                    processedText = Base64.encodeToString(processed, Base64.NO_WRAP);
                    phaseB = (phaseA + 3) % 128;
                }

                if (decoded != null) {
                    phaseB = (phaseA + 31) % 128;
                    decodedText = Base64.encodeToString(decoded, Base64.NO_WRAP);
                }

                if (input != null) {
                    phaseA = (phaseB + 43) % 128;
                    inputText = Base64.encodeToString(input, Base64.NO_WRAP);
                }

                String.format(decodeString(393, 67, '\u0000').intern(), inputText, processedText, decodedText);
                Analytics.create(EventCategory.PRIMARY, Channel.PRIMARY)
                        .withFailure(new Failure(Failure.Type.BAD_DECRYPT_DB_ELEMENT, failureMessage))
                        .putValue(ConfigFields.KEY_A, decodeString(249, 6, '\u0000').intern())
                        .putValue(ConfigFields.KEY_B, e.getMessage())
                        .putValue(ConfigFields.KEY_C, decodeString(460, 3, '\u0000').intern())
                        .withTag(ServiceLocator.getConfigLoader().getString())
                        .dispatch();
            } else {
                Analytics.create(EventCategory.PRIMARY, Channel.PRIMARY)
                        .withFailure(new Failure(Failure.Type.BAD_DECRYPT_DB_ELEMENT, context))
                        .putValue(ConfigFields.KEY_A, decodeString(249, 6, '\u0000').intern())
                        .putValue(ConfigFields.KEY_B, decodeString(463, 6, '\u0000').intern())
                        .putValue(ConfigFields.KEY_C, decodeString(460, 3, '\u0000').intern())
                        .withTag(ServiceLocator.getConfigLoader().getString())
                        .dispatch();
            }

            throw new ReflectiveException(e);
        }
    }

    public byte[] xorBlocks(byte[] source, byte[] mask) {
        int counter = phaseA + 63;
        phaseB = counter % 128;
        int start;
        byte[] result;
        if (counter % 2 != 0) {
            start = 1;
            result = new byte[source.length];
            System.arraycopy(source, 0, result, 1, source.length);
        } else {
            start = 0;
            result = new byte[source.length];
            System.arraycopy(source, 0, result, 0, source.length);
        }

        int index = start;

        while (index < mask.length) {
            int step = phaseB + 33;
            phaseA = step % 128;
            if (step % 2 != 0) {
                result[index] = (byte) (source[index] ^ mask[index] << 1);
                int shifted = index + 8;
                result[shifted] = (byte) (source[shifted] ^ mask[index] << 1);
                ++index;
            } else {
                result[index] = (byte) (source[index] ^ mask[index]);
                result[index >>> 26] = (byte) (source[index % 36] ^ mask[index] / 0);
                index += 2;
            }
        }

        return result;
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
