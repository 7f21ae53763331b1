/*
 * Encrypts and decrypts data with triple DES under one key fixed at construction, where a 16- or
 * 24-byte key is stored as 24 raw bytes. encrypt runs the text through encode, encrypts the
 * instance buffer with the DesEdeCipher engine and encodes the bytes with ByteCodec. decrypt
 * decodes the text into that buffer, decrypts it and turns it back with decode. Calls on one
 * instance share the buffer and key arrays, and most methods also step the static stateA and
 * stateB counters modulo 128.
 */
package app.payment3;

import analytics.Channel;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class TripleDesCipher extends AbstractBcdField {
    private static final Channel encodingConfig = Channel.DEFAULT;
    /**
     * Size of the buffer and key arrays created by the constructor, and the value getOffset
     * returns.
     */
    private static final int BLOCK_BYTES = 8;
    private static final int SALT_LENGTH = 15;
    private static int stateA = 1;
    private static int stateB = 0;
    private static char[] stringTable;
    AbstractCardSession cipherEngine = new DesEdeCipher();
    /**
     * The 24 key bytes, written once by installKey and read by every block operation.
     */
    private byte[] keyBytes;

    static {
        // Runs at class load, so the table is in place before any decodeString call reads from it.
        initStringTable();
        stateA = (stateB + 65) % 128;
    }

    /**
     * installKey runs first, so a rejected key stops construction before the buffer, key and
     * engine are created.
     */
    public TripleDesCipher(SecretKey key) throws EnrollmentException {
        installKey(key);
        this.buffer = new byte[BLOCK_BYTES];
        this.key = new byte[BLOCK_BYTES];
        this.cipherEngine = new DesEdeCipher();
    }

    /**
     * p holds start, length, character offset and rotation: length characters are copied from
     * stringTable at start, optionally rebuilt from the flag bytes of encoded, rotated left,
     * reversed when asked, then lowered by the offset.
     */
    private static String decodeString(int[] p, boolean reverse, String encoded){
        try {
            byte[] flags = (encoded != null) ? encoded.getBytes("") : null;
            int start = p[0];
            int length = p[1];
            int offset = p[2];
            int rotation = p[3];
            char[] table = stringTable;
            char[] chars = new char[length];
            System.arraycopy(table, start, chars, 0, length);
            if (flags != null) {
                stateA = (stateB + 73) % 128;
                char[] mixed;
                char prev;
                if (stateA % 2 == 0) {
                    mixed = new char[length];
                    prev = 1;
                } else {
                    mixed = new char[length];
                    prev = 0;
                }
                // Each output character is twice the table character minus the previous output,
                // plus one where the flag byte is 1; prev carries the chain forward.
                for (int idx = prev; idx < length; idx++) {
                    if (flags[idx] == 1) {
                        mixed[idx] = (char) ((chars[idx] << 1) + 1 - prev);
                        stateA = (stateB + 39) % 128;
                    } else {
                        mixed[idx] = (char) ((chars[idx] << 1) - prev);
                    }
                    prev = mixed[idx];
                }
                chars = mixed;
            }
            if (rotation > 0) {
                stateB = (stateA + 57) % 128;
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }
            if (reverse) {
                char[] reversed = new char[length];
                for (int idx = 0; idx < length; idx++) {
                    reversed[idx] = chars[length - idx - 1];
                }
                chars = reversed;
            }
            if (offset > 0) {
                for (int idx = 0; idx < length; idx++) {
                    stateA = (stateB + 91) % 128;
                    chars[idx] -= p[2];
                }
            }
            return new String(chars);
        } catch (Throwable thrown){
            throw rethrow(thrown);
        }
    }

    /**
     * Accepts only a non-null key whose algorithm name matches a decoded label, ignoring case; any
     * length other than 16 or 24 bytes is rejected with ServiceException.
     */
    private void installKey(SecretKey secretKey) throws ServiceException {
        stateA = (stateB + 37) % 128;
        if (stateA % 2 == 0){throw null;}
        if (secretKey == null) {
            throw new ServiceException(decodeString(new int[]{}, false, "").intern());
        }
        if (!secretKey.getAlgorithm().equalsIgnoreCase(decodeString(new int[]{}, false, "").intern())) {
            throw new ServiceException(decodeString(new int[]{}, true, "").intern());
        }
        // A 16-byte key K1K2 is extended to 24 bytes as K1K2K1 by copying its first 8 bytes to
        // offset 16, the two-key form of triple DES.
        if (secretKey.getEncoded().length == 16) {
            byte[] tmp = new byte[24];
            System.arraycopy(secretKey.getEncoded(), 0, tmp, 0, secretKey.getEncoded().length);
            System.arraycopy(secretKey.getEncoded(), 0, tmp, 16, BLOCK_BYTES);
            SecretKeySpec tripleDesKey = new SecretKeySpec(tmp, decodeString(new int[]{},false, "").intern());
            this.keyBytes = tripleDesKey.getEncoded();
        } else if (secretKey.getEncoded().length == 24) {
            stateB = (stateA + 69) % 128;
            this.keyBytes = secretKey.getEncoded();
        } else {
            throw new ServiceException(decodeString(new int[]{}, true, "").intern());
        }
    }
    
    public static void initStringTable(){
        stringTable = new char[] {
                
        };
    }

    /**
     * Any AppException2 from the engine is printed and rethrown as an EnrollmentException whose
     * message is the original's toString().
     */
    private byte[] encryptBlock(byte[] input) throws EnrollmentException {
        stateB = (stateA + 41) % 128;
        byte[] maybeEncryptedBlock;
        try {
            maybeEncryptedBlock = this.cipherEngine.encrypt(this.keyBytes, input);
        } catch (AppException2 e) {
            e.printStackTrace();
            throw new EnrollmentException(e.toString());
        }
        int next = stateA + 81;
        stateB = next % 128;
        if (next % 2 != 0){int integer = 36;int integercom = 0;int result = integer / integercom;}
        return maybeEncryptedBlock;
    }

    private byte[] decryptBlock(byte[] input) throws EnrollmentException {
        stateA = (stateB + 19) % 128;
        byte[] maybeDecryptedBlock;
        try {
            maybeDecryptedBlock = cipherEngine.decrypt(this.keyBytes, input);
        } catch (AppException2 e) {
            e.printStackTrace();
            throw new EnrollmentException(e.toString());
        }
        int next = stateA + 93;
        stateB = next % 128;
        if (next % 2 != 0){int integer = 50;int integercom = 0;int result = integer / integercom;}
        return maybeDecryptedBlock;
    }

    @Override
    public int getMaxLength() {
        int current = stateB;
        int next = current + 115;
        stateA = next % 128;
        // Gives SALT_LENGTH, 15, when stateB + 115 is odd and 91 otherwise; with stateB at 0 the
        // sum is 115, so the result is 15.
        int length = next % 2 == 0 ? 91 : SALT_LENGTH;
        current += 13;
        stateA = current % 128;
        return length;
    }

    @Override
    public String encrypt(String plainText) throws EnrollmentException {
        int next = stateA + 35;
        stateB = next % 128;
        if (next % 2 != 0){
            this.encode(plainText, encodingConfig);
            ByteCodec.encodeBytes(this.encryptBlock(this.buffer));
            throw null;
        }
        // The block encrypted is this.buffer as it stands after encode has handled the plain text.
        this.encode(plainText, encodingConfig);
        String result = ByteCodec.encodeBytes(this.encryptBlock(this.buffer));
        int after = stateA + 1;
        stateB = after % 128;
        if (after % 2 != 0){throw null;}
        return result;
    }

    @Override
    public String encryptWithKey(String key, String plainText) throws EnrollmentException {
        // Always throws, so data can only be encrypted under the key installed by the constructor.
        throw new EnrollmentException(decodeString(new int[]{}, true, "").intern() + encodingConfig.label());
    }

    @Override
    public byte getFillByte() {
        int next = stateB + 67;
        stateA = next % 128;
        if (next % 2 == 0){throw null;}
        return (byte) -1;
    }

    @Override
    public String decrypt(String encrypted) throws EnrollmentException {
        int next = stateA + 63;
        stateB = next % 128;
        // A failure to decode the input, of any exception type, is rewrapped as
        // EnrollmentException.
        try {
            if (next % 2 == 0) this.buffer = ByteCodec.decodeText(encrypted);
            else {this.buffer = ByteCodec.decodeText(encrypted);int integer = 5;int integercom = 0;int result = integer / integercom;}
        } catch (Exception e) {
            throw new EnrollmentException(e);
        }
        int after = stateB + 41;
        stateA = after % 128;
        if (after % 2 == 0) {
            decode(this.decryptBlock(this.buffer));
            throw null;
        }
        // The decoded bytes are kept in this.buffer before decryptBlock and decode turn them back
        // into text.
        return decode(this.decryptBlock(this.buffer));
    }

    @Override
    public String decryptWithKey(String key, String encrypted) throws EnrollmentException {
        throw new EnrollmentException(decodeString(new int[]{}, true, "").intern() + encodingConfig.label());
    }

    @Override
    public int getOffset() {
        stateB = (stateA + 105) % 128;
        int next = stateB + 89;
        stateA = next % 128;
        if (next % 2 == 0 ){int integer = 63;int integercom = 0;int result = integer / integercom;}
        return BLOCK_BYTES;
    }

    @Override
    public byte[] toBytes(String pan) {
        int next = stateB + 79;
        stateA = next % 128;
        byte[] bytes;
        if (next % 2 == 0){bytes = new byte[0];} else {bytes = new byte[0];}
        try {
            bytes = ByteCodec.decodeText(pan);
        } catch (DecodeException e) {
            e.printStackTrace();
        }
        int offset = bytes.length - 6;
        System.arraycopy(bytes, offset, this.key, this.getOffset() - 6, 6);
        return this.key;
    }

    @Override
    public String hash(String toBeHashed) throws EnrollmentException {
        int next = stateA + 73;
        stateB = next % 128;
        byte[] decoded;
        try {
            if (next % 2 == 0) decoded = this.buffer = ByteCodec.decodeText(toBeHashed);
            else {this.buffer = ByteCodec.decodeText(toBeHashed);throw null;}
        } catch (Exception e) {
            throw new EnrollmentException(e);
        }
        stateA = (stateB + 95) % 128;
        // Hashing here means decrypting the decoded input under the installed key, then
        // re-encoding it with encodeText and a false flag.
        String result = ByteCodec.encodeText(this.decryptBlock(decoded), false);
        stateB = (stateA + 55) % 128;
        return result;
    }
    

    /**
     * Casting to the erased type parameter T lets any checked throwable escape without being
     * declared; the RuntimeException return type only lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T{
        throw (T)t;
    }
}
