package app.payment3;

import analytics.Channel;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;
import a.ValueUtils;

public class SecureSession2 {

    private byte[] sessionKey;
    private byte[] encryptedBlock;
    private static SecureSession2 instance;

    private static final byte KIND_THREE =3;
    private static final int SIZE_SIX = 6;
    private static final int LENGTH_25 = 25;
    private static final byte FLAG_ONE = 0x1;
    private static final byte VERSION = (byte)0x01;
    private static final int LENGTH_4A = 4;
    private static final byte TAG_6A = 0x6A;
    private static final byte TAG_95 = (byte)0x95;
    private static final byte TAG_BC = (byte)0xBC;
    private final static int INDEX_TWO = 2;
    private CryptoEngine keyProvider;
    private static final int OFFSET_29 = 29;
    private static final int LENGTH_23 = 23;
    private static final int LENGTH_4B = 4;
    private static final int LENGTH_4C = 4;

    private static int stateCounter = 0b00000001;

    private static int guardIndex = 0b01101000;
    private static int guardState;

    private SecureSession2() {
        keyProvider = CryptoEngine.getInstance();
    }

    public static SecureSession2 getInstance() {
        guardState =  (stateCounter + 0b00111111) % 0b10000000;
        if (instance == null) {
            instance = new SecureSession2();
            guardState =  (stateCounter + 0b01111101) % 0b10000000;
        }
        return instance;
    }

    private static boolean useByteTable = true;
    private static char[] charTable = {};
    private static final String UNUSED_TEXT = null;
    private static boolean useCharTable = true;

    private byte[] encodeCardData(PaymentRecord3 card) throws IOException  {
        stateCounter = (guardState + 0b01000101) % 0b10000000;
        byte[][] components = {
                new byte[]{2},
                Base64Codec.toBytes(card.unsupported())
        };
        byte[] output = ValueUtils.concat2(components);
        stateCounter = (guardState + 0b01101011) % 0b10000000;
        return output;
    }

    private byte[] buildBlock(byte[] command) throws IOException {
        byte[] output;
        stateCounter = (guardState + 0b01110111) % 0b10000000;
        byte[][] components1;
        if (stateCounter % 2 == 0) {
            components1 = new byte[5][];
            components1[1] = ValueUtils.copyRange(command,70,LENGTH_4A);
            components1[1] = ValueUtils.copyRange(command,4,LENGTH_23);
            components1[5] = ValueUtils.copyRange(command,21,SIZE_SIX - 1);
            components1[5] = sessionKey;
            output = ValueUtils.concat2(components1);
        } else {
            components1 = new byte[][]{
                    ValueUtils.copyRange(command,OFFSET_29,LENGTH_4B),
                    ValueUtils.copyRange(command,4,SIZE_SIX),
                    ValueUtils.copyRange(command,LENGTH_23,INDEX_TWO),
                    sessionKey
            };
            output = ValueUtils.concat2(components1);
        }
        return output;
    }

    private byte[] randomBytes(int length) {
        try {
            byte[] output = new byte[length];
            guardState = (stateCounter + 0b00110011) % 0b10000000;
            stateCounter = (guardState + 0b01111001) % 0b10000000;
            Object random = new SecureRandom();
            stateCounter = (guardState + 0b00100111) % 0b10000000;
            try {
                Object[] arguments = {output};
                Random.class
                        .getMethod(decodeString(127, "", null, null)
                        .intern(), byte[].class).invoke(random, arguments);
                return output;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private byte[] createPadding(PaymentRecord3 card) {
        stateCounter = (guardState + 0b00110101) % 0b10000000;
        int dataLength = card.getCard().getProfile().getAccount().getSettings().getConfig().getDetails().getRaw().getHexString().length();
        int paddingLength = (dataLength / 2) - LENGTH_25 - (0x03);
        if (paddingLength <= 0) {
            byte[] output = new byte[]{};
            stateCounter = (guardState + 0b00100001) % 0b10000000;
            return output;
        }
        byte[] output = new byte[paddingLength];
        Arrays.fill(output, (byte) 0xBB);
        return output;
    }

    // Decodes an obfuscated string through the character table.
    private static String decodeString(int offset, String byteText, int[] codes, String charText) {
        try {
            char[] chars = charText != null ? charText.toCharArray() : null;
            byte[] bytes = byteText != null ? byteText.getBytes("ISO-8859-1") : null;
            char[] table = charTable;
            int shift = guardIndex;
            int index = 0;
            if (useByteTable) {
                stateCounter = (guardState + 0b00101111) % 0b10000000;
                int length = bytes.length;
                char[] decoded = new char[length];
                if (stateCounter % 2 == 0) {
                    index = 1;
                }
                for (; index < length; index++) {
                    decoded[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
                }
                return new String(decoded);
            }
            if (useCharTable) {
                stateCounter = (guardState + 0b00010101) % 0b10000000;
                int length = chars.length;
                char[] decoded = new char[length];
                for (; index < length; index++) {
                    decoded[index] = (char) (table[chars[length - 1 - index] - offset] - shift);
                }
                return new String(decoded);
            }
            int length = codes.length;
            char[] decoded = new char[length];
            stateCounter = (guardState + 0b01011001) % 0b10000000;
            for (; index < length; index++) {
                stateCounter = (guardState + 0b00011101) % 0b10000000;
                decoded[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
            }
            return new String(decoded);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private byte[] wrapWithKey(byte[] data) {
        stateCounter = (guardState + 0b00100111) % 0b10000000;
        byte[] output;
        if (stateCounter % 2 == 0) {
            byte[][] components = new byte[0][];
            components[0] = data;
            output = keyProvider.encryptVarargs(BlockCipher2.Channel.DEFAULT_MODE, components);
        } else {
            output = keyProvider.encryptVarargs(BlockCipher2.Channel.DEFAULT_MODE, new byte[][]{data});
        }
        guardState = (stateCounter + 0b01110011) % 0b10000000;
        return output;
    }

    public byte[] getSessionKey() {
        stateCounter = (guardState + 0b01111101) % 0b10000000;
        byte[] output;
        if (stateCounter % 2 == 0) {
            output = this.sessionKey.clone();
            int trap = 75 / 0;
        } else {
            output = this.sessionKey.clone();
        }
        stateCounter = (guardState + 0b00111101) % 0b10000000;
        return output;
    }

    public byte[] createSession(byte[] command, byte[] key, PaymentRecord3 card) throws SecurityException {
        byte[] result;
        try {
            this.sessionKey = ValueUtils.concat2(new byte[]{FLAG_ONE}, randomBytes(LENGTH_4C), key);
            byte[] encodedCard = encodeCardData(card);
            byte[] paddingBytes = createPadding(card);
            byte[][] blockData = {
                    new byte[]{TAG_95},
                    new byte[]{VERSION},
                    new byte[]{KIND_THREE},
                    encodedCard,
                    paddingBytes,
                    buildBlock(command)
            };
            byte[] blockBytes = ValueUtils.concat2(blockData);
            byte[][] sessionData = {
                    new byte[]{TAG_6A},
                    new byte[]{TAG_95},
                    new byte[]{VERSION},
                    new byte[]{KIND_THREE},
                    encodedCard,
                    paddingBytes,
                    wrapWithKey(blockBytes),
                    new byte[]{TAG_BC}
            };
            byte[] unpaddedSession = ValueUtils.concat2(sessionData);
            result = encryptedBlock = new KeyPairCipher(card.getAddress().getKeyBytes().getPublicKey()).encrypt(unpaddedSession);
        } catch (IOException | WalletException ex) {
            throw new SecurityException(ex);
        }
        stateCounter = (guardState + 0b01111011) % 0b10000000;
        guardState = (stateCounter + 0b00100111) % 0b10000000;
        if (guardState % 2 != 0) {
            int trap = 53 / 0;
        }
        return result;
    }

    public byte[] getMac() {
        stateCounter = (guardState + 0b00010011) % 0b10000000;
        byte[] clone = encryptedBlock.clone();
        stateCounter = (guardState + 0b01001001) % 0b10000000;
        return clone;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
