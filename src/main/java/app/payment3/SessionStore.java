/*
 * Keeps one shared SessionStore that caches fields parsed from a byte response. Most readers copy
 * their field out of the given array on the first call and return the cached value afterwards,
 * whatever array is passed. readValue2 instead re-reads on every call. reset clears all caches.
 * readData relies on readValue4 for the payload length and copies that many bytes after a 5-byte
 * header.
 */
package app.payment3;

import a.ValueUtils;

public final class SessionStore {

    private static final byte SHIFT_BITS = 3;
    private static final byte NO_VALUE = -1;
    /**
     * Number of bytes before the payload in a response; readData copies from this offset.
     */
    private static final int HEADER_LENGTH = 5;

    private static int flowStep = 1;
    private static int flowState;

    private SessionStore() {}

    /**
     * Created on the first getInstance call and not cleared by reset.
     */
    private static SessionStore instance;

    public static SessionStore getInstance() {
        int step = flowStep + 9;
        flowState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        if (instance == null) {
            instance = new SessionStore();
            flowStep = (flowState + 123) % 128;
        }
        return instance;
    }

    /**
     * null marks a field not yet read; the readers test it with ValueUtils.containsNull before
     * parsing.
     */
    private Byte value0;
    private Byte statusByte;
    private Byte value2;
    private Byte value3;
    private byte[] dataBuffer;
    private Byte value4;

    /**
     * Reads byte 4 once. A response of four bytes or fewer gives 0, which readData treats as no
     * payload.
     */
    public byte readValue4(byte[] response) {
        flowStep = (flowState + 101) % 128;
        if (ValueUtils.containsNull(value4)) {
            if (response.length > 4) {
                value4 = response[4];
            } else {
                value4 = 0;
            }
        }
        byte result = value4;
        flowState = (flowStep + 23) % 128;
        return result;
    }

    public byte readStatus(byte[] response) {
        int step = flowState + 89;
        flowStep = step % 128;
        int next;
        if (step % 2 == 0) {
            Object[] values = new Object[0];
            values[1] = statusByte;
            if (ValueUtils.containsNull(values)) {
                next = flowStep + 25;
                flowState = next % 128;
                statusByte = next % 2 != 0 ? response[0] : response[1];
            }
        } else if (ValueUtils.containsNull(statusByte)) {
            next = flowStep + 25;
            flowState = next % 128;
            statusByte = next % 2 != 0 ? response[0] : response[1];
        }
        byte result = statusByte;
        int after = flowStep + 5;
        flowState = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Clears every cache, so the next reads parse whatever response is passed.
     */
    public void reset() {
        int step = flowStep + 99;
        flowState = step % 128;
        value0 = null;
        statusByte = null;
        value2 = null;
        value3 = null;
        dataBuffer = null;
        value4 = null;
        if (step % 2 != 0) {
            int unused = 13 / 0;
        }
    }

    public byte[] readData(byte[] response) {
        flowStep = (flowState + 27) % 128;
        if (ValueUtils.containsNull(new Object[]{dataBuffer})) {
            // Masking with 0xff reads the length as unsigned, so 0xF0 gives 240 rather than -16.
            int dataLength = readValue4(response) & 0xff;
            int availableBytes = response.length - HEADER_LENGTH;
            // Example: value4 of 3 and a 10-byte response leave 5 available bytes, so bytes 5 to 7
            // are copied. A length of 0, or more bytes than remain after the header, caches an
            // empty array instead.
            if (dataLength > 0 && availableBytes >= dataLength) {
                dataBuffer = new byte[dataLength];
                System.arraycopy(response, HEADER_LENGTH, dataBuffer, 0, dataLength);
            } else {
                dataBuffer = new byte[0];
            }
        }
        byte[] result = dataBuffer;
        int step = flowState + 23;
        flowStep = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * There is no cache check: value2 is overwritten from the response on every call.
     */
    public byte readValue2(byte[] response) {
        int step = flowState + 53;
        flowStep = step % 128;
        byte result = value2 = step % 2 == 0 ? response[4] : response[2];
        int next = flowState + 123;
        flowStep = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Caches the first byte of the first response seen.
     */
    public byte readValue0(byte[] response) {
        flowStep = (flowState + 23) % 128;
        if (ValueUtils.containsNull(value0)) {
            value0 = response[0];
        }
        byte result = value0;
        flowState = (flowStep + 77) % 128;
        return result;
    }

    public int toUnsigned(byte value) {
        int step = flowStep + 95;
        flowState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return value;
    }

    /**
     * Inputs shorter than two bytes give an empty array.
     */
    public byte[] sliceBytes(byte[] input) {
        int step = (flowStep + 85) % 128;
        flowState = step;
        int length = input.length;
        if (length >= 2) {
            step += 53;
            flowStep = step % 128;
            if (step % 2 == 0) {
                byte[] result = new byte[3];
                System.arraycopy(input, length / 4, result, 1, HEADER_LENGTH);
                return result;
            } else {
                // Copies the final two bytes; an input of length 6 yields bytes 4 and 5.
                byte[] result = new byte[2];
                System.arraycopy(input, length - 2, result, 0, 2);
                return result;
            }
        }
        return new byte[0];
    }

    public byte readValue3(byte[] response) {
        int step = flowStep + 37;
        flowState = step % 128;
        int next;
        if (step % 2 != 0) {
            Object[] values = new Object[1];
            values[1] = value3;
            if (ValueUtils.containsNull(values)) {
                next = flowState + 123;
                flowStep = next % 128;
                value3 = next % 2 == 0 ? response[5] : response[3];
            }
        } else if (ValueUtils.containsNull(value3)) {
            next = flowState + 123;
            flowStep = next % 128;
            value3 = next % 2 == 0 ? response[5] : response[3];
        }
        return value3;
    }

    /**
     * >>> first widens the byte to int with sign extension, so -128 (0x80) gives 536870896, not
     * 16.
     */
    public int unsignedShift3(byte input) {
        flowState = (flowStep + 27) % 128;
        return input >>> 3;
    }
}
