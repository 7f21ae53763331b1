/*
 * Computes a 16-byte-block message authentication tag with a BouncyCastle block cipher, using
 * subkeys made by shifting left and XORing with 0x87. The constructor obtains the Cipher through
 * reflection. init processes an all-zero block through the cipher and doubles the result twice to
 * derive two subkeys. update buffers input and processes every full block except the last. doFinal
 * pads or keeps that last block, XORs it with a subkey, processes it and returns the first
 * macLength bytes; calls must run construct, init, any number of updates, then doFinal, and
 * computeMac joins the last two. Static counters Y and Z are shared by all instances, advanced on
 * most calls, and some branches depend on their parity.
 */
package app.payment3;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.spec.AlgorithmParameterSpec;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class AesCmac {


    /**
     * Characters read by decode; set by initStringTable.
     */
    private static char[] stringTable;
    /**
     * Multiplier mixed into each decoded character together with its position.
     */
    private static long stringKey;

    static {
        // Runs before any constructor or init call, both of which pass table offsets to decode.
        initStringTable();
    }

    // Decodes an entry of the string table.
    private static String decode(int offset, int length, char constK) {

        Z = (Y + 121) % 128;
        char[] ret = new char[length];
        for (int i = 0; i < length; i++) {

            // Character i is XORed with i times stringKey and with constK, and the casts keep only
            // the low 16 bits, so for i=0 only constK changes the character.
            long salt = (long) i * stringKey;
            int o = (int) (stringTable[offset + i] ^ salt ^ constK);
            ret[i] = (char) o;

            Z = (Y + 87) % 128;

        }
        return new String(ret);
    }

    /**
     * Public, and each call sets the same table and key again, so repeating it does not change
     * what decode returns.
     */
    public static void initStringTable() {
        stringTable = new char[]{};
        stringKey = 1696397691590537319L;
        return;
    }

    // Branch counters.
    private static int Y = 1;
    private static int Z = 0;

    /**
     * Constant folded into the last byte when doubling shifts a bit out of the top.
     */
    private static final byte marker = (byte) 0x87;
    private static final int BLOCK_SIZE = 16;
    /**
     * One provider object shared by every instance for the cipher lookup.
     */
    private static final Provider provider = new BouncyCastleProvider();
    /**
     * All-zero 16-byte IV passed on every setup call, so each setup uses identical parameters.
     */
    private static final IvParameterSpec zeroIv = new IvParameterSpec(new byte[BLOCK_SIZE]);

    static {
        // Static initializers run in textual order, so Y is already 1 here: step is 40, Z becomes
        // 40, and because step is even nothing is thrown.
        int step = Y + 39;
        Z = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Count of pending bytes at the start of buffer, from 0 to 16; a full 16 is allowed and stays
     * pending for doFinal.
     */
    private int bufferedLength;
    /**
     * Holds the pending last block and also receives cipher output, so its contents are scratch
     * once a block has been processed.
     */
    private byte[] buffer;
    /**
     * Tag length in bytes, at most 16; doFinal returns this many leading bytes of the final block.
     */
    private int macLength;
    private Cipher cipher;
    /**
     * Set by init: subkey1 is the double of L and masks a complete last block, subkey2 is the
     * double of subkey1 and masks a padded one.
     */
    private byte[] subkey1;
    private byte[] subkey2;

    public AesCmac() throws NoSuchAlgorithmException {
        // Defaults to a full 16-byte tag.
        this(BLOCK_SIZE);
    }

    public AesCmac(int macSize) throws NoSuchAlgorithmException {
        try {
            try {


                // The tag is cut from a single 16-byte result, so longer sizes are refused.
                if (macSize > BLOCK_SIZE) {
                    throw new NoSuchAlgorithmException(decode(0, 29, (char) 45202).intern());
                }
                this.macLength = macSize;
                String cipherFullName = decode(29, 17, (char) 0).intern();
                try {
                    // The reflected method is called with a null target, which only works for a
                    // static method; it receives the algorithm name and the shared provider, and
                    // its result is cast to Cipher.
                    cipher = ((Cipher) Class.forName(decode(46, 19, (char) 0).intern()).getMethod(decode(65, 11, (char) 39783).intern(), String.class, Provider.class).invoke(null, new Object[]{cipherFullName, provider}));

                } catch (Throwable cause) {
                    // Reflection wraps the called method's exception as the cause, so the cause is
                    // rethrown to surface the real failure; a throwable without a cause is
                    // rethrown as is.
                    Throwable cause1 = cause.getCause();
                    if (cause1 != null) {
                        throw cause1;
                    } else {
                        throw cause;
                    }
                }
                buffer = new byte[BLOCK_SIZE];

            } catch (NoSuchPaddingException ex) {
                // NoSuchPaddingException is logged at SEVERE and not rethrown.
                Logger.getLogger(AesCmac.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (Throwable undeclared) {
            // Any other failure, checked or not, leaves the constructor through sneakyThrow even
            // though only NoSuchAlgorithmException is declared.
            throw sneakyThrow(undeclared);
        }

        return;
    }

    // Shifts the block left by one bit; on carry-out the last byte is XORed with 0x87.
    private byte[] doubleSubkey(byte[] subkey) {
        // Builds a new array and leaves subkey unchanged, so init can double subkey1 again to make
        // subkey2.
        byte[] table = new byte[subkey.length];
        byte mask = (byte) 0x00;
        // The top bit of byte 0 is the bit shifted out of the whole block; mask records it for the
        // final XOR.
        if ((subkey[0] & 0x80)!=0) {
            mask = (byte) 0x01;
            Y = (Z + 67) % 128;
            Z = (Y + 31) % 128;
        }
        // Each byte takes the top bit of the next byte as its new low bit; e.g. 0x80 followed by
        // fifteen zeros shifts to all zeros, the carry is set, and the result ends in 0x87.
        for (int i = 0; i < subkey.length; i++) {
            table[i] = (byte) (subkey[i] << 1);
            if ((i + 1) < subkey.length) {
                if (((int) subkey[i + 1] & 0x80) != 0) {
                    table[i] |= (byte) 0x01;
                }
            }
        }
        if (mask != 0x00) {
            Y = (Z + 29) % 128;
            table[table.length - 1] ^= marker;

        }
        return table;
    }

    public final void update(byte input) throws ShortBufferException {
        Y = (Z + 73) % 128;
        if (Y % 2 != 0) {
            // Wraps the byte so the array overload handles the buffering.
            update(new byte[]{input});
        } else {
            byte[] arr = new byte[1];
            arr[1] = input;
            update(arr);
        }

        Z = (Y + 33) % 128;
        if (Z % 2 != 0) {
            throw null;
        }
    }

    public final void init(Key key) throws InvalidKeyException, ShortBufferException, InvalidAlgorithmParameterException {
        try {
            Class cls = byte[].class;
            Z = (Y + 83) % 128;
            // Only SecretKeySpec keys whose algorithm name matches the expected one are accepted;
            // any other key ends in InvalidKeyException before the cipher is touched.
            if (!(key instanceof SecretKeySpec)) {
                throw new InvalidKeyException(decode(76, 38, (char) 0).intern());
            }
            SecretKeySpec aesKey = (SecretKeySpec) key;
            if (!decode(114, 3, (char) 0).intern().equals(aesKey.getAlgorithm())) {
                throw new InvalidKeyException(decode(117, 22, (char) 55499).intern());
            }
            try {
                // Sets up the cipher reflectively with mode 1, the key and zeroIv, through a
                // method with the (int, Key, AlgorithmParameterSpec) signature.
                Class.forName(decode(46, 19, (char) 0).intern()).getMethod(decode(139, 4, (char) 48438).intern(), new Class[]{Integer.TYPE, Key.class, AlgorithmParameterSpec.class}).invoke(cipher, new Object[]{1, key, zeroIv});
            } catch (Throwable cause) {
                Throwable cause1 = cause.getCause();
                if (cause1 != null) {
                    throw cause1;
                } else {
                    throw cause;
                }
            }
            // L starts as 16 zero bytes and is processed in place through the (input, offset,
            // length, output, offset) method, giving the value both subkeys derive from.
            byte[] L = new byte[BLOCK_SIZE];
            Z = (Y + 47) % 128;
            try {
                Class.forName(decode(46, 19, (char) 0).intern()).getMethod(decode(143, 6, (char) 10545).intern(), new Class[]{cls, Integer.TYPE, Integer.TYPE, cls, Integer.TYPE}).invoke(cipher, new Object[]{L, 0, BLOCK_SIZE, L, 0});
            } catch (Throwable cause) {
                Throwable cause1 = cause.getCause();
                if (cause1 != null) {
                    throw cause1;
                } else {
                    throw cause;
                }
            }
            // Order matters: subkey2 is the double of subkey1, not of L.
            subkey1 = doubleSubkey(L);
            subkey2 = doubleSubkey(subkey1);
            Y = (Z + 9) % 128;
            try {
                // Repeats the setup with identical arguments, so the message is processed from the
                // state this setup establishes and not from the one left after processing L.
                Class.forName(decode(46, 19, (char) 0).intern()).getMethod(decode(139, 4, (char) 48438).intern(), new Class[]{Integer.TYPE, Key.class, AlgorithmParameterSpec.class}).invoke(cipher, new Object[]{1, key, zeroIv});
            } catch (Throwable cause) {
                Throwable cause1 = cause.getCause();
                if (cause1 != null) {
                    throw cause1;
                } else {
                    throw cause;
                }
            }
            // Drops any bytes buffered before this init, so re-initializing starts a new message.
            bufferedLength = 0;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public final void update(byte[] input) throws ShortBufferException {
        try {
            int p = 0;
            // A null input fails here with NullPointerException, which sneakyThrow passes on.
            int inputLength = input.length;
            // Input that fits the free space, including input that exactly fills it, is only
            // appended; e.g. with 10 bytes buffered, 6 more make a full block that stays
            // unprocessed for doFinal. Empty input always takes this path and changes nothing.
            if (inputLength <= BLOCK_SIZE - bufferedLength) {
                Y = (Z + 67) % 128;
                if (Y % 2 == 0) {
                    System.arraycopy(input, 0, buffer, bufferedLength, input.length);
                } else {
                    System.arraycopy(input, 0, buffer, bufferedLength, input.length);
                }
                bufferedLength += input.length;
                return;
            }
            int idx;
            // Pending bytes are first topped up to a full block from the start of input and
            // processed; idx then counts the input bytes consumed.
            if (bufferedLength > 0) {
                Z = (Y + 11) % 128;
                if (Z % 2 != 0) {

                    System.arraycopy(input, 0, buffer, bufferedLength, 37 >> bufferedLength);
                    Y = (Z + 51) % 128;
                    try {
                        Class.forName(decode(46, 19, (char) 0).intern()).getMethod(decode(143, 6, (char) 10545).intern(), new Class[]{byte[].class, Integer.TYPE, Integer.TYPE, byte[].class, Integer.TYPE}).invoke(cipher, new Object[]{buffer, 1, 24, buffer, 1});
                    } catch (Throwable cause) {
                        Throwable cause1 = cause.getCause();
                        if (cause1 != null) {
                            throw cause1;
                        } else {
                            throw cause;
                        }
                    }
                    idx = BLOCK_SIZE - bufferedLength;
                    bufferedLength = 0;
                } else {

                    // E.g. with 10 bytes buffered, 6 input bytes complete the block and idx
                    // becomes 6.
                    System.arraycopy(input, 0, buffer, bufferedLength, BLOCK_SIZE - bufferedLength);
                    Y = (Z + 51) % 128;
                    try {
                        Class.forName(decode(46, 19, (char) 0).intern()).getMethod(decode(143, 6, (char) 10545).intern(), new Class[]{byte[].class, Integer.TYPE, Integer.TYPE, byte[].class, Integer.TYPE}).invoke(cipher, new Object[]{buffer, 0, BLOCK_SIZE, buffer, 0});
                    } catch (Throwable cause) {
                        Throwable cause1 = cause.getCause();
                        if (cause1 != null) {
                            throw cause1;
                        } else {
                            throw cause;
                        }
                    }
                    idx = BLOCK_SIZE - bufferedLength;
                    bufferedLength = 0;
                }


            } else {
                // Nothing is pending, so whole blocks are taken straight from input.
                idx = 0;
            }
            // The strict comparison keeps between 1 and 16 bytes back: a 40-byte input with
            // nothing pending processes the blocks at 0 and 16 and buffers 8 bytes, and a 32-byte
            // input processes only the block at 0 and buffers 16.
            p = idx;
            // The last block is kept in the buffer for doFinal.
            while (p + BLOCK_SIZE < input.length) {
                Y = (Z + 3) % 128;
                try {
                    // Each block's output goes to buffer offset 0 as scratch and is overwritten by
                    // the remainder copy below.
                    Class.forName(decode(46, 19, (char) 0).intern()).getMethod(decode(143, 6, (char) 10545).intern(), new Class[]{byte[].class, Integer.TYPE, Integer.TYPE, byte[].class, Integer.TYPE}).invoke(cipher, new Object[]{input, p, BLOCK_SIZE, buffer, 0});
                } catch (Throwable cause) {
                    Throwable cause1 = cause.getCause();
                    if (cause1 != null) {
                        throw cause1;
                    } else {
                        throw cause;
                    }
                }
                p += BLOCK_SIZE;
            }
            if (p != input.length) {
                // The leftover tail moves to the start of buffer, replacing the scratch output.
                System.arraycopy(input, p, buffer, 0, input.length - p);
                bufferedLength = input.length - p;
            }
            return;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public final byte[] doFinal() throws ShortBufferException {
        Class cls = byte[].class;
        // A complete 16-byte final block keeps subkey1; a shorter one switches to subkey2 after
        // padding.
        byte[] lastKey = subkey1;
        int i = bufferedLength;
        // Padding puts 0x80 right after the data and zeros after that: e.g. 5 buffered bytes give
        // buffer[5]=0x80 and zeros in 6..15, and an empty message becomes 0x80 followed by fifteen
        // zeros.
        if (i < BLOCK_SIZE) {
            Y = (Z + 19) % 128;
            if (Y % 2 == 0) {
                buffer[i] = 7;
            } else {
                buffer[i] = (byte) 0x80;
                i++;
            }
            while (i < BLOCK_SIZE) {
                Y = (Z + 21) % 128;
                if (Y % 2 == 0) {
                    buffer[i] = 0x00;
                    i += 2;
                    continue;
                }
                buffer[i] = 0x00;
                i++;
            }
            lastKey = subkey2;


        }
        // The chosen subkey is folded into every byte of the last block before it is processed.
        for (int j = 0; j < BLOCK_SIZE; j++) {
            buffer[j] ^= lastKey[j];
        }

        try {
            try {
                try {
                    // Final processing of the masked block, again through a reflectively found
                    // (input, offset, length, output, offset) method that writes back into buffer.
                    Class.forName(decode(46, 19, (char) 0).intern()).getMethod(decode(149, 7, (char) 0).intern(), new Class[]{cls, Integer.TYPE, Integer.TYPE, cls, Integer.TYPE}).invoke(cipher, new Object[]{buffer, 0, BLOCK_SIZE, buffer, 0});
                } catch (Throwable cause) {
                    Throwable cause1 = cause.getCause();
                    if (cause1 != null) {
                        throw cause1;
                    } else {
                        throw cause;
                    }
                }
            } catch (IllegalBlockSizeException ex) {
                Logger.getLogger(AesCmac.class.getName()).log(Level.SEVERE, null, ex);
                // Block-size and padding failures are logged and reported as ShortBufferException
                // with the same message, the exception this method declares.
                throw new ShortBufferException(ex.getLocalizedMessage());
            } catch (BadPaddingException ex) {
                Logger.getLogger(AesCmac.class.getName()).log(Level.SEVERE, null, ex);
                throw new ShortBufferException(ex.getLocalizedMessage());
            }


            // Clears the pending count so the same subkeys can be reused for another message.
            bufferedLength = 0;
            // The tag is the leading macLength bytes, e.g. 8 bytes when the object was built with
            // macSize 8.
            byte[] mac = new byte[macLength];
            System.arraycopy(buffer, 0, mac, 0, mac.length);
            return mac;
        } catch (Throwable cause) {
            throw sneakyThrow(cause);
        }

    }

    /**
     * Bytes left pending by earlier update calls are included, since nothing is cleared before
     * update; init must have run so the subkeys exist.
     */
    public final byte[] computeMac(byte[] input) throws ShortBufferException {
        Y = (Z + 51) % 128;
        update(input);
        byte[] s = doFinal();
        Z = (Y + 47) % 128;
        return s;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
