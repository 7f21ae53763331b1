/*
 * Encrypts and decrypts field values for the BCD field base class. The values pass through two
 * block operations with a key array built from a caller-given string. encryptWithKey encodes the
 * plain text into buffer, overwrites its tail with random bytes, fills key through toBytes, then
 * runs encryptBlock, transform with key, encryptBlock again, and ByteCodec text encoding.
 * decryptWithKey runs the same chain in reverse. The static counters jumpCounter and jumpIndex are
 * shared by all instances and rewritten by most methods, and their parity picks branches. encrypt,
 * decrypt and hash without a key always throw EnrollmentException.
 */
package app.payment3;

import analytics.Channel;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * En charge de chiffrer les champs
 */
public class CipherWrapper extends AbstractBcdField {
    /**
     * Static, so it is shared across all instances and threads; many methods read it and write a
     * new value modulo 128, and some branches depend on its parity.
     */
    private static int jumpCounter = 1;
    private static final int RANDOM_START = 8;
    private static final String NO_TEXT = null;
    private static final String NO_LABEL = null;
    /**
     * Character table read only by decodeString and filled by initStrings, which the static
     * initializer calls before any decoding.
     */
    private static char[] encodedChars;
    private static final int BLOCK_SIZE = 16;
    private static final int HEADER_LENGTH = 1;
    private static final int MAX_LENGTH = 10;
    private static final int HEADER_INDEX = 0;
    private static final byte PADDING_BYTE = 0;
    /**
     * Mixed into every decoded character as i * stringMask, so each position in a string gets a
     * different mask.
     */
    private static long stringMask;
    private static final Channel MODE;
    private static int jumpIndex;
    /**
     * Checked again by checkKey at the start of every block operation.
     */
    private SecretKey secretKey;

    static {
        initStrings();
        MODE = Channel.DEFAULT;
        final int check = jumpCounter + 35;
        jumpIndex = check % 128;
        if (check % 2 != 0) {
            int crash = 21 / 0;
        }
    }

    /**
     * The key is validated before any field is set, so a null key or one with the wrong algorithm
     * name fails construction. buffer and key are both 16 bytes; key holds nothing useful until
     * toBytes fills it.
     */
    public CipherWrapper(final SecretKey pKey) throws EnrollmentException {
        checkKey(pKey);
        this.secretKey = pKey;

        this.buffer = new byte[BLOCK_SIZE];
        key = new byte[BLOCK_SIZE];
    }

    /**
     * Writes randomByte values into buffer from the start position up to index 15. Example:
     * jumpIndex 0 gives next 21, which is odd, so position is 8 and indices 8 to 15 get 8 random
     * bytes; an even next gives 87, and the loop then writes nothing.
     */
    private void fillRandom() {
        int counter = jumpIndex;
        final int next = counter + 21;
        jumpCounter = next % 128;
        int position;
        if (next % 2 == 0) {
            position = 87;
        } else {
            position = 8;
        }
        counter += 115;
        jumpCounter = counter % 128;
        for (; position < 16; position++) {
            buffer[position] = randomByte();
        }
    }

    public static void initStrings() {
        encodedChars = new char[]{};
        stringMask = -5523819471426050856L;
    }

    /**
     * Builds each character as encodedChars[offset + i] XOR (i * stringMask) XOR mask, keeping the
     * low 16 bits of the long. It reads indices offset to offset + length - 1, so a range past the
     * table throws ArrayIndexOutOfBoundsException.
     */
    private static String decodeString(final int offset, final int length, final char mask) {
        final int step = jumpIndex = (jumpCounter + 69) % 128;
        char[] cs = new char[length];
        jumpCounter = (step + 75) % 128;
        for (int i = 0; i < length; i++) {
            jumpIndex = (jumpCounter + 51) % 128;
            cs[i] = (char) (encodedChars[offset + i] ^ i * stringMask ^ mask);
        }

        return new String(cs);
    }

    /**
     * Throws ServiceException when the key is null or its algorithm name differs, ignoring case,
     * from a fixed name; the null test must come before getAlgorithm is called.
     */
    private void checkKey(final SecretKey pKey) throws ServiceException {
        final int check = jumpCounter + 43;
        jumpIndex = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        if (pKey == null) {
            throw new ServiceException(decodeString(215, 43, '\ucb0a').intern());
        }

        boolean algorithmMatches = pKey.getAlgorithm().equalsIgnoreCase(decodeString(258, 3, '\u9bf7').intern());
        if (!algorithmMatches) {
            throw new ServiceException(decodeString(261, 36, '\0').intern());
        }
        final int next = jumpIndex + 63;
        jumpCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public int getMaxLength() {
        final int check = jumpCounter + 91;
        jumpIndex = check % 128;
        if (check % 2 != 0) {
            throw null;
        }

        return MAX_LENGTH;
    }

    /**
     * Unsupported without a key: always throws, and the message ends with the label of MODE.
     */
    @Override
    public String encrypt(final String pValue) throws EnrollmentException {
        String message = decodeString(52, 53, '\0').intern();
        throw new EnrollmentException(message + MODE.getLabel());
    }

    /**
     * Order matters: encode fills buffer before encryptBlock reads it, and toBytes fills key
     * before transform uses it. The result is text from ByteCodec over the second encryption pass.
     */
    @Override
    public String encryptWithKey(final String keyValue, final String plain) throws EnrollmentException {
        jumpIndex = (jumpCounter + 93) % 128;
        encode(plain, MODE);
        toBytes(keyValue);

        // First pass encrypts the whole 16-byte buffer. The second pass encrypts the transform of
        // that output with key.
        final byte[] resultBytes = encryptBlock(buffer);
        final String result = ByteCodec.encode(encryptBlock(transform(resultBytes, key)));
        jumpCounter = (jumpIndex + 71) % 128;
        return result;
    }

    /**
     * Runs the superclass encoding, then fillRandom. The random bytes are written after encoding,
     * so they replace whatever the encoding left in buffer from index 8 on.
     */
    @Override
    public void encode(final String pValue, final Channel pMode) {
        final int check = jumpCounter + 81;
        jumpIndex = check % 128;

        if (check % 2 != 0) {
            super.encode(pValue, pMode);
            fillRandom();
            throw null;
        }
        super.encode(pValue, pMode);
        fillRandom();
    }

    /**
     * Returns 93 when jumpCounter + 33 is odd, otherwise -86 (0xAA as a byte). Example:
     * jumpCounter 0 gives 33, which is odd, so the value is 93.
     */
    @Override
    public byte getFillByte() {
        int counter = jumpCounter;
        final int next = counter + 33;
        jumpIndex = next % 128;
        final int fill = next % 2 != 0 ? 93 : -86;

        counter += 25;
        jumpIndex = counter % 128;

        if (counter % 2 != 0) {
            throw null;
        }

        return (byte) fill;
    }

    @Override
    public String decrypt(final String pValue) throws EnrollmentException {
        String message = decodeString(52, 53, '\0').intern();
        throw new EnrollmentException(message + MODE.getLabel());
    }

    /**
     * Inverse of encryptWithKey: decode the text, decrypt, transform with the key built from
     * keyValue, decrypt again, and convert the bytes to text.
     */
    @Override
    public String decryptWithKey(final String keyValue, final String pValue) throws EnrollmentException {
        jumpIndex = (jumpCounter + 67) % 128;

        // Starts empty so that, if decoding fails, the catch branch still runs the full chain on a
        // zero-length array.
        byte[] bytes = new byte[] {};
        try {
            bytes = ByteCodec.decode(pValue);
        } catch (final DecodeException e) {
            e.printStackTrace();

            toBytes(keyValue);
            return bytesToText(decryptBlock(transform(decryptBlock(bytes), key)));
        }
        jumpIndex = (jumpCounter + 49) % 128;

        toBytes(keyValue);
        return bytesToText(decryptBlock(transform(decryptBlock(bytes), key)));
    }

    @Override
    public int getOffset() {
        jumpIndex = (jumpCounter + 51) % 128;

        // Returns the block size, 16.
        return BLOCK_SIZE;
    }

    /**
     * Chiffre le contenu donné avec la clé de chiffrement
     *
     * @param pValue les octets à chiffrer
     * @return Le parametre d'entree chiffre
     * @throws ServiceException si la clé est invalide ou si le chiffrement échoue
     */
    private byte[] encryptBlock(final byte[] pValue) throws ServiceException {
        // Any Throwable, checked or not, reaches the outer catch and is rethrown unchanged through
        // sneakyThrow. The exception is the listed crypto exceptions, which are first wrapped in
        // ServiceException.
        try {
            checkKey(secretKey);

            final byte[] result;
            try {
                final String instanceSpec = decodeString(157, 17, '\u98c9').intern();

                jumpCounter = (jumpIndex + 51) % 128;
                jumpIndex = (jumpCounter + 17) % 128;
                final Object cipher;
                try {
                    // Looks up a class by name and calls a static factory method on it with the
                    // spec string, by reflection. The same class name is used for the two later
                    // calls.
                    cipher = Class.forName(decodeString(174, 19, '\0').intern())
                            .getMethod(decodeString(193, 11, '\u05d3').intern(), String.class)
                            .invoke(null, instanceSpec);
                } catch (final Throwable thrown) {
                    // Reflection wraps exceptions thrown by the target in
                    // InvocationTargetException. Rethrowing the cause lets the crypto catch below
                    // see the real exception.
                    final Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }

                try {
                    // Calls a method taking an int and a Key on the new instance, passing 1 and
                    // the secret key; decryptBlock passes 2 at this step.
                    Class.forName(decodeString(174, 19, '\0').intern())
                            .getMethod(decodeString(204, 4, '\u2974').intern(), int.class, Key.class)
                            .invoke(cipher, 1, secretKey);
                } catch (final Throwable thrown) {
                    final Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                jumpIndex = (jumpCounter + 73) % 128;

                try {
                    // Calls a method taking a byte array on the configured instance and casts its
                    // return value to byte[].
                    result = (byte[]) Class.forName(decodeString(174, 19, '\0').intern())
                            .getMethod(decodeString(208, 7, '\0').intern(), byte[].class)
                            .invoke(cipher, (Object) pValue);
                } catch (final Throwable thrown) {
                    final Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                final int check = jumpIndex + 47;
                jumpCounter = check % 128;

                if (check % 2 == 0) {
                    throw null;
                }
            } catch (final NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | InvalidKeyException | IllegalBlockSizeException e) {
                throw new ServiceException(e);
            }

            return result;
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Déchiffre le contenu donné avec la clé de chiffrement
     *
     * @param pValue les octets à déchiffrer
     * @return Le parametre d'entree déchiffré
     * @throws ServiceException si la clé est invalide ou si le déchiffrement échoue
     */
    private byte[] decryptBlock(final byte[] pValue) throws ServiceException {
        try {
            // Same reflective steps as encryptBlock, except that the int passed with the key is 2.
            checkKey(secretKey);

            final byte[] result;
            try {
                final String instanceSpec = decodeString(157, 17, '\u98c9').intern();

                jumpCounter = (jumpIndex + 109) % 128;
                jumpIndex = (jumpCounter + 75) % 128;
                final Object cipher;
                try {
                    cipher = Class.forName(decodeString(174, 19, '\0').intern())
                            .getMethod(decodeString(193, 11, '\u05d3').intern(), String.class)
                            .invoke(null, instanceSpec);
                } catch (final Throwable thrown) {
                    final Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }

                try {
                    Class.forName(decodeString(174, 19, '\0').intern())
                            .getMethod(decodeString(204, 4, '\u2974').intern(), int.class, Key.class)
                            .invoke(cipher, 2, secretKey);
                } catch (final Throwable thrown) {
                    final Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                jumpCounter = (jumpIndex + 55) % 128;

                try {
                    result = (byte[]) Class.forName(decodeString(174, 19, '\0').intern())
                            .getMethod(decodeString(208, 7, '\0').intern(), byte[].class)
                            .invoke(cipher, (Object) pValue);
                } catch (final Throwable thrown) {
                    final Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
            } catch (final NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | InvalidKeyException | IllegalBlockSizeException e) {
                throw new ServiceException(e);
            }

            return result;
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Construit la clé : un octet d'en-tête, les octets décodés de la sous-clé,
     * puis des octets nuls jusqu'à la fin du tableau
     *
     * @param value la valeur de la clé, dont le premier caractère est un chiffre
     * @return le tableau de la clé rempli
     */
    @Override
    public byte[] toBytes(final String value) {
        // Builds the header byte from prefix shifted left by 4, OR'd with the digit in the first
        // character. Example: on the odd branch, a 14-character value starting with '3' gives
        // prefix 2 and header 2 << 4 | 3 = 35. An int shift by 50 uses 50 & 31 = 18.
        final int check = jumpIndex + 115;
        jumpCounter = check % 128;

        final int prefix;
        if (check % 2 == 0) {
            prefix = value.length() << 50;
        } else {
            prefix = value.length() - 12;
        }
        // On the odd branch, any value shorter than 12 characters gives a negative prefix and is
        // rejected here.
        if (prefix < 0) {
            throw new IllegalArgumentException(decodeString(112, 45, '\u8d01').intern());
        }
        // Integer.parseInt throws NumberFormatException if the first character is not a digit, and
        // (byte) keeps only the low 8 bits of the result.
        final byte count = (byte) (prefix << 4 | (byte) Integer.parseInt(value.substring(0, 1)));
        key[0] = count;

        // key is the instance array itself, overwritten on each call and returned without a copy.
        // More than 15 decoded bytes would make arraycopy throw IndexOutOfBoundsException.
        String subKey = value.substring(1);
        // Longueur impaire : on complète subKey avec le second caractère
        // de l'encodage d'un octet nul
        if (subKey.length() % 2 != 0) {
            final byte[] tt = new byte[] { 0 };
            final String t = ByteCodec.encode(tt);
            subKey = StringHelper.newBuilder(subKey).append(t.charAt(1)).toString();
        }
        byte[] subKeyBytes = new byte[] {};
        try {
            subKeyBytes = ByteCodec.decode(subKey);
        } catch (final DecodeException e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
        System.arraycopy(subKeyBytes, 0, key, 1, subKeyBytes.length);

        int indexCount = subKeyBytes.length + 1;
        // Pads the rest of the 16-byte key with zeros. The even branch steps the index by 115,
        // which ends the loop after a single write.
        while (indexCount < key.length) {
            final int step = jumpIndex + 89;
            jumpCounter = step % 128;
            if (step % 2 != 0) {
                key[indexCount] = PADDING_BYTE;
                indexCount++;
            } else {
                key[indexCount] = PADDING_BYTE;
                indexCount += 115;
            }
        }

        return key;
    }

    /**
     * Combine deux valeurs tirées d'un {@link SecureRandom} en un octet, la première en poids fort
     */
    public byte randomByte() {
        // Draws two values from a new SecureRandom, each through a method called by reflection
        // with bound 16. The first value goes into the high four bits.
        try {
            final Object random;
            try {
                random = SecureRandom.class.getDeclaredConstructor().newInstance();
            } catch (final Throwable thrown) {
                final Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }
            jumpCounter = (jumpIndex + 61) % 128;

            final int high;
            try {
                high = (Integer) SecureRandom.class.getMethod(decodeString(105, 7, '\0').intern(), int.class)
                        .invoke(random, 16);
            } catch (final Throwable thrown) {
                final Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }

            jumpIndex = (jumpCounter + 49) % 128;
            final int low;
            try {
                low = (Integer) SecureRandom.class.getMethod(decodeString(105, 7, '\0').intern(), int.class)
                        .invoke(random, 16);
            } catch (final Throwable thrown) {
                final Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }

            // (byte) high is shifted as an int. Example: high 10 and low 3 give 160 | 3 = 163,
            // which is -93 as a byte.
            final byte result = (byte) (low | (byte) high << 4);
            final int check = jumpCounter + 27;
            jumpIndex = check % 128;
            if (check % 2 != 0) {
                throw null;
            }

            return result;
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Opération non supportée : lève toujours une exception
     *
     * @param value la valeur ignorée
     * @return ne retourne jamais
     */
    @Override
    public String hash(final String value) throws EnrollmentException {
        String message = decodeString(0, 52, '\uf08b').intern();
        throw new EnrollmentException(message + MODE.getLabel());
    }

    // Relance une exception sans avoir à la déclarer
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

}
