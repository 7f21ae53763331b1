package support;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class BitOps {

    private BitOps() {
    }

    public static int combine(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static void readChars(String source, String charsetName, char[] target, int offset, int length) {
        byte[] bytes = source.getBytes(java.nio.charset.Charset.forName(charsetName));
        for (int i = 0; i < bytes.length && i < length; i++) {
            target[offset + i] = (char) (bytes[i] & 0xff);
        }
    }

    public static void unpack(String source, String charsetName, char[] target, int offset, int length) {
        byte[] bytes = source.getBytes(java.nio.charset.Charset.forName(charsetName));
        for (int i = 0; i < bytes.length && i < length; i++) {
            target[offset + i] = (char) (bytes[i] & 0xff);
        }
    }
}
