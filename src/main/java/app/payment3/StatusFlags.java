package app.payment3;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusFlags extends BaseRecord2 {

    // Rolling counters whose parity decides which branch runs
    private static int flowState = 1;
    private static int flowCheck = 0;
    private final static String noText = null;
    private final static String noLabel = null;
    private static char charMask = 0;
    private static int intMask = 0;

    private static long keyMask = -212523032691032433L;

    private boolean secondary;
    private boolean primary;

    public static String secondaryKey() {
        int state = flowCheck;
        int sum = (state & 0x2c) + (state | 0x2c);
        int next = ~sum + (sum << 1);
        flowState = next % 128;
        if (next % 2 == 0) {
            decryptString("", "", '\0',
                    "", -723600814).intern();
            throw null;
        }
        return decryptString("",
                "", '\0',
                "", -723600814).intern();

    }

    // Decodes a text with a key and a shifted iv, mixing both per character
    private static String decryptString(String text, String keyText, char keyXor, String ivText, int
            shift) {
        Object ivSource = ivText;
        Object keySource = keyText;
        Object textSource = text;
        if (ivText != null) {
            ivSource = ivText.toCharArray();
            flowCheck = (flowState + 119) % 128;
        }
        char[] iv = (char[]) ivSource;
        char[] keyChars = (char[]) (keyText != null ? keyText.toCharArray() : keySource);
        char[] textChars = (char[]) (text != null ? text.toCharArray() : textSource);
        char[] mixedKey = keyChars.clone();
        char[] mixedIv = iv.clone();
        int index = 0;
        mixedKey[0] = (char) (keyXor ^ mixedKey[0]);
        mixedIv[2] += (char) shift;


        int length = textChars.length;
        char[] result = new char[length];
        while (index < length) {
            int step = flowState + 49;
            flowCheck = step % 128;
            if (step % 2 != 0) {

                CharMixer.mixChars(mixedKey, mixedIv, index);
                result[index] = (char) (int) (
                        ((textChars[index] ^ mixedKey[(index - 2) % 2]) / keyMask
                                ^ intMask) % charMask);
                index += 26;
                continue;
            }

            CharMixer.mixChars(mixedKey, mixedIv, index);
            result[index] = (char) (int) (
                    textChars[index] ^ mixedKey[(index + 3) % 4] ^ keyMask
                            ^ intMask ^ charMask);
            index++;
        }


        return new String(result);
    }

    public static String primaryKey() {
        int state = flowCheck;
        int sum = (state & 0x6c) + (state | 0x6c) - 1;
        flowState = sum % 128;
        int parity = sum % 2;
        String value = decryptString("", "",
                '\0', "", 285045479).intern();
        if (parity == 0) {
            int trap = 57 / 0;
        }


        int current = flowState;
        int doubled = (current ^ 0x45 | current & 0x45) << 1;
        int negated = -(~current & 0x45 | current & ~0x45);
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        flowCheck = next % 128;
        if (next % 2 != 0) {
            int trap = 8 / 0;
        }
        return value;
    }

    @Override
    public BaseRecord2 setJson(JSONObject json) throws JSONException {
        int state = flowState;
        int common = state & 0x33;
        int merged = state ^ 0x33 | common;
        int next = ((common | merged) << 1) - (merged ^ common);
        flowCheck = next % 128;
        if (next % 2 != 0) {
            populate(json);
            throw null;
        }
        StatusFlags flags = populate(json);
        int after = flowCheck;
        int afterCommon = after & 0x65;
        int afterMerged = after ^ 0x65 | afterCommon;
        int afterNext = (afterCommon & afterMerged) + (afterMerged | afterCommon);
        flowState = afterNext % 128;
        if (afterNext % 2 == 0) {
            throw null;
        }
        return flags;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        JSONObject json = new JSONObject()
                .put(decryptString("",
                "", '\0', "", 285045479).intern(), primary)
                .put(decryptString("",
                "", '\0', "", -723600814).intern(), secondary);
        int state = flowState;
        flowCheck = ((state & ~0x19 | ~state & 0x19) + ((state & 0x19) << 1)) % 128;
        return json;
    }

    public boolean getSecondary() {
        int state = flowCheck;
        boolean value = secondary;
        int toggled = state & ~0x67 | ~state & 0x67;
        int doubled = (state & 0x67) << 1;
        int next = ((toggled | doubled) << 1) - (doubled ^ toggled);
        flowState = next % 128;
        if (next % 2 == 0) {
            int trap = 85 / 0;
        }
        return value;
    }

    public void setSecondary(boolean secondary) {
        int sum = flowState + 19;
        int wrapped = sum % 128;
        flowCheck = wrapped;
        int parity = sum % 2;
        this.secondary = secondary;
        if (parity != 0) {
            int trap = 43 / 0;
        }
        int doubled = (wrapped ^ 0x13 | wrapped & 0x13) << 1;
        int negated = -(wrapped & ~0x13 | ~wrapped & 0x13);
        flowState = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
    }

    public void setPrimary(boolean primary) {
        int state = flowState;
        int sum = ((state | 0x52) << 1) - (state ^ 0x52);
        int wrapped = (~sum + (sum << 1)) % 128;
        flowCheck = wrapped;
        this.primary = primary;
        int common = wrapped & 0x2d;
        int merged = wrapped | 0x2d;
        flowState = ((common & merged) + (common | merged)) % 128;
    }

    public boolean getPrimary() {
        int state = flowState;
        int sum = ((state | 0x67) << 1) - (state ^ 0x67);
        int wrapped = sum % 128;
        flowCheck = wrapped;
        if (sum % 2 != 0) {
            throw null;
        }
        boolean value = primary;
        wrapped += 57;
        flowState = wrapped % 128;
        if (wrapped % 2 == 0) {
            int trap = 84 / 0;
        }
        return value;
    }

    public StatusFlags populate(JSONObject json) throws JSONException {
        int state = flowCheck;
        flowState = Arithmetic.BitOps.addMod(state ^ 0x54, (state & 0x54) << 1, 1, 128);
        super.setJson(json);
        primary = getBoolean(decryptString("", "",
                '\0', "", 285045479).intern(), true);
        secondary = getBoolean(decryptString("", "",
                '\0', "", -723600814).intern(), true);
        int current = flowState;
        int toggled = current ^ 0x59;
        int doubled = (current & 0x59) << 1;
        flowCheck = (((toggled | doubled) << 1) - (doubled ^ toggled)) % 128;
        return this;
    }

}
