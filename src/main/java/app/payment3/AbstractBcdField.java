/*
 * Packs a string of hex digits into buffer, behind a header byte that holds a Channel value and
 * the digit count, and turns such bytes back into digits. encode writes the header, pads an odd
 * count, copies the packed bytes from index 1 and fills the rest with getFillByte(). decode reads
 * the count from the low nibble and drops the pad digit. encrypt joins key and buffer through
 * codec, so a subclass must set both first.
 */
package app.payment3;

public abstract class AbstractBcdField implements TextCodec2 {

    protected static final int MIN_LENGTH = 1;
    protected static final int MAX_PADDED_LENGTH = 6;
    protected static final int BLOCK_SIZE = 15;
    protected static final int PAD_BLOCK = 10;
    protected static final byte FILL_BYTE = 15;
    protected static final ByteCodec4 codec = new ByteArrayHelper();

    protected byte[] buffer;
    protected byte[] key;

    /**
     * Fixed at 8 by the constructor; padTo fills buffer up to this index, so buffer needs at least
     * 8 bytes.
     */
    private final int fieldLength;



    public AbstractBcdField() {
        this.fieldLength = 8;
    }

    // First byte: cipher mode in the high nibble, payload length in the low nibble.
    private void setLengthHeader(String payload, Channel digit) {
        byte code = (byte) digit.getValue();
        // Counts above 15 spill into the high nibble through the OR; for example, Channel value 2
        // with "1234" gives 0x24.
        byte lengthByte = (byte) ((code << 0x04) | payload.length());
        buffer[0] = lengthByte;
    }

    public abstract int getMaxLength();

    public String decode(byte[] encoded) {
        int lengthNibble = encoded[0] & 0x0F;
        // Reads ceil(n/2) bytes after the header; for example, with header 0x25, n=5 gives 3
        // bytes, "12345F", which is cut to "12345".
        String rawHex = ByteCodec.toHexString(
                codec.slice(encoded, 1, lengthNibble / 2 + lengthNibble % 2));
        return rawHex.substring(0, lengthNibble);
    }

    public void encode(String input, Channel type) {
        // This runs before padding, so the header keeps the unpadded count that decode trims to.
        setLengthHeader(input, type);

        // Odd-length input is completed with the low hex digit of getMaxLength().
        if (input.length() % 2 != 0) {
            char lastChar = ByteCodec.toHexString(new byte[] {(byte) getMaxLength()})
                    .charAt(1);
            input = StringHelper.newBuilder(input).append(lastChar).toString();
        }

        byte[] payloadBytes;
        try {
            payloadBytes = ByteCodec.fromHexString(input);
        } catch (DecodeException e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }

        System.arraycopy(payloadBytes, 0, buffer, 1, payloadBytes.length);
        // The input is even here, so pos is len/2+1; for example, "1234" fills indexes 3 to 7.
        padTo(input);
    }

    public byte[] transform(byte[] bytesA, byte[] bytesB) {
        return codec.concat(bytesA, bytesB);
    }

    public abstract byte getFillByte();

    public abstract int getOffset();

    public abstract byte[] toBytes(String s);

    public void padTo(String s) {
        int pos = s.length() / 2 + 1 + s.length() % 2;
        while (pos < fieldLength) {
            buffer[pos++] = getFillByte();
        }
    }

    public byte[] encrypt() {
        return transform(this.key, this.buffer);
    }
}
