package uuid;

/**
 * Stand-in for the protector's string decoder, outside code that is not here. It decodes nothing:
 * the hidden value stays hidden and the caller gets an empty string.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] encoded) {
        return "";
    }
}
