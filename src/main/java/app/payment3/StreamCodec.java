package app.payment3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import a.ValueUtils;

public abstract class StreamCodec {

    protected SessionStore config = SessionStore.getInstance();
    protected CardRegistry2 registry = CardRegistry2.getInstance();
    protected ByteArrayOutputStream buffer;
    protected Callback listener;
    protected static final String placeholder = null;

    private static int lastState;
    private static int state = 1;


    private static char keyA = '\uc334';
    private static char keyB = '\u4658';
    private static char keyC = '\uc93d';
    private static char keyD = '\u4554';


    // Handles the current command and returns the two-byte status word to answer with.
    public byte[] toByteArray() {
        int seed = lastState;
        int mask = seed & 0x29;
        int mixed = ((seed ^ 0x29 | mask) << 1) - ~-((seed | 0x29) & ~mask) - 1;
        state = mixed % 128;
        int parity = mixed % 2;
        try {
            byte command = config.readValue2(CommandState.getCommandData());
            if (parity == 0) {
                int crash = 54 / 0;
            }
            if (command == STREAM_RAW) {
                writeAll(CommandState.getCommandData());
                byte[] response = ValueUtils.shortToBytes(SHORT_2);
                int next = lastState;
                int low = next & 0x1f;
                state = ModArith.Ops.subtractMod((next ^ 0x1f | low) << 1, ~-((next | 0x1f) & ~low), 1, 128);
                return response;
            }
            if (command == STREAM_ZLIB) {
                transform(CommandState.getCommandData(), CommandState.getCardProfile());
                byte[] response = ValueUtils.shortToBytes(SHORT_2);
                int next = state;
                int sum = ((next | 0x7c) << 1) - (next ^ 0x7c);
                lastState = (~sum + (sum << 1)) % 128;
                return response;
            }
            if (command == MAGIC_1) {
                write(CommandState.getCommandData());
                byte[] response = ValueUtils.shortToBytes(SHORT_2);
                int next = lastState;
                int low = next & 0x5b;
                int high = next ^ 0x5b | low;
                state = (((low | high) << 1) - (high ^ low)) % 128;
                return response;
            }
            if (command == MAGIC_2) {
                byte mode = config.readValue3(CommandState.getCommandData());
                if (mode == MAGIC_4) {
                    lastState = (state + 29) % 128;
                    decode(CommandState.getCommandData(), CommandState.getCardProfile());
                    int next = state;
                    int low = next ^ 0x73;
                    int high = -(-((next & 0x73) << 1));
                    lastState = ((low & high) + (high | low)) % 128;
                } else if (mode == MAGIC_3) {
                    int next = lastState;
                    int low = next & 0x3d;
                    int high = (next | 0x3d) & ~low;
                    int shifted = low << 1;
                    state = (((high | shifted) << 1) - (high ^ shifted)) % 128;
                    encode(CommandState.getCommandData(), CommandState.getCardProfile());
                    int current = lastState;
                    state = ModArith.Ops.addMod(current & 0x64, current | 0x64, 1, 128);
                }
                byte[] response = ValueUtils.shortToBytes(SHORT_2);
                int next = lastState;
                state = (((next | 0x41) << 1) - (next ^ 0x41)) % 128;
                return response;
            }
            byte[] response = ValueUtils.shortToBytes(SHORT_1);
            int next = state;
            int high = next | 0x43;
            int sum = (high << 1) - ~-(~(next & 0x43) & high) - 1;
            lastState = sum % 128;
            if (sum % 2 != 0) {
                throw null;
            }
            return response;
        } catch (IOException t) {
            reset();
            return ValueUtils.shortToBytes(SHORT_3);
        }
    }

    public void write(byte[] data) throws IOException {
        int seed = lastState;
        state = ModArith.Ops.subtractMod((seed ^ 0x63 | seed & 0x63) << 1, ~-(~seed & 0x63 | seed & ~0x63), 1, 128);
        OutputStream stream = buffer;
        if (stream == null) {
            reset();
            throw new IOException(decryptString("")
                    .intern());
        }
        stream.write(config.readData(data));
        int next = state;
        int mask = next & 0x13;
        lastState = ModArith.Ops.subtractMod((next ^ 0x13 | mask) << 1, ~-((next | 0x13) & ~mask), 1, 128);
    }

    public void writeAll(byte[] data) throws IOException {
        buffer = new ByteArrayOutputStream();
        write(data);
        int seed = state;
        int mask = seed & 0x13;
        int low = (seed | 0x13) & ~mask;
        int high = -(-(mask << 1));
        lastState = (((low | high) << 1) - (low ^ high)) % 128;
    }

    public void reset() {
        int seed = lastState;
        state = ModArith.Ops.sumMod(seed ^ 0x46, (seed & 0x46) << 1, -1, 128);
        Callback callback = this.listener;
        if (callback != null) {
            int high = (seed | 0x27) << 1;
            int low = -(~seed & 0x27 | seed & ~0x27);
            state = (((high | low) << 1) - (low ^ high)) % 128;
            callback.onClose();
            int current = lastState;
            state = ((current & ~0xd | ~current & 0xd) + ((current & 0xd) << 1)) % 128;
        }
        int next = state + 106;
        lastState = (~next + (next << 1)) % 128;
    }

    // Decodes the string two chars at a time; the first decoded char holds the length of the text.
    private static String decryptString(String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = new char[chars.length];
        char[] pair = new char[2];
        int index = 0;
        while (index < chars.length) {
            lastState = (state + 17) % 128;

            pair[0] = chars[index];
            pair[1] = chars[index + 1];

            TeaCipher.decryptPairs(pair, keyA, keyD, keyB, keyC);

            decoded[index] = pair[0];
            decoded[index + 1] = pair[1];
            index = index + 2;
        }
        int length = decoded[0];
        String result = new String(decoded, 1, length);
        int next = state + 31;
        lastState = next % 128;
        if (next % 2 != 0) {
            int crash = 4 / 0;
        }
        return result;
    }


    public abstract void encode(byte[] source, CardInfo2 paymentMeans) throws IOException;

    public abstract void decode(byte[] source, CardInfo2 paymentMeans) throws IOException;

    public abstract void transform(byte[] source, CardInfo2 paymentMeans) throws IOException;

    public void dispose() {
        int seed = state;
        int mixed = (seed & 2) + (seed | 2) - 1;
        lastState = mixed % 128;
        if (mixed % 2 != 0) {
            Callback current = listener;
            int crash = 50 / 0;
            if (current != null) {
                listener.onOpen();
                lastState = (state + 77) % 128;
            }
        } else if (listener != null) {
            listener.onOpen();
            lastState = (state + 77) % 128;
        }
        int next = state;
        int high = next | 0x59;
        int shifted = high << 1;
        int low = -(~(next & 0x59) & high);
        int sum = (shifted ^ low) + ((low & shifted) << 1);
        lastState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
    }

    public void setListener(Callback listener) {
        int seed = lastState;
        int low = seed & ~0x2d | ~seed & 0x2d;
        int high = -(-((seed & 0x2d) << 1));
        int mixed = ((low | high) << 1) - (high ^ low);
        state = mixed % 128;
        int parity = mixed % 2;
        this.listener = listener;
        if (parity == 0) {
            int crash = 59 / 0;
        }
    }
    private static final byte MAGIC_1 = 0;
    private static final byte MAGIC_2 = 64;
    private static final byte MAGIC_3 = 16;
    private static final byte MAGIC_4 = 0;
    private static final byte STREAM_RAW = -128;
    private static final byte STREAM_ZLIB = -64;
    private static final short SHORT_1 = (short) 0x6A86;
    private static final short SHORT_2 = (short) 0x9000;
    private static final short SHORT_3 = (short) 0x6984;

}
