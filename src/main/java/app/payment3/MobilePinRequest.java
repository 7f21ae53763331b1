package app.payment3;

import com.cysafen.cbp.wallet.common.model.CvmType;

import java.io.IOException;
import a.ValueUtils;

/**
 * Builds payment request payloads
 * and computes the PIN block.
 */
public class MobilePinRequest extends ContactlessSession {
    private static final int TAG_SIZE = 10;
    private static final int MODE_ONLINE = 2;
    private static final int MODE_OFFLINE = 0;
    private static final int PIN_MAX_LEN = 10;
    private static final int PIN_MIN_LEN = 2;
    private static final String pinPrefix = null;

    static {
        initTable();
    }

    private static final int FLAG_NONE = 2;
    protected static final String pinLabel = null;
    private static final int BLOCK_LEN2 = 2;
    private static final int PIN_DIVISOR = 1000;
    private static final int PART_LEN = 6;
    private static int[] tableKeys;
    private static int stateIndexB;
    private static final int SHORT_BYTES = 2;
    private static final int TWO_DIGIT_MOD = 100;
    private static final int THOUSAND_A = 1000;
    private static final int THOUSAND_B = 1000;
    private static final int THOUSAND_C = 1000;
    private static final int WORD_BYTES = 4;
    private static final byte[] ZERO_BLOCK = new byte[]{0x00, 0x00, 0x00};
    private static int stateIndexA = 1;

    private static final byte[] EMPTY_DATA_A = new byte[] { };
    private static final byte[] EMPTY_DATA_B = new byte[] { };
    private static final byte[] EMPTY_DATA_C = new byte[] { };

    static {
        int seed = stateIndexB + 41;
        stateIndexA = seed % 128;
        if (seed % 2 == 0) {
            throw null;
        }
    }

    private byte[] cryptogram;
    private PayloadParts key;
    private byte[] pinPartA;
    private byte[] pinPartB;
    private byte[] mac;
    private byte[] pinBlock;
    private byte[] data = ZERO_BLOCK;
    private boolean skipPin = false;

    public MobilePinRequest(CardDetails4 details, ApduOptions apduOptions, byte[] data) {
        super(details, apduOptions, data);
        terminalId = Base64Codec.toBytes(decodeText(2, new int[] {1753565429, -587072385}).intern());
        this.data = EMPTY_DATA_A;
    }

    public MobilePinRequest(CardDetails4 details, byte[] data) {
        super(details, data);
        initConfig();
        terminalId = Base64Codec.toBytes(decodeText(2, new int[] {1753565429, -587072385}).intern());
        this.data = ZERO_BLOCK;
    }

    // Runs each pair of packed words through the block cipher and keeps the first chars.
    private static String decodeText(int length, int[] words) {
        stateIndexA = (stateIndexB + 9) % 128;
        char[] block = new char[4];
        char[] output = new char[words.length << 1];
        int[] keys = tableKeys.clone();
        int index = 0;
        while (index < words.length) {

            int wordIndex = index;
            stateIndexA = (stateIndexB + 43) % 128;
            int word = words[wordIndex];
            block[0] = ((char) (word >> 16));
            block[1] = ((char) word);
            wordIndex++;
            word = words[wordIndex];
            block[2] = ((char) (word >> 16));
            block[3] = ((char) word);
            FeistelCipher2.cipherBlock(block, keys, false);
            int outIndex = index << 1;
            output[outIndex] = block[0];
            output[outIndex + 1] = block[1];
            output[outIndex + 2] = block[2];
            output[outIndex + 3] = block[3];

            index += 2;
        }
        String str = new String(output, 0, length);
        return str;
    }

    public static MobilePinRequest create(CardDetails4 details, ApduOptions apduOptions, byte[] data) {
        MobilePinRequest request = new MobilePinRequest(details, apduOptions, data);
        int seed = stateIndexA + 41;
        stateIndexB = seed % 128;
        if (seed % 2 != 0) {
            int trap = 98 / 0;
        }
        return request;
    }

    public static MobilePinRequest create(CardDetails4 details, byte[] data) {
        MobilePinRequest request = new MobilePinRequest(details, data);

        stateIndexA = (stateIndexB + 115) % 128;

        return request;
    }

    public static void initTable() {
        tableKeys = new int[]{};
    }

    public byte[] buildRequest() {

        Result2<Payload> payloadHolder = ServiceLocator.getPayloadQueue();

        Payload statusPayload = StatusCheck.getInstance(sessionKey);
        payloadHolder.setNext(statusPayload);

        ByteFrame.MessageWriter stepWriter = new ByteFrame.MessageWriter();
        ByteFrame.MessageWriter requestWriter = new ByteFrame.MessageWriter();


        if (skipPin) {

            if (payloadHolder.isEmpty()) {
                stepWriter
                        .putString(ConstantTable.constant33,
                                config.getSerial())
                        .putBytes(ConstantTable.constant60, data);
                stateIndexA = (stateIndexB + 53) % 128;

            } else {
                return ValueUtils.shortToBytes(
                        (short) 0x6982);
            }

        } else {

            int seed = stateIndexA + 121;
            stateIndexB = seed % 128;
            if (seed % 2 != 0) {

                stepWriter
                        .putBytes(ConstantTable.TAG_PIN_A, pinPartB)
                        .putBytes(ConstantTable.TAG_PIN_B, pinPartB)
                        .putBytes(ConstantTable.constant33, pinPartA);
                payloadHolder.isEmpty();
                throw null;
            }

            stepWriter
                    .putBytes(ConstantTable.TAG_PIN_A, pinPartB)
                    .putBytes(ConstantTable.TAG_PIN_B, pinPartB)
                    .putBytes(ConstantTable.constant33, pinPartA);

            if (payloadHolder.isEmpty()) {
                stepWriter.putBytes(ConstantTable.constant60, data);
            }

        }

        requestWriter
                .putBytes(ConstantTable.constant09,
                        stepWriter.toMessage().getView());

        return requestWriter.toMessage().getView();
    }

    public PayloadParts getKey() {
        stateIndexA = (stateIndexB + 101) % 128;
        PayloadParts result = key;
        int next = stateIndexA + 109;
        stateIndexB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    public MobilePinRequest initServices() throws IOException {

        byte[] encryptedSerial = cryptoEngine.process(
                Base64Codec.toBytes(config.getCardNumber()));

        String pinValue;
        if (!config.getCvmType().equals(CvmType.MOBILE_PIN)) {
            pinValue = config.getPinPrimary();
            stateIndexA = (stateIndexB + 91) % 128;
        } else {

            int seed = stateIndexA + 45;
            stateIndexB = seed % 128;
            if (seed % 2 != 0) {
                config.getPinSecondary();
                throw null;
            }
            pinValue = config.getPinSecondary();

        }

        byte[] encryptedPin = cryptoEngine.process(
                Base64Codec.toBytes(pinValue));

        BlockHalves maskedData = cardReader.split(
                encryptedPin, encryptedSerial, key.combine());

        cryptogram = maskedData.getFirst();
        mac = maskedData.getSecond();

        return this;
    }

    public MobilePinRequest buildPinBlock() throws IOException {

        stateIndexB = (stateIndexA + 125) % 128;
        byte[] cryptogramSlice = new byte[SHORT_BYTES];
        byte[] macSlice = new byte[SHORT_BYTES];
        byte[] serialSlice = new byte[SHORT_BYTES];

        System.arraycopy(cryptogram, 0,
                cryptogramSlice, 0, SHORT_BYTES);
        System.arraycopy(mac, PART_LEN,
                macSlice, 0, SHORT_BYTES);
        System.arraycopy(Base64Codec.toBytes(config.getSerial()),
                0, serialSlice, 0, SHORT_BYTES);


        int cryptoValue = ValueUtils.bytesToInt(cryptogramSlice) % THOUSAND_A;
        int macValue = ValueUtils.bytesToInt(macSlice) % THOUSAND_B;
        int serialValue = ValueUtils.bytesToInt(serialSlice) % TWO_DIGIT_MOD;


        int resultA = cryptoValue
                + (serialValue / 10) * THOUSAND_C;

        int resultB = macValue
                + (serialValue % 10) * THOUSAND_C;

        pinPartA = new byte[SHORT_BYTES];
        pinPartB = new byte[SHORT_BYTES];

        System.arraycopy(ValueUtils.shortToBytes(
                (short) resultA),
                0, pinPartA, 0, SHORT_BYTES);
        System.arraycopy(ValueUtils.shortToBytes(
                (short) resultB),
                0, pinPartB, 0, SHORT_BYTES);

        pinBlock = ValueUtils.concat2(
                pinPartB,
                pinPartA,
                new byte[WORD_BYTES]);

        stateIndexA = (stateIndexB + 53) % 128;
        return this;
    }

    public MobilePinRequest defaultCvmType() throws IOException {

        int seed = stateIndexB + 71;
        stateIndexA = seed % 128;

        if (seed % 2 == 0) {
            key = PayloadBuilder.create()
                    .populate(card, sessionKey, config.getSerial())
                    .build();
            int trap = 53 / 0;
        } else {
            key = PayloadBuilder.create()
                    .populate(card, sessionKey, config.getSerial())
                    .build();
        }

        return this;
    }

    public MobilePinRequest withSkipPin() {
        stateIndexB = (stateIndexA + 81) % 128;
        skipPin = true;
        int next = stateIndexB + 53;
        stateIndexA = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return this;
    }

    public MobilePinRequest withEmptyData() {
        stateIndexA = (stateIndexB + 61) % 128;
        skipPin = true;
        data = EMPTY_DATA_B;
        int next = stateIndexA + 123;
        stateIndexB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return this;
    }

    public MobilePinRequest withDefaultData() {
        int seed = stateIndexB;
        int next = seed + 107;
        stateIndexA = next % 128;
        if (next % 2 == 0) {
            skipPin = true;
            data = EMPTY_DATA_C;
        } else {
            skipPin = true;
            data = EMPTY_DATA_C;
        }
        seed += 101;
        stateIndexA = seed % 128;
        if (seed % 2 == 0) {
            throw null;
        }

        return this;
    }

    public MobilePinRequest withSkipFlag() {
        stateIndexB = (stateIndexA + 91) % 128;
        skipPin = true;
        stateIndexA = (stateIndexB + 29) % 128;
        return this;
    }

    public byte[] getPinBlock() {
        int seed = stateIndexB + 53;
        int reduced = seed % 128;
        stateIndexA = reduced;
        byte[] result = pinBlock;
        if (seed % 2 == 0) {
            int trap = 20 / 0;
        }
        stateIndexB = (reduced + 13) % 128;
        return result;
    }
}
