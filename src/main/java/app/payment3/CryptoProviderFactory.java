package app.payment3;

import java.lang.reflect.InvocationTargetException;
import java.security.InvalidParameterException;
import app.payment2.CardScheme;

/**
 * Singleton that loads a SchemeFactory by reflection from a class name built out of decoded
 * constants and a scheme code.
 */
public final class CryptoProviderFactory {
    private static short[] shortTable;
    private static int lengthOffset = 110;
    private static CryptoProviderFactory instance;
    // Obfuscation counters updated on every call
    private static int state = 1;
    private static int counter;
    // Encoded character data for the string decoder
    private static byte[] charTable = {-60, -46, 45, 34, 92, 88, -96, 74, 89, -96, 99, -110, -93, 83, -90, 94, -85, 30, -31,
            94, 91, 86, 111, -118, 67, -93, 83, -90, 94, -85, -93, 118, -27, 85, -92, 110, -110, -94, 88, 92, -88, 89,
            87, -84, 94, 90, 109, -102, -91, 87, -104, 120, -120, 125, -123, 112, 120, 50, -51, -22, 30, -55, -51, 53,
            -33, -52, -43, 47, -52, 52, 61, -54, -61, -36, 32, 54, -58, 51, -53, -34, 25, -18, 22, -10, 26, 30, 62, -50,
            20, -27, 101, -48, -64, 51, -47, 45, 60, -29, 44, -64, 56, 49, -58, -49, -48, 44, 58, -54, 63, -57, -46, 40,
            55, -54, 53, -54, -113, 126, 57, 63, -55, 41, -54, -25, 0, 0, 0, 0, 0, 0, 0};
    private static int indexOffset = -612393709;
    private static int charOffset = -471639685;

    private CryptoProviderFactory() {
    }

    public static CryptoProviderFactory getInstance() {
        int i = state;
        int i1 = i & 29;
        int i2 = ((i | 29) & ~i1) - ~(i1 << 1) - 1;
        counter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 0 / 0;
        }
        if (instance == null) {
            instance = new CryptoProviderFactory();
            int i3 = state;
            int i4 = (i3 | 55) << 1;
            int i5 = -(i3 ^ 55);
            counter = (((i4 | i5) << 1) - (i5 ^ i4)) % 128;
        }
        CryptoProviderFactory cryptoProviderFactory = instance;
        int i3 = state;
        int i4 = i3 ^ 115;
        int i5 = ((i3 & 115 | i4) << 1) - ~-i4 - 1;
        counter = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
        return cryptoProviderFactory;
    }

    // Decodes an obfuscated string constant
    private static String decode(int charBase, int lengthCode, short delta, byte mask, int index) {
        StringBuilder stringBuilder = new StringBuilder();
        int offset = lengthOffset;
        int length = lengthCode + offset;
        int i4 = 1;
        int fromTable;
        if (length == -1) {
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if (fromTable == 1) {
            int i7 = counter;
            int i8 = i7 + 99;
            state = i8 % 128;
            if (i8 % 2 == 0) {
                throw null;
            }
            byte[] bytes = charTable;
            // charTable is set at class load, so shortTable is read only if charTable has been
            // cleared.
            if (bytes != null) {
                byte b1 = (byte) (bytes[indexOffset + index] + offset);
                i7 += 125;
                state = i7 % 128;
                length = b1;
            } else {
                length = (short) (shortTable[indexOffset + index] + offset);
            }
        }
        if (length > 0) {
            int position = index + length - 2 + indexOffset + fromTable;
            char c = (char) (charBase + charOffset);
            stringBuilder.append(c);
            while (i4 < length) {
                int i8 = counter + 89;
                state = i8 % 128;
                int next;
                short value;
                if (i8 % 2 == 0) {
                    byte[] bytes = charTable;
                    int i10 = 87 / 0;
                    if (bytes == null) {
                        next = position - 1;
                        value = (short) (shortTable[position] + delta);
                    } else {
                        next = position - 1;
                        value = (byte) (charTable[position] + delta);
                    }
                } else if (charTable == null) {
                    next = position - 1;
                    value = (short) (shortTable[position] + delta);
                } else {
                    next = position - 1;
                    value = (byte) (charTable[position] + delta);
                }
                c += value ^ mask;
                position = next;
                stringBuilder.append(c);
                i4++;
                counter = (state + 19) % 128;
            }
        }
        return stringBuilder.toString();
    }

    private SchemeFactory loadProvider(String str) {
        // The scheme code is lowercased before it replaces the placeholder, so class names must
        // use the lowercase form.
        StringBuilder stringBuilder = new StringBuilder()
                .append(decode(471639784, -63, (short) 0, (byte) 91, 612393713).intern()
                        .replace(decode(471639776, -102, (short) 0, (byte) -128, 612393759).intern(), str.toLowerCase()))
                .append(decode(471639731, -109, (short) 0, (byte) 74, 612393766).intern());
        String className = TextUtil.concat(decode(471639768, -86, (short) 0, (byte) -50, 612393766), stringBuilder);
        SchemeFactory schemeFactory;
        try {
            // invoke(null) requires the looked-up method to be static with no parameters. A result
            // that is not a SchemeFactory raises ClassCastException, which this catch does not
            // cover.
            schemeFactory = (SchemeFactory) Class.forName(className).getMethod(decode(471639788, -99, (short) 0, (byte) 27, 612393789).intern())
                    .invoke(null);
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            // Every reflective failure becomes an InvalidParameterException carrying the class
            // name that was tried.
            throw new InvalidParameterException(decode(471639758, -75, (short) 0, (byte) -62, 612393799).intern() + className);
        }
        int i = counter;
        int i1 = i & 115;
        int i2 = i | 115;
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        state = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 84 / 0;
        }
        return schemeFactory;
    }

    /**
     * Uses the scheme code as it stands.
     */
    public SchemeFactory getProvider(CardScheme cardScheme) {
        int i = state;
        int i1 = (i & 16) + (i | 16) - 1;
        counter = i1 % 128;
        boolean z = i1 % 2 != 0;
        SchemeFactory loadProvider = loadProvider(cardScheme.getValue());
        if (z) {
            int i3 = 93 / 0;
        }
        return loadProvider;
    }

    /** Whether the scheme's factory can be loaded here, i.e. the engine has that scheme's service. */
    public boolean isEnabled(CardScheme cardScheme) {
        try {
            getProvider(cardScheme);
            return true;
        } catch (InvalidParameterException e) {
            return false;
        }
    }

    /**
     * Prefixes a decoded constant to the scheme code, so it loads a different class than
     * getProvider for the same scheme.
     */
    public SchemeFactory resolveProvider(CardScheme cardScheme) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(cardScheme.getValue());
        SchemeFactory loadProvider = loadProvider(TextUtil.concat(decode(471639799, -105, (short) 0, (byte) -47, 612393709), stringBuilder));
        int i = counter;
        int i1 = ((i ^ 113 | i & 113) << 1) - ~-(~i & 113 | i & ~113) - 1;
        state = i1 % 128;
        if (i1 % 2 == 0) {
            int i2 = 58 / 0;
        }
        return loadProvider;
    }
}
