package app.payment3;

/**
 * One entry of the tag table in ConstantTable: its tag bytes, its name and the kind of value it
 * holds. ByteFrame writes values under an entry's tag.
 */
public interface Constant {

    /** The class of the tag, from the two top bits of its first byte. */
    enum Type {
        FIRST,
        SECOND,
        THIRD,
        FOURTH
    }

    byte[] getData();

    int getDataLength();

    String getLabel();

    String getSubLabel();

    Type getKind();

    String getExtra();

    Status2 getStatus();

    boolean isReady();

    ConstantKind getSource();

    /** The tag bytes written in hexadecimal, two characters a byte. */
    default String getCode() {
        StringBuilder code = new StringBuilder();
        for (byte b : getData()) {
            code.append(String.format("%02X", b & 0xFF));
        }
        return code.toString();
    }

    /** The tag bytes. */
    default byte[] getParts() {
        return getData();
    }
}
