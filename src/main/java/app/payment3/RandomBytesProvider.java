/*
 * An AbstractBcdField subclass with 8-byte buffer and key arrays. It converts text through
 * ByteCodec and the inherited encode, encrypt and decode steps. The keyed encrypt and decrypt
 * paths both run the inherited encrypt() after toBytes has written six bytes into key. The
 * one-argument encrypt, decrypt and process end by throwing EnrollmentException with a decoded
 * message plus the channel code. getMaxLength and getFillByte draw numbers from a Random built by
 * reflection.
 */
package app.payment3;

import analytics.Channel;

import java.util.Random;

public class RandomBytesProvider extends AbstractBcdField {
    /**
     * The channel passed to encode by encryptWithKey, whose code is appended to every
     * EnrollmentException message built here.
     */
    private static final Channel keyProvider;
    private static final int BLOCK_SIZE2 = 8;

    // control-flow counters
    private static int flowCounter = 1;
    private static int flowIndex = 0;
    /**
     * The decodeString keys, assigned by initKeys and handed to TeaCipher.decryptPairs in the
     * order C, D, A, B.
     */
    private static char keyC, keyD, keyA, keyB;
    static {
       // Runs first in the static block so the four keys are set before any decodeString call can
       // use them.
       initKeys();
        keyProvider = Channel.DEFAULT;
        int next = flowIndex + 77;
        flowCounter = next % 128;
        // deliberate fault on an unexpected counter parity
        if (next % 2 == 0) {
            int fault = 18 / 0;
        }
    }

    /**
     * Decrypts the input two chars at a time, so the input needs an even length; an odd length
     * reads one index past the end.
     */
    private static String decodeString(final String encoded) {
        final char[] seq = encoded != null ? encoded.toCharArray() : null;
        final char[] reversed = new char[seq.length];
        final char[] pair = new char[2];
        for (int i = 0; i < seq.length; i += 2) {
            flowCounter = (flowIndex + 83) % 128;

            pair[0] = seq[i];
            pair[1] = seq[i + 1];
            TeaCipher.decryptPairs(pair, keyC, keyD, keyA, keyB);

            reversed[i] = pair[0];
            reversed[i + 1] = pair[1];
        }

        // The first decrypted char is the result length and the text follows it. For example, a
        // decoded sequence 3, x, y, z yields "xyz". A length larger than the remaining chars makes
        // the String constructor throw.
        final char len = reversed[0];
        String result = new String(reversed, 1, len);
        int next = flowIndex + 99;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }

        return result;

    }
    public static void initKeys() {
        keyA='\u3a48';
        keyD='\uef27';
        keyB='\u9902';
        keyC='\u9792';
    }
    public RandomBytesProvider() {
        super();
        buffer = new byte[8];
        key = new byte[8];
    }

    /**
     * Chooses by the parity of flowCounter + 103: with flowCounter 1, next is 104, which is even,
     * so the result is 8. toBytes then copies into key starting at index 8 - 6 = 2.
     */
    @Override
    public int getOffset() {
        int next = flowCounter + 103;
        flowIndex = next % 128;
        return next % 2 != 0 ? 107 : 8;
    }


    /**
     * Builds a Random reflectively and invokes a one-int method, named by a decoded string, with
     * 6, then adds 10 to the returned Integer.
     */
    @Override
    public int getMaxLength() {
        try {
            flowCounter = (flowIndex + 107) % 128;
            Random random;
            try {
                random = ((Random) Random.class.getDeclaredConstructor().newInstance());
            } catch (Throwable e) {
                // Unwraps the reflection wrapper so the constructor's or method's own exception is
                // the one that propagates.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            flowIndex = (flowCounter + 87) % 128;
            // reflective call on the fresh Random, offset by 10
            int value;
            try {
                value = ((Integer) Random.class.getMethod(decodeString("").intern(), Integer.TYPE).invoke(random, 6));
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            return value + 10;
        } catch (Throwable e) {
            // Lets a checked Throwable leave a method that declares none.
            throw sneakyThrow(e);
        }
    }

    @Override
    public String encrypt(String key) throws EnrollmentException {
        throw new EnrollmentException(decodeString("").intern() + keyProvider.getCode());
    }

    @Override
    public String encryptWithKey(String plainText, String key) throws EnrollmentException {
        flowIndex = (flowCounter + 71) % 128;
        encode(key, keyProvider);
        toBytes(plainText);

        String result = ByteCodec.encode(this.encrypt());
        flowCounter = (flowIndex + 93) % 128;
        return result;

    }

    @Override
    public byte getFillByte() {
        try {
            Random random;
            try {
                random = (Random) Random.class.getDeclaredConstructor().newInstance();
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int factor;
            try {
                factor = ((Integer) Random.class.getMethod(decodeString("").intern(), Integer.TYPE).invoke(random, 6)) + 10;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            flowCounter = (flowIndex + 75) % 128;
            int disturbance;
            try {
                disturbance = ((Integer) Random.class
                        .getMethod(decodeString("").intern(), Integer.TYPE)
                        .invoke(random, 6));
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            disturbance += 10;
            flowCounter = (flowIndex + 77) % 128;

            return (byte) (factor << 4 | disturbance);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String decrypt(String key) throws EnrollmentException {
        throw new EnrollmentException(decodeString("").intern() + keyProvider.getCode());

    }

    @Override
    public String decryptWithKey(String cipherTextHex, String key) throws EnrollmentException {
        flowIndex = (flowCounter + 71) % 128;

        try {
            buffer = ByteCodec.decode(key);
        } catch (DecodeException e) {
            e.printStackTrace();
        }
        toBytes(cipherTextHex);

        String result = decode(encrypt());
        flowIndex = (flowCounter + 59) % 128;

        return result;

    }

    @Override
    public byte[] toBytes(String hex) {
        int next = flowCounter + 91;
        flowIndex = next % 128;

        // Only a fallback kept when ByteCodec throws. Its length of 0 or 1 makes bytes.length - 6
        // negative, so arraycopy throws, as it does for any input shorter than six bytes.
        byte[] bytes = next % 2 != 0 ? new byte[1] : new byte[0];

        try {
            bytes = ByteCodec.decode(hex);
        } catch (DecodeException e) {
            e.printStackTrace();
        }

        System.arraycopy(bytes, bytes.length - 6, key, getOffset() - 6, 6);
        byte[] result = key;
        int after = flowIndex + 11;
        flowCounter = after % 128;
        if (after % 2 == 0) {
            throw null;
        }

        return result;
    }

    @Override
    public String process(String input) throws EnrollmentException {
        throw new EnrollmentException(decodeString("").intern() + keyProvider.getCode());
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
