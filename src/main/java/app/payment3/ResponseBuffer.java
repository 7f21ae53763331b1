/*
 * A mutable holder for response bytes keeps a data array, a list of byte[] chunks, and integers
 * for offset, length and capacity. The class does no buffer logic of its own: callers set and read
 * these values, and nothing here checks that offset and length fall within data or capacity. Each
 * access also advances the static counters tick and sequence modulo 128. These counters drive only
 * the guarded statements in each method.
 */
package app.payment3;

import java.util.List;

public class ResponseBuffer {
    // Control-flow counters; the odd steps keep the guarded throws unreachable.
    private static int sequence = 1;
    private static int tick;
    /**
     * Stored and returned by reference, unlike data, which setData clones.
     */
    private List<byte[]> chunks;
    /**
     * Holds a private copy of the array given to setData, but getData returns this array itself,
     * so callers can change its contents.
     */
    private byte[] data;
    private int offset;
    private int length;
    private int capacity;

    public int getOffset() {
        int current = tick;
        int value = offset;
        int next = current + 19;
        sequence = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    public void setCapacity(int capacity) {
        int next = sequence + 91;
        int current = next % 128;
        tick = current;
        int parity = next % 2;
        // capacity is assigned before the parity check, so it is already updated whichever branch
        // follows.
        this.capacity = capacity;
        if (parity != 0) {
            throw null;
        }
        current += 53;
        sequence = current % 128;
    }

    public void setData(byte[] data) {
        sequence = (tick + 111) % 128;
        // clone() keeps later changes to the caller's array from reaching this buffer. A null
        // argument fails here with NullPointerException before the field changes.
        this.data = data.clone();
        int next = tick + 63;
        sequence = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public int getLength() {
        int next = sequence + 67;
        tick = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return length;
    }

    public void setLength(int length) {
        int next = tick + 71;
        int current = next % 128;
        sequence = current;
        int parity = next % 2;
        // length is stored before either check, and nothing compares it with data or capacity.
        this.length = length;
        if (parity == 0) {
            int unused = 80 / 0;
        }
        current += 55;
        tick = current % 128;
        if (current % 2 != 0) {
            throw null;
        }
    }

    public byte[] getData() {
        int current = tick;
        byte[] value = data;
        sequence = (current + 5) % 128;
        return value;
    }

    public List<byte[]> getChunks() {
        int current = tick;
        List<byte[]> value = chunks;
        int next = current + 7;
        sequence = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    public void setChunks(List<byte[]> chunks) {
        int current = tick;
        int next = current + 97;
        sequence = next % 128;
        int parity = next % 2;
        this.chunks = chunks;
        if (parity == 0) {
            throw null;
        }
        current += 83;
        sequence = current % 128;
        if (current % 2 == 0) {
            throw null;
        }
    }

    public int getCapacity() {
        // tick is derived from sequence and then sequence from tick: sequence 10 gives tick 59 and
        // then sequence 86.
        int current = tick = (sequence + 49) % 128;
        int result = capacity;
        sequence = (current + 27) % 128;
        return result;
    }

    public void setOffset(int offset) {
        int next = tick + 61;
        sequence = next % 128;
        int parity = next % 2;
        // offset is stored with no range check against length, capacity or the data array.
        this.offset = offset;
        if (parity == 0) {
            int unused = 73 / 0;
        }
    }
}
