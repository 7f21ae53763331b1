package app.payment3;

import analytics.EventCategory;

import java.io.IOException;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import util.ByteArrays;

public class TaggedKeyParams extends RsaKeyMaterial {
    private static long decodeKey = 1305351695373356290L;
    private static final int KEY_SIZE = 4;
    private static final byte TAG_PLAIN = 2;
    private static int opCounter = 1;
    private static int opState;
    public static final int DEFAULT_BLOCK_SIZE = 36;
    private int keySize = 144;
    protected byte[] keyBytes = new byte[KEY_SIZE];

    public TaggedKeyParams(byte[] keyBytes, byte[] modulus, byte[] exponent, KeySpec.EventCategory algorithm, CardPacket packet, int keySize) throws WalletException {
        this(keyBytes, modulus, exponent, algorithm, packet, keySize, true);
    }

    public TaggedKeyParams(byte[] keyBytes, byte[] modulus, byte[] exponent, KeySpec.EventCategory algorithm, CardPacket packet, int keySize, boolean init) throws WalletException {
        super(modulus, exponent, algorithm, packet);
        if (keyBytes.length != 4) {
            throw new WalletException(new IllegalArgumentException(decodeString("").intern()));
        }
        if (keySize > 0) {
            this.keySize = keySize;
        }
        this.keyBytes = ByteArrays.copy(keyBytes);
        if (init) {
            applyKeySize(this.keySize);
            configureBlocks(DEFAULT_BLOCK_SIZE, this.keySize);
            publicKeyData = new KeyBlobEncoder(this).getPublicKey();
        }
    }

    // Decodes an obfuscated string literal; the first four chars form the mask.
    private static String decodeString(String str) {
        char[] chars = null;
        int i = opCounter;
        opState = (i + 9) % 128;
        if (str != null) {
            i += 105;
            opState = i % 128;
            chars = str.toCharArray();
        }
        char[] shuffleByMask = CharShuffler.shuffleByMask(decodeKey, chars);
        for (int i2 = KEY_SIZE; i2 < shuffleByMask.length; i2++) {
            shuffleByMask[i2] = (char) ((int) ((shuffleByMask[i2] ^ shuffleByMask[i2 % KEY_SIZE]) ^ (((long) (i2 - 4)) * decodeKey)));
            int i3 = 123 + opCounter;
            opState = i3 % 128;
        }
        return new String(shuffleByMask, KEY_SIZE, shuffleByMask.length - 4);
    }

    // Compares the runtime classes reflectively before comparing the fields.
    @Override
    public boolean equals(Object other) {
        try {
            if (other == null) {
                return false;
            }
            Object obj;
            int i = 33 + opState;
            opCounter = i % 128;
            try {
                if (i % 2 != 0) {
                    obj = Object.class.getMethod(decodeString("").intern(), (Class[]) null).invoke(this, (Object[]) null);
                } else {
                    Object.class.getMethod(decodeString("").intern(), (Class[]) null).invoke(this, (Object[]) null);
                    throw null;
                }
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause == null) {
                    throw th;
                }
                throw cause;
            }
            Object invoke;
            try {
                invoke = Object.class.getMethod(decodeString("").intern(), (Class[]) null).invoke(other, (Object[]) null);
            } catch (Throwable th2) {
                Throwable cause2 = th2.getCause();
                if (cause2 == null) {
                    throw th2;
                }
                throw cause2;
            }
            if (obj != invoke) {
                i = 9 + opState;
                opCounter = i % 128;
                return false;
            } else if (this.keySize != ((TaggedKeyParams) other).keySize) {
                return false;
            } else {
                if (!Arrays.equals(this.keyBytes, ((TaggedKeyParams) other).keyBytes)) {
                    i = 55 + opCounter;
                    opState = i % 128;
                    if (i % 2 != 0) {
                        throw null;
                    }
                    return false;
                }
                return true;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public int hashCode() {
        int i = 79 + opCounter;
        opState = i % 128;
        if (i % 2 != 0) {
            return (7068 >> this.keySize) + 77 - Arrays.hashCode(this.keyBytes);
        }
        return ((371 + this.keySize) * 53) + Arrays.hashCode(this.keyBytes);
    }

    @Override
    public byte getTagType() {
        int i = 103 + opCounter;
        opState = i % 128;
        int i2 = i % 2 != 0 ? 4 : TAG_PLAIN;
        opState = (opCounter + 81) % 128;
        return (byte) i2;
    }

    public void setKeyBytes(byte[] keyBytes) {
        int i = 35 + opCounter;
        opState = i % 128;
        if (!(i % 2 != 0)) {
            this.keyBytes = keyBytes;
        } else {
            this.keyBytes = keyBytes;
            int i2 = 57 / 0;
        }
        int i3 = opState + 33;
        opCounter = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void setPublicKey(RSAPublicKey rSAPublicKey) throws WalletException {
        super.setPublicKey(rSAPublicKey);
        configureBlocks(DEFAULT_BLOCK_SIZE, this.keySize);
        publicKeyData = new KeyBlobEncoder(this).getPublicKey();
        int i = opState + 123;
        opCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    @Override
    public byte[] encodeKey() throws IOException {
        int i = 49 + opCounter;
        opState = i % 128;
        byte[] encoded = i % 2 == 0 ? encodeTagged((byte) 2, this.keyBytes) : encodeTagged((byte) 5, this.keyBytes);
        opCounter = (opState + 101) % 128;
        return encoded;
    }

    @Override
    public byte[] getKeyBytes() {
        int i = 57 + opState;
        opCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        byte[] bArr2 = this.keyBytes;
        opCounter = (opState + 51) % 128;
        return bArr2;
    }

    @Override
    public byte[] getSessionData() {
        byte[] bArr = sessionData;
        int i = opState + 79;
        opCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return bArr;
    }

    public int getKeySize() {
        int i = this.keySize;
        int i2 = opState + 35;
        opCounter = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 17 / 0;
        }
        return i;
    }

    public byte[] getKeyData() {
        opCounter = (opState + 3) % 128;
        byte[] bArr = this.keyBytes;
        opState = (opCounter + 79) % 128;
        return bArr;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
