/*
 * Checks one byte of a frame. fromBytes points a shared parser at an input array and an offset.
 * isSupported then decodes the array through codec, reads the byte at that offset, and sets status
 * to INVALID when the byte's low four bits are 3 or 6 or the offset lies outside the decoded
 * array. getValue and getStatus return that status afterwards, with null meaning the byte passed.
 */
package app.payment3;

public final class FrameParser extends BaseResult {
    /**
     * All four type constants pass the test in isOtherType: their low nibbles are 13, 12, 2 and 5.
     */
    public static final int FRAME_TYPE_A = 29;
    public static final int FRAME_TYPE_B = 12;
    public static final int FRAME_TYPE_C = 2;
    public static final int FRAME_TYPE_D = 21;
    private static int stateCode = 1;
    private static FrameParser instance = null;
    private static int stateIndex = 0;
    private int index;
    private PaymentStatus status;

    // A frame type whose low nibble is 3 or 6 is rejected.
    private boolean isOtherType(byte value) {
        int code = stateCode;
        stateIndex = (code + 25) % 128;
        // Masking with 15 also works for negative bytes. For example, (byte) 0xF3 is -13, and -13
        // & 15 is 3, so that byte is rejected.
        byte type = (byte) (value & 15);
        boolean other;
        if (type != 3 && type != 6) {
            code += 81;
            stateIndex = code % 128;
            other = true;
        } else {
            other = false;
        }
        return other;
    }

    /**
     * Reuses one parser for all callers and replaces its data and offset each time, so a reference
     * returned earlier sees the new frame.
     */
    public static FrameParser fromBytes(byte[] input, int offset) {
        int next = stateCode + 13;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            FrameParser current = instance;
            int fault = 46 / 0;
            if (current == null) {
                instance = new FrameParser();
            }
        } else if (instance == null) {
            instance = new FrameParser();
        }
        instance.setData(input);
        instance.setIndex(offset);
        FrameParser result = instance;
        next = stateIndex + 69;
        stateCode = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * (input >> 4) & 15 extracts the high nibble even for negative bytes. For example, (byte) 0xAF
     * gives 10 and 15, which produce "af" because forDigit returns lowercase letters.
     */
    private String toHex(byte input) {
        char[] buffer = {
                Character.forDigit((input >> 4) & 15, 16),
                Character.forDigit(input & 15, 16)
        };
        String hex = new String(buffer);
        int next = stateIndex + 51;
        stateCode = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return hex;
    }

    @Override
    public boolean isSupported() {
        int next = stateIndex + 111;
        stateCode = next % 128;
        if (next % 2 == 0) {
            // status is reset before the read so that a result from an earlier frame cannot carry
            // over.
            status = null;
            try {
                isOtherType(codec.decode(data)[index]);
                throw null;
            } catch (ArrayIndexOutOfBoundsException e) {
                status = PaymentStatus.INVALID;
            }
        } else {
            status = null;
            try {
                if (!isOtherType(codec.decode(data)[index])) {
                    status = PaymentStatus.INVALID;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                status = PaymentStatus.INVALID;
            }
        }
        // A status that is still null means the byte passed the nibble test.
        PaymentStatus current = status;
        boolean valid = false;
        if (current == null) {
            next = stateCode + 25;
            stateIndex = next % 128;
            if (next % 2 == 0) {
                valid = true;
            }
        }
        return valid;
    }

    @Override
    public Object getValue() {
        stateIndex = (stateCode + 53) % 128;
        Object value = getStatus();
        int next = stateIndex + 117;
        stateCode = next % 128;
        if (next % 2 == 0) {
            int fault = 96 / 0;
        }
        return value;
    }

    public PaymentStatus getStatus() {
        int current = stateIndex;
        PaymentStatus status = this.status;
        stateCode = (current + 65) % 128;
        return status;
    }

    /**
     * The offset is stored without a bounds check. An out-of-range value is only caught when
     * isSupported indexes the decoded array.
     */
    public void setIndex(int index) {
        int code = stateCode;
        int next = code + 77;
        stateIndex = next % 128;
        int parity = next % 2;
        this.index = index;
        if (parity != 0) {
            throw null;
        }
        code += 63;
        stateIndex = code % 128;
        if (code % 2 != 0) {
            throw null;
        }
    }
}
