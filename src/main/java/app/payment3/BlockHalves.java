/*
 * Keeps the two eight-byte halves of a block, filled at construction from the prefix of length
 * eight and from the range of length eight at offset eight.
 */
package app.payment3;

import a.ValueUtils;

/**
 * Holds the first and second eight-byte halves of a block.
 */
public class BlockHalves {
    private static final int HALF_LENGTH = 8;

    private byte[] first;
    private byte[] second;

    public BlockHalves(byte[] data) {
        first = ValueUtils.copyPrefix(data, HALF_LENGTH);
        second = ValueUtils.copyRange(data, HALF_LENGTH, HALF_LENGTH);
    }

    /**
     * Stores the given reference as is, with no length check, so later changes to that array show
     * through getFirst.
     */
    public void setFirst(byte[] first) {
        this.first = first;
    }

    public void setSecond(byte[] second) {
        this.second = second;
    }

    public byte[] getFirst() {
        return first;
    }

    public byte[] getSecond() {
        return second;
    }
}
