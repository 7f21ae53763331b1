package app.payment3;

public class ApiException extends Exception {

    private static final long serialVersionUID = -250404752910312207L;
    private final String className;

    private static int seedIndex = 1;
    private static int mixIndex = 0;

    private static boolean useTable = true;
    private static char[] decodeTable = {};
    private static int tableOffset = 208;
    private static boolean useMask = true;

    public <SERVICE> ApiException(Class<SERVICE> clazz) {
        super();
        this.className = clazz.getName();
    }

    // Decodes a string through the character table, read from the end backwards
    private static String decode(int offset, String encoded, int[] codes, String encodedChars) {
        try {
            char[] chars = null;
            if (encodedChars != null) {
                int counter = mixIndex + 43;
                seedIndex = counter % 128;
                if (counter % 2 == 0) {
                    chars = encodedChars.toCharArray();
                    int unused = 9 / 0;
                } else {
                    chars = encodedChars.toCharArray();
                }
            }
            byte[] byteData = encoded != null ? encoded.getBytes("ISO-8859-1") : null;
            char[] table = decodeTable;
            int shift = tableOffset;
            if (useTable) {
                int length = byteData.length;
                char[] xorData = new char[length];
                for (int idx = 0; idx < length; idx++) {
                    xorData[idx] = (char) (table[byteData[length - 1 - idx] + offset] - shift);
                }
                return new String(xorData);
            }
            if (useMask) {
                mixIndex = (seedIndex + 11) % 128;
                int length = chars.length;
                char[] xorData = new char[length];
                for (int idx = 0; idx < length; idx++) {
                    xorData[idx] = (char) (table[chars[length - 1 - idx] - offset] - shift);
                }
                return new String(xorData);
            }
            int length = codes.length;
            char[] xorData = new char[length];
            seedIndex = (mixIndex + 15) % 128;
            for (int idx = 0; idx < length; idx++) {
                xorData[idx] = (char) (table[codes[length - 1 - idx] - offset] - shift);
            }
            return new String(xorData);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public String getMessage() {
        String message = decode(127, "", null, null).intern() + className;
        int counter = seedIndex;
        int mixSum = (counter & 0x3b) + (counter | 0x3b);
        mixIndex = mixSum % 128;
        if (mixSum % 2 != 0) {
            int mixQuot = 49 / 0;
        }
        return message;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
