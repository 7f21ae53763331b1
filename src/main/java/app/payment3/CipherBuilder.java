package app.payment3;

import javax.crypto.SecretKey;

public class CipherBuilder {
    private static int flowState = 1;
    private static char xorChar = '\u93e4';
    private static int xorInt;
    private static long xorLong;
    private static int flowCounter;
    private Channel mode = null;
    private SecretKey key = null;

    public static CipherBuilder create() {
        CipherBuilder builder = new CipherBuilder();
        int next = flowState + 123;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            int trap = 77 / 0;
        }
        return builder;
    }

    // Decodes an obfuscated string using the key and seed characters.
    private static String decode(String data, String keyText, char mask, String seed, int shift) {
        Object seedSource = seed;
        Object keySource = keyText;
        Object dataSource = data;
        int next = flowCounter + 123;
        flowState = next % 128;
        int parity = next % 2;
        int index = 0;
        if (parity == 0) {
            int trap = 10 / 0;
            if (seed != null) {
                seedSource = seed.toCharArray();
            }
        } else if (seed != null) {
            seedSource = seed.toCharArray();
        }
        char[] seedChars = (char[]) seedSource;
        if (keyText != null) {
            keySource = keyText.toCharArray();
            flowState = (flowCounter + 25) % 128;
        }
        char[] keyChars = (char[]) keySource;
        char[] dataChars = (char[]) (data != null ? data.toCharArray() : dataSource);
        char[] keyState = keyChars.clone();
        char[] seedState = seedChars.clone();
        keyState[0] = (char) (mask ^ keyState[0]);
        seedState[2] += (char) shift;
        int length = dataChars.length;
        char[] result = new char[length];
        for (; index < length; index++) {
            flowCounter = (flowState + 3) % 128;
            MixingUtil.mix(keyState, seedState, index);
            result[index] = (char) (int) (dataChars[index] ^ keyState[(index + 3) % 4] ^ xorLong ^ xorInt ^ xorChar);
        }
        return new String(result);
    }

    public CipherBuilder withMode(Channel mode) {
        int next = flowCounter = (flowState + 41) % 128;
        this.mode = mode;
        flowState = (next + 9) % 128;
        return this;
    }

    public CipherBuilder withKey(SecretKey key) {
        int state = flowState;
        this.key = key;
        flowCounter = (state + 111) % 128;
        return this;
    }

    public TextCodec2 build() throws EnrollmentException {
        flowCounter = (flowState + 79) % 128;
        Channel mode = this.mode;
        if (mode == null) {
            throw new MessageException3(decode("", "", '\0', "\0\0\0\0", 0).intern());
        }
        switch (mode) {
            case RANDOM:
                return new RandomBytesProvider();
            case TRIPLE_DES:
                return new TripleDesCipher(this.key);
            case TEXT: {
                TextToString codec = new TextToString();
                int next = flowCounter + 109;
                flowState = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return codec;
            }
            case WRAPPER:
                return new CipherWrapper(this.key);
            default:
                throw new DecodeException5(decode("", "", '\u6196', "\0\0\0\0", 1173999520).intern());
        }
    }
}
