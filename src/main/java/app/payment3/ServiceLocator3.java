package app.payment3;

/**
 * Chooses between two {@link ParameterStore} implementations depending on a decoded lookup.
 */
public final class ServiceLocator3 {
    private ServiceLocator3() {
        throw new UnsupportedOperationException(decodeString("", "", '\u0000', "\u0000\u0000\u0000\u0000", 0).intern());
    }

    public static ParameterStore getService() {
        return com.cysafen.cbp.generic.common.model.RuntimeMode.fromName(decodeString("", "", '\u0000', "\u0000\u0000\u0000\u0000", 0).intern()).equals(com.cysafen.cbp.generic.common.model.RuntimeMode.PRIMARY) ? CardFieldConfig.getInstance() : MessageCatalog.getInstance();
    }

    private static String decodeString(String data, String key, char keyMask, String state, int stateOffset) {
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] mixedKey = (char[])keyChars.clone();
        char[] mixedState = (char[])stateChars.clone();
        mixedKey[0] = (char)(keyMask ^ mixedKey[0]);
        mixedState[2] += (char)stateOffset;
        int length = dataChars.length;
        char[] result = new char[length];
        int index = 0;
        while (index < length) {
            CharMixer.mixChars(mixedKey, mixedState, index);
            result[index] = (char)(dataChars[index] ^ mixedKey[(index + 3) % 4] ^ decodeKey ^ decodeSalt ^ decodeMask);
            ++index;
        }
        return new String(result);
    }

    private static long decodeKey;
    private static int decodeSalt = -269695887;
    private static char decodeMask;
}
