/*
 * Builds a six-byte mask one slot at a time. The constructor keeps only the low two bits of the
 * input's fourth byte in slot1 and zeroes the other slots. Chained setters then OR, XOR or AND
 * bits into single slots, and toBytes copies the slots out in order. Every method also moves the
 * static counters cursorA and cursorB, which all instances share and which stay in 0..127 because
 * each update is a non-negative sum taken mod 128. The two toggle methods choose their bit
 * operation from a counter's parity, so their effect depends on every earlier call in the process.
 */
package app.payment3;

public class BitmaskBuilder {
    private byte slot0 = 0;
    private byte slot1;
    private byte slot2;
    private byte slot3;
    private byte slot4;
    private byte slot5;

    /**
     * Static, so one builder's calls change the parity that toggleSlot5 and toggleSlot3 see in any
     * other builder.
     */
    private static int cursorA = 0;

    private static final int FLAG_COUNT = 6;

    private static int cursorB = 1;

    /**
     * The array needs at least four elements, or indexing bits[3] throws. The AND keeps bits 0 and
     * 1, so 0x0F and -1 both give slot1 = 3.
     */
    public BitmaskBuilder(byte[] bits) {
        this.slot1 = (byte) (bits[3] & 3);
        this.slot2 = (byte) 0;
        this.slot3 = (byte) 0;
        this.slot4 = (byte) 0;
        this.slot5 = (byte) 0;
    }

    /**
     * Besides constructing, this moves cursorB to (cursorA + 119) % 128; with cursorA at 0 that is
     * 119.
     */
    public static BitmaskBuilder fromBytes(byte[] bits) {
        BitmaskBuilder instance = new BitmaskBuilder(bits);
        int localCursorA = cursorA;
        cursorB = (localCursorA + 119) % 128;
        return instance;
    }

    /**
     * Sets bit 1 (value 2) of slot5. Starting from cursorA = 0, cursorB becomes 11 and cursorA
     * becomes 44.
     */
    public BitmaskBuilder setSlot5Bit1() {
        int localCursorA = cursorA;
        cursorB = (localCursorA + 11) % 128;
        this.slot5 = (byte) (this.slot5 | 2);
        cursorA = (cursorB + 33) % 128;
        return this;
    }

    /**
     * 160 sets bits 7 and 5 of slot0, which reads as -96 once stored in a signed byte.
     */
    public BitmaskBuilder setSlot0Mask() {
        int localCursorB = cursorB;
        this.slot0 = (byte) (this.slot0 | 160);
        cursorA = (localCursorB + 1) % 128;
        return this;
    }

    /**
     * The parity of cursorB + 3 picks the operation: odd XORs bit 0 (flips it), even ORs it (sets
     * it). With cursorB = 1 the sum is 4, so the bit is set; with cursorB = 0 the sum is 3, so the
     * bit is flipped.
     */
    public BitmaskBuilder toggleSlot5() {
        int nextCursorIndex = cursorB;
        int cursorCheck = nextCursorIndex + 3;
        cursorA = cursorCheck % 128;

        int remainder = cursorCheck % 2;
        int byteVal = this.slot5;
        if (remainder != 0) {
            this.slot5 = (byte) (byteVal ^ 1);
        } else {
            this.slot5 = (byte) (byteVal | 1);
        }
        return this;
    }

    /**
     * Returns a new array on each call, ordered slot0 to slot5, so writing into the result does
     * not change the builder.
     */
    public byte[] toBytes() {
        int nextCursorIndex = cursorA;

        byte[] result = new byte[]{this.slot0, this.slot1, this.slot2, this.slot3, this.slot4, this.slot5};
        cursorB = (nextCursorIndex + 119) % 128;
        return result;
    }

    public BitmaskBuilder setSlot0Low() {
        int nextCursorIndex = cursorB;
        // 5 sets bits 0 and 2 of slot0, and cursorA then becomes (cursorB + 81) % 128.
        this.slot0 = (byte) (this.slot0 | 5);
        int cursorCheck = nextCursorIndex + 81;
        cursorA = cursorCheck % 128;
        if (cursorCheck % 2 != 0) {
            throw null;
        }
        return this;
    }

    /**
     * The parity of cursorA + 23 decides the operation: even keeps only bits 0 and 1 (AND 3), odd
     * sets bit 2 (OR 4). With cursorA = 0 the sum 23 is odd, so bit 2 is set.
     */
    public BitmaskBuilder toggleSlot3() {
        int nextCursorIndex = cursorA;
        int cursorCheck = nextCursorIndex + 23;
        cursorB = cursorCheck % 128;
        int byteVal = this.slot3;

        if (cursorCheck % 2 == 0) {
            this.slot3 = (byte) (byteVal & 3);
        } else {
            this.slot3 = (byte) (byteVal | 4);
        }
        // Computed from the original cursorA, this value replaces the cursorB written a few lines
        // above.
        int nextCursorIndex3 = nextCursorIndex + 45;
        cursorB = nextCursorIndex3 % 128;
        if (nextCursorIndex3 % 2 == 0) {
            throw null;
        }
        return this;
    }

    /**
     * Only an input of exactly six bytes is ANDed slot by slot; any other length leaves every slot
     * unchanged. cursorA still advances in both cases, and the assignment inside the if is always
     * replaced by the one after it.
     */
    public BitmaskBuilder andAll(byte[] inputBits) {
        if (inputBits.length == 6) {
            cursorA = (cursorB + 43) % 128;
            this.slot0 = (byte) (this.slot0 & inputBits[0]);
            this.slot1 = (byte) (this.slot1 & inputBits[1]);
            this.slot2 = (byte) (this.slot2 & inputBits[2]);
            this.slot3 = (byte) (this.slot3 & inputBits[3]);
            this.slot4 = (byte) (this.slot4 & inputBits[4]);
            this.slot5 = (byte) (this.slot5 & inputBits[5]);
        }
        cursorA = (cursorB + 49) % 128;
        return this;
    }

    /**
     * cursorB is updated before the bit is set; 128 sets bit 7, which reads as -128 in a byte.
     */
    public BitmaskBuilder setSlot0HighBit() {
        int nextCursorIndex = (cursorA + 77) % 128;

        cursorB = nextCursorIndex;
        this.slot0 = (byte) (this.slot0 | 128);
        int cursorCheck = nextCursorIndex + 121;
        cursorA = cursorCheck % 128;
        if (cursorCheck % 2 != 0) {
            throw null;
        }
        return this;
    }

    public BitmaskBuilder setSlot3Bit1() {
        int localCursorA = cursorA;
        // Sets bit 1 (value 2) of slot3.
        this.slot3 = (byte) (this.slot3 | 2);
        cursorB = (localCursorA + 75) % 128;
        return this;
    }

    public BitmaskBuilder setSlot3Bit5() {
        int localCursorA = cursorA;
        // Sets bit 5 (value 32) of slot3.
        this.slot3 = (byte) (this.slot3 | 32);
        int cursorCheck = localCursorA + 85;
        cursorB = cursorCheck % 128;
        if (cursorCheck % 2 == 0) {
            int unused = 22 / 0;
        }
        return this;
    }

    public BitmaskBuilder setSlot3Bit0() {
        int nextCursorIndex = cursorA;
        // Sets bit 0 of slot3; cursorB becomes (cursorA + 21) % 128.
        this.slot3 = (byte) (this.slot3 | 1);
        cursorB = (nextCursorIndex + 21) % 128;
        return this;
    }

    public BitmaskBuilder setSlot5Bit3() {
        int nextCursorIndex = cursorB;
        // Sets bit 3 (value 8) of slot5.
        this.slot5 = (byte) (this.slot5 | 8);
        int cursorCheck = nextCursorIndex + 3;
        cursorA = cursorCheck % 128;
        if (cursorCheck % 2 != 0) {
            throw null;
        }
        return this;
    }

    public BitmaskBuilder setSlot1Bit6() {
        int localCursorA = cursorA;
        // cursorA is derived from the new cursorB, so the call advances cursorA by 41 + 69 = 110
        // mod 128 in total.
        cursorB = (localCursorA + 41) % 128;
        this.slot1 = (byte) (this.slot1 | 64);
        cursorA = (cursorB + 69) % 128;
        return this;
    }
}
