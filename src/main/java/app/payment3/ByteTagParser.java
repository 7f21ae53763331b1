/*
 * Classifies the byte at the inherited reader's current position against three tag values and
 * keeps the matching Payload constant for getResult. fromBytes shares one parser, so every call
 * reloads and returns that same object.
 */
package app.payment3;

public final class ByteTagParser extends BaseSession2 {
    private Payload result;

    private static ByteTagParser instance;

    public static ByteTagParser fromBytes(byte[] data) {
        if (instance != null) {
            instance.load(data);
            return instance;
        }
        instance = new ByteTagParser();
        instance.load(data);
        return instance;
    }

    @Override
    public boolean isSupported() {
        // Cleared first, so a byte that matches no tag leaves result null and the method returns
        // true.
        result = null;
        if (reader.byteAt(position) == tagEmpty) {
            result = Payload.EMPTY;
        } else if (reader.byteAt(position) == tagLeaf) {
            result = Payload.LEAF;
        } else if (reader.byteAt(position) == tagEnd) {
            result = Payload.END;
        }

        return result == null;
    }

    @Override
    public Object getValue() {
        return getResult();
    }

    public Payload getResult() {
        return result;
    }

    private static final byte tagEmpty = (byte) 0x00;
    private static final byte tagLeaf = (byte) 0x10;
    private static final byte tagEnd = (byte) 0x80;
}
