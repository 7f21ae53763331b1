package app.payment3;

/**
 * A slice of a record's byte layout: where a field starts and how many bytes it takes.
 */
public final class ByteRange {

    private final int offset;
    private final int length;

    public ByteRange(int offset, int length) {
        this.offset = offset;
        this.length = length;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }
}
