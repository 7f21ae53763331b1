package util;

/**
 * Copies the byte arrays that the engine's key and command builders keep, so that a caller's later
 * change to its array doesn't reach them.
 */
public final class ByteArrays {

    private ByteArrays() {
    }

    public static byte[] copy(byte[] data) {
        return data == null ? null : data.clone();
    }
}
