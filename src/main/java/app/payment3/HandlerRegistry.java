package app.payment3;

import com.cysafen.cbp.usecase.enrollment.add.card.model.CardDetails;
import java.util.ArrayList;
import java.util.List;

public class HandlerRegistry {

    private static char a;
    private static char b;
    private static char c;
    private static char d;

    static {
        initKeys();
    }

    public static void initKeys() {
        a = 0xa8a;
        d = 0x749f;
        b = 10331;
        c = 0x88ac;
    }

    private static List<CardDetailsCallback> handlers = new ArrayList<>();

    public static void register(CardDetailsCallback handler) {
        handlers.add(handler);
    }

    // Decodes an obfuscated string two characters at a time; the first decoded character holds the length.
    private static String crypt(String s) {
        char[] chars = null != s ? s.toCharArray() : null;
        char[] result = new char[chars.length];
        char[] buf = new char[2];
        for (int i = 0; i < chars.length; i += 2) {
            buf[0] = chars[i];
            buf[1] = chars[i + 1];
            TeaCipher.decryptPairs(buf, c, d, a, b);
            result[i] = buf[0];
            result[i + 1] = buf[1];
        }
        int len = result[0];
        return new String(result, 1, len);
    }

    public static CardDetailsCallback find(CardDetails details)
            throws IllegalArgumentException {
        for (CardDetailsCallback t : handlers) {
            if (t.onResult(details)) {
                return t;
            }
        }
        throw new IllegalArgumentException(crypt("").intern());
    }

    public static List<CardDetailsCallback> getHandlers() {
        return handlers;
    }
}
