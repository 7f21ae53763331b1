package app.payment3;

public class MessageException2 extends Exception {
    private static int flowStep = 1;
    private static char gridSize = '\u0004';
    private static int flowState;
    private static char[] alphabet = {};

    @Override
    public String getMessage() {
        int i = flowState;
        flowStep = ((i & ~87 | ~i & 87) + ((i & 87) << 1)) % 128;

        String e2 = decode("", (byte) 104, 27).intern();
        int b = flowState;
        int b1 = b ^ 49;
        flowStep = (((b & 49 | b1) << 1) - b1) % 128;
        return e2;
    }

    /**
     * Decodes a message pair by pair, looking the characters up in a grid of width {@code gridSize}.
     */
    private static String decode(String f, byte b, int i) {

        Object source = f;
        if (f != null) {
            int l = flowState + 67;
            flowStep = l % 128;
            if (l % 2 == 0) {
                f.toCharArray();
                throw null;
            }
            source = f.toCharArray();
        }
        char[] charArray = (char[]) source;
        char[] charArray4 = alphabet;
        char c = gridSize;
        char[] decoded = new char[i];

        if (i % 2 != 0) {
            int l = flowState + 55;
            int a = l % 128;
            flowStep = a;
            if (l % 2 == 0) {
                i += 29;
                decoded[i] = (char) (charArray[i] - b);
            } else {
                i -= 1;
                decoded[i] = (char) (charArray[i] - b);
            }
            a += 89;
            flowState = a % 128;
        }

        if (i > 1) {
            flowState = (flowStep + 107) % 128;
            for (int index = 0; index < i; index += 2) {
                char c2 = charArray[index];
                int next = index + 1;
                char c3 = charArray[next];
                if (c2 == c3) {
                    decoded[index] = (char) (c2 - b);
                    decoded[next] = (char) (c3 - b);
                } else {
                    int remainder = GridMath.remainder(c2, c);
                    int quotient = GridMath.quotient(c2, c);
                    int remainder2 = GridMath.remainder(c3, c);
                    int quotient2 = GridMath.quotient(c3, c);
                    if (quotient == quotient2) {
                        int wrapped = GridMath.wrapIndex(remainder, c);
                        int wrapped2 = GridMath.wrapIndex(remainder2, c);
                        int position = GridMath.multiplyAdd(wrapped, quotient, c);
                        int position2 = GridMath.multiplyAdd(wrapped2, quotient2, c);
                        decoded[index] = charArray4[position];
                        decoded[next] = charArray4[position2];
                    } else if (remainder == remainder2) {
                        flowState = (flowStep + 101) % 128;
                        int wrapped = GridMath.wrapIndex(quotient, c);
                        int wrapped2 = GridMath.wrapIndex(quotient2, c);
                        int position = GridMath.multiplyAdd(remainder, wrapped, c);
                        int position2 = GridMath.multiplyAdd(remainder2, wrapped2, c);
                        decoded[index] = charArray4[position];
                        decoded[next] = charArray4[position2];
                    } else {
                        int position = GridMath.multiplyAdd(remainder, quotient2, c);
                        int position2 = GridMath.multiplyAdd(remainder2, quotient, c);
                        decoded[index] = charArray4[position];
                        decoded[next] = charArray4[position2];
                    }
                }
            }
        }
        return new String(decoded);

    }
}
