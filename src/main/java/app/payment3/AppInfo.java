/*
 * Holds the descriptive fields of an app (id, version, colour in hex, locale and label) and writes
 * them into a JSON object built on the one from BaseRecord2. Its keys and default label come from
 * decode, which rebuilds strings from char arrays using keySeed. Every getter and newJsonObject
 * also rewrites the shared static counters flowSeed and flowState modulo 128, so calls on any
 * instance change state seen by all others.
 */
package app.payment3;

import org.json.JSONException;
import org.json.JSONObject;
import util.BitOps;

public class AppInfo extends BaseRecord2 {
    /**
     * Used twice in decode: as the mask passed to CharShuffler.shuffleByMask and as a factor in
     * the per-character XOR.
     */
    private static long keySeed = -500220744252965991L;
    /**
     * flowSeed and flowState are class-wide counters; each method reads one and stores a value
     * reduced modulo 128 into the other.
     */
    private static int flowSeed = 0;
    private static int flowState = 1;
    private static final String keyVersion = null;
    private static final String keyLocale = null;
    private static final String keyLabel = null;
    private static final String keyColor = null;
    private static final String keyAppId = null;
    private String appId;
    private String colorHex;
    private String label;
    private String locale;
    private String version;

    // Decodes an obfuscated string constant.
    private static String decode(String obfuscated) {
        Object chars = obfuscated;
        int state = flowSeed;
        flowState = (state + 57) % 128;
        if (obfuscated != null) {
            state += 27;
            flowState = state % 128;
            if (state % 2 == 0) {
                chars = obfuscated.toCharArray();
                int i = 21 / 0;
            } else {
                chars = obfuscated.toCharArray();
            }
        }
        // The shuffle runs on the whole array, and the first four characters of the result then
        // act as a repeating key.
        char[] chars2 = CharShuffler.shuffleByMask(keySeed, (char[]) chars);
        flowSeed = (flowState + 83) % 128;
        // Each character from index 4 on is XORed with key character i % 4 and with (i - 4) *
        // keySeed, truncated to a char; for i = 6 that is chars2[2] and 2 * keySeed.
        for (int i = 4; i < chars2.length; i++) {
            chars2[i] = (char) (chars2[i] ^ chars2[i % 4] ^ (i - 4) * keySeed);
        }
        // The four key characters are dropped, so the result is four characters shorter than the
        // input and the input must hold at least four.
        String s = new String(chars2, 4, chars2.length - 4);
        flowState = (flowSeed + 3) % 128;
        return s;
    }

    /**
     * Defaults the locale to the empty string and the label to a decoded constant.
     */
    public AppInfo(String appId2, String version2, String colorHex2) {
        this(appId2, version2, colorHex2, "", decode("").intern());
    }

    /**
     * Same as the three-argument form, but with a caller-given locale.
     */
    public AppInfo(String appId2, String version2, String colorHex2, String locale2) {
        this(appId2, version2, colorHex2, locale2, decode("").intern());
    }

    /**
     * Note the order: locale comes before label here, while the fields are assigned label first.
     */
    public AppInfo(String appId2, String version2, String colorHex2, String locale2, String label2) {
        this.appId = appId2;
        this.version = version2;
        this.colorHex = colorHex2;
        this.label = label2;
        this.locale = locale2;
    }

    /**
     * Returns the stored id; the surrounding arithmetic only touches the static counters.
     */
    public String getAppId() {
        int t1 = flowSeed;
        int t2 = (t1 ^ 0x59) + ((t1 & 0x59) << 1);
        flowState = t2 % 128;
        int parity = t2 % 2;
        String str = this.appId;
        if (parity == 0) {
            int i = 95 / 0;
        }
        int t3 = (t1 & 0x51) + (t1 | 0x51);
        flowState = t3 % 128;
        if (t3 % 2 == 0) {
            throw null;
        }
        return str;
    }

    public String getColorHex() {
        int t1 = flowSeed;
        int mixed = BitOps.addMix(t1 & 0x7d, ~-(-(t1 | 0x7d)), 1, 128);
        flowState = mixed;
        String str = this.colorHex;
        flowSeed = BitOps.addMix((mixed | 0x56) << 1, mixed ^ 0x56, 1, 128);
        return str;
    }

    public String getVersion() {
        int t1 = flowSeed;
        String str = this.version;
        int t2 = (t1 ^ 0x27) + ((t1 & 0x27) << 1);
        flowState = t2 % 128;
        if (t2 % 2 == 0) {
            throw null;
        }
        return str;
    }

    /**
     * Unlike getAppId and getVersion, this reads flowState and writes flowSeed.
     */
    public String getLocale() {
        int t1 = flowState;
        int t2 = t1 & 0x39;
        int t3 = ~t2 & (t1 | 0x39);
        int t4 = t2 << 1;
        int t5 = (t3 & t4) + (t4 | t3);
        flowSeed = t5 % 128;
        int parity = t5 % 2;
        String str = this.locale;
        if (parity != 0) {
            int i = 69 / 0;
        }
        int t6 = (t1 ^ 0x67 | t1 & 0x67) << 1;
        int t7 = -(~t1 & 0x67 | t1 & ~0x67);
        flowSeed = ((t6 ^ t7) + ((t7 & t6) << 1)) % 128;
        return str;
    }

    public String getLabel() {
        int t1 = flowState;
        String str = this.label;
        int t2 = t1 ^ 0x15;
        int t3 = (t1 & 0x15 | t2) << 1;
        int t4 = -t2;
        int t5 = (t3 & t4) + (t3 | t4);
        flowSeed = t5 % 128;
        if (t5 % 2 != 0) {
            throw null;
        }
        return str;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        int state = flowSeed;
        int t1 = state & 0x39;
        int t2 = state ^ 0x39 | t1;
        flowState = ((t1 & t2) + (t2 | t1)) % 128;
        // The colour is parsed as base 16 and stored as a decimal string, so "ff0000" becomes
        // "16711680"; a null, non-hex or over-large value such as "ffffffff" makes
        // Integer.parseInt throw NumberFormatException. Under org.json, a null label or locale
        // removes that key rather than storing null.
        JSONObject put = super.newJsonObject().put(decode("").intern(), this.appId).put(decode("").intern(), this.version).put(decode("").intern(), String.valueOf(Integer.parseInt(this.colorHex, 16))).put(decode("").intern(), this.label).put(decode("").intern(), this.locale);
        int t3 = flowState;
        int t4 = (t3 ^ 0x4b | t3 & 0x4b) << 1;
        int t5 = -(~t3 & 0x4b | t3 & ~0x4b);
        int t6 = ((t4 | t5) << 1) - (t5 ^ t4);
        flowSeed = t6 % 128;
        if (t6 % 2 != 0) {
            int i = 13 / 0;
        }
        return put;
    }
}
