package app.payment3;

import a.BaseCard;

public class CardRequest2 extends BaseCard {


    public CardRequest2(String json, String method, String nonce) {
        super(json, method, decodeKey("", (byte) 0x23, 8).intern(), nonce);
    }

    private static char salt = (char) 3;
    private static char[] table;

    // Decodes the string two chars at a time through a table-based substitution.
    private static String decodeKey(String s, byte key, int length) {
        char[] chars = s != null ? s.toCharArray() : null;
        char env = salt;
        char[] data = table;
        char[] buf = new char[length];
        int offset = 0;
        int cat = length;
        if (cat % 2 != 0) {
            offset = 1;
            buf[cat - offset] = (char) (chars[cat - offset] - key);
        }
        if (cat > 1) {
            cat -= offset;
            for (int idx = 0; idx < cat; idx += 2) {
                char a = chars[idx];
                char b = chars[idx + 1];
                if (a == b) {
                    buf[idx] = (char) (a - key);
                    buf[idx + 1] = (char) (b - key);
                } else {
                    int hiA = IntMath.quotient(a, env);
                    int lowA = IntMath.remainder(a, env);
                    int hiB = IntMath.quotient(b, env);
                    int lowB = IntMath.remainder(b, env);
                    if (lowA == lowB) {
                        hiA = IntMath.wrapIndex(hiA, env);
                        hiB = IntMath.wrapIndex(hiB, env);
                        hiA = IntMath.multiplyAdd(hiA, lowA, env);
                        hiB = IntMath.multiplyAdd(hiB, lowB, env);
                        buf[idx] = data[hiA];
                        buf[idx + 1] = data[hiB];
                    } else if (hiA == hiB) {
                        lowA = IntMath.wrapIndex(lowA, env);
                        lowB = IntMath.wrapIndex(lowB, env);
                        hiA = IntMath.multiplyAdd(hiA, lowA, env);
                        hiB = IntMath.multiplyAdd(hiB, lowB, env);
                        buf[idx] = data[hiA];
                        buf[idx + 1] = data[hiB];
                    } else {
                        hiA = IntMath.multiplyAdd(hiA, lowB, env);
                        hiB = IntMath.multiplyAdd(hiB, lowA, env);
                        buf[idx] = data[hiA];
                        buf[idx + 1] = data[hiB];
                    }
                }
            }
        }

        return new String(buf);
    }

    static  {
        salt = '\u0003';
        table = new char[0];
    }
}
