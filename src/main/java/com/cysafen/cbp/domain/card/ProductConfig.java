/*
 * Holds a card product's display and issuer settings: twelve strings plus one IssuerMobileApp. It
 * converts them to and from a JSONObject, builds a labelled string, and provides value-based
 * equals and hashCode. JSON keys and string labels come from decode, which reads a static
 * character table; newJsonObject and loadFromJson pass identical decode arguments for each field,
 * so every key written is the key read back. Every accessor and conversion also advances two
 * static counters shared by all instances. Incoming JSON goes from setJson to loadFromJson, then
 * to the parent's setJson, then into the fields. equals and hashCode call per-field methods
 * reflectively and rethrow failures through sneakyThrow.
 */
package com.cysafen.cbp.domain.card;

import app.payment3.BaseRecord2;

import Arithmetic.BitOps;

import app.payment3.StringHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits newJsonObject, setJson, getStringOrDefault and objOpt through BaseRecord2; this class
 * overrides the first two to add its thirteen fields on top of what the parent produces or
 * consumes.
 */
public class ProductConfig extends BaseRecord2 implements Serializable {
	/**
	 * Fixed identifier for Java serialization; changing it makes bytes serialized under the
	 * current value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -8503934770358965373L;

    // Guard counters updated on every access
    private static int guardState;
    /**
     * Static like guardState above, so every ProductConfig instance and every thread reads and
     * writes the same pair; most methods read one counter, derive a new value from it and store
     * that value in the other.
     */
    private static int guardIndex;

    /**
     * Filled once in the static block below and afterwards only read, by decode.
     */
    private static char[] cipherChars;
    /**
     * Multiplied by the character position inside decode, so position 0 is never affected by it
     * and later positions mix in successive multiples of it.
     */
    private static long cipherKey;

    static {
        // Starting values: the first accessor call after class loading computes from guardIndex 1
        // or guardState 0, and the worked examples below use these.
        guardIndex = 1;
        guardState = 0;
    }

    static {
        // 597 must be at least offset plus length for each decode slice that is to succeed; the
        // highest slice used by toString, the JSON methods, equals and hashCode ends at 589 + 8 =
        // 597.
        char[] chars = new char[597];
        BitOps.readChars("",
                "ISO-8859-1", chars, 0, 597);
        cipherChars = chars;
        cipherKey = 8517722090642269688L;
    }

    /**
     * Every field starts null from the empty constructor and keeps that value until a setter or
     * loadFromJson assigns it.
     */
    private String brandLogoAssetId;
    private String coBrandedName;
    private String coBrandedAssetId;
    private String cardBackgroundCombinedAssetId;
    private String foregroundColor;
    private String issuerName;
    private String shortDescription;
    private String longDescription;
    private String customerServiceUrl;
    /**
     * The only field that is not a String; loadFromJson reads it with objOpt and a class token
     * rather than getStringOrDefault.
     */
    private IssuerMobileApp issuerMobileApp;
    private String termsAndConditionUrl;
    private String privacyPoliceUrl;
    private String issuerProductConfigCode;

    // Decodes nChars characters of the cipher table starting at iDx
    private static String decode(char cHarOffset, int iDx, int nChars){
        // The result has exactly nChars characters, so a count of zero gives an empty result and a
        // negative count throws NegativeArraySizeException; iDx + nChars beyond 597 throws
        // ArrayIndexOutOfBoundsException inside the loop.
        char[] chars = new char[nChars];
        // Runs once per call, even when no characters are produced; from the initial guardState 0
        // it sets guardIndex to 1.
        guardIndex = (guardState + 1) % 128;
        for(int i = 0; i < nChars; ++i){
            // guardIndex does not change inside the loop, so once at least one character is
            // produced guardState ends as (guardIndex + 89) % 128; for example, 90 when guardIndex
            // is 1.
            guardState = (guardIndex + 89) % 128;
            // cipherKey * i is a long, so the XOR is done in 64 bits and the char cast keeps only
            // the low 16 bits; at i = 0 the key term is 0 and the character is just cHarOffset XOR
            // the table entry.
            chars[i] = (char) (cHarOffset ^ cipherKey * i ^ cipherChars[iDx + i]);
        }
        return new String(chars);
    }

	/**
	 * Does no work beyond the implicit parent constructor; no counters move here.
	 */
	public ProductConfig() {
	}

	public void setBrandLogoAssetId(String string) {
        int idx = guardIndex;
        int low = idx & 0x49;
        // (idx ^ 0x49) | (idx & 0x49) equals idx | 0x49, and the double negation cancels, so high
        // is idx | 73.
        int high = -(-(idx ^ 0x49 | low));
        // (a ^ b) + ((a & b) << 1) is ordinary addition, and (idx & 73) + (idx | 73) equals idx +
        // 73; from guardIndex 1 this gives 74.
        int sum = (low ^ high) + ((high & low) << 1);
        int next = sum % 128;
        guardState = next;
        brandLogoAssetId = string;
        if (sum % 2 != 0) {
            throw null;
        }
        // ((n | 88) << 1) - (n ^ 88) is n + 88, and ~m + (m << 1) on the next line is m - 1, so
        // guardIndex becomes (next + 87) % 128; with next at 74 that is 161 % 128 = 33.
        int mixed = ((next | 0x58) << 1) - (next ^ 0x58);
        guardIndex = (~mixed + (mixed << 1)) % 128;
	}
		
	public String getBrandLogoAssetId() {
        int idx = guardState;
        int low = idx & 0x29;
        // (idx & 41) + ((idx ^ 41) | (idx & 41)) is idx + 41; from guardState 0 the new guardIndex
        // is 41.
        int sum = low + (idx ^ 0x29 | low);
        guardIndex = sum % 128;
        String aux = brandLogoAssetId;
        if (sum % 2 == 0) {
            int trap = 15 / 0;
        }
        return aux;
	}

	public void setCoBrandedAssetId(String string) {
        int idx = guardState;
        int flipped = idx ^ 0x17;
        // Doubling idx | 23, subtracting flipped - 1 and then 1 leaves 2(idx | 23) - (idx ^ 23),
        // which is idx + 23; guardState 5 gives 28.
        int sum = ((idx & 0x17 | flipped) << 1) - ~-flipped - 1;
        guardIndex = sum % 128;
        coBrandedAssetId = string;
        if (sum % 2 == 0) {
            int trap = 85 / 0;
        }
	}
		
	public String getCoBrandedAssetId() {
        int idx = guardIndex;
        // shifted is 2(idx | 101) and neg is -(idx ^ 101); the doubling form on the next lines
        // adds them, giving idx + 101, so guardIndex 1 yields 102.
        int shifted = (idx ^ 0x65 | idx & 0x65) << 1;
        int neg = -(~idx & 0x65 | idx & ~0x65);
        int sum = ((shifted | neg) << 1) - (neg ^ shifted);
        guardState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return coBrandedAssetId;
	}

	public void setCoBrandedName(String string){
        int idx = guardState;
        int low = idx & 0x69;
        int high = idx ^ 0x69 | low;
        // low + high, with high equal to idx | 105, gives idx + 105, so guardState 30 yields 135 %
        // 128 = 7.
        int next = (((low | high) << 1) - (high ^ low)) % 128;
        guardIndex = next;
        coBrandedName = string;
        // (next & 7) + (next | 7) is next + 7, so the 7 from the example above becomes 14.
        int sum = (next & 7) + (next | 7);
        guardState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
	}

	public String getCoBrandedName(){
        int idx = (guardState + 99) % 128;
        guardIndex = idx;
        String aux = coBrandedName;
        int low = idx & 0x61;
        // BitOps.mixBits receives idx ^ 97 (written as (idx | 97) & ~(idx & 97)), the complement
        // of twice idx & 97, and the constants 1 and 128; its result becomes guardState directly.
        guardState = BitOps.mixBits((idx | 0x61) & ~low, ~(low << 1), 1, 128);
        return aux;
	}

    public void setCardBackgroundCombinedAssetId(String string){
        int idx = guardIndex;
        cardBackgroundCombinedAssetId = string;
        // guardState becomes guardIndex + 117 reduced mod 128; guardIndex 11 gives 128 % 128 = 0.
        int sum = idx + 117;
        guardState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
    }

    public String getCardBackgroundCombinedAssetId(){
        int idx = guardIndex;
        // combineBits receives 2(idx | 74) and idx ^ 74, whose difference equals idx + 74; its
        // result goes to guardState unchanged.
        int mixed = BitOps.combineBits((idx | 0x4a) << 1, idx ^ 0x4a, -1, 128);
        guardState = mixed;
        String aux = cardBackgroundCombinedAssetId;
        // (m & 120) + (m | 120) - 1 is m + 119.
        int sum = (mixed & 0x78) + (mixed | 0x78) - 1;
        guardIndex = sum % 128;
        if (sum % 2 == 0) {
            int trap = 96 / 0;
        }
        return aux;
    }

    public void setForegroundColor(String string){
        int idx = guardIndex;
        int low = idx & 0x51;
        int high = idx ^ 0x51 | low;
        // low + high here is idx + 81 before the mod; guardIndex 1 gives 82.
        int next = (((low | high) << 1) - (high ^ low)) % 128;
        guardState = next;
        foregroundColor = string;
        // shifted + neg on the following lines is 2(next | 117) - (next ^ 117), which is next +
        // 117; with next at 82 that is 199, stored as 71.
        int shifted = (next | 0x75) << 1;
        int neg = -(next & ~0x75 | ~next & 0x75);
        int sum = (shifted & neg) + (shifted | neg);
        guardIndex = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
    }

    public String getForegroundColor(){
        int idx = guardIndex;
        // high is idx ^ 71 and low is twice idx & 71, so their sum is idx + 71; guardIndex 1 gives
        // 72.
        int high = idx & ~0x47 | ~idx & 0x47;
        int low = (idx & 0x47) << 1;
        int next = ((high ^ low) + ((low & high) << 1)) % 128;
        guardState = next;
        String aux = foregroundColor;
        int flipped = next ^ 0x11;
        int shifted = (next & 0x11 | flipped) << 1;
        int neg = -flipped;
        // shifted + neg is next + 17, so the 72 from above becomes 89.
        guardIndex = ((shifted & neg) + (neg | shifted)) % 128;
        return aux;
    }

    public void setIssuerName(String string){
        int idx = guardIndex;
        issuerName = string;
        // No parity test in this setter; guardState becomes guardIndex + 45 mod 128.
        guardState = (idx + 45) % 128;
    }

    public String getIssuerName(){
        int idx = guardIndex;
        String aux = issuerName;
        int low = idx & 0x1d;
        // idx + 29 via the AND-plus-OR form; guardIndex 1 gives 30.
        int sum = low + (idx ^ 0x1d | low);
        guardState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return aux;
    }

    public void setShortDescription(String string){
        int idx = guardIndex;
        shortDescription = string;
        // (idx & 21) + (idx | 21) is idx + 21.
        guardState = ((idx & 0x15) + (idx | 0x15)) % 128;
    }

    public String getShortDescription(){
        int idx = guardIndex;
        String aux = shortDescription;
        int low = idx & 3;
        // high is idx ^ 3 and shifted is twice idx & 3, so guardState becomes idx + 3 mod 128.
        int high = (idx | 3) & ~low;
        int shifted = low << 1;
        guardState = ((high & shifted) + (high | shifted)) % 128;
        return aux;
    }

    public void setLongDescription(String string){
        int idx = guardState;
        // 2(idx | 101) - (idx ^ 101) is idx + 101; from guardState 0 that gives 101.
        int sum = ((idx ^ 0x65 | idx & 0x65) << 1) - (~idx & 0x65 | idx & ~0x65);
        int next = sum % 128;
        guardIndex = next;
        longDescription = string;
        if (sum % 2 == 0) {
            throw null;
        }
        // rotateBits receives next ^ 12 and twice next & 12, whose sum is next + 12, plus the
        // constants 1 and 128.
        guardState = BitOps.rotateBits(next ^ 0xc, (next & 0xc) << 1, 1, 128);
    }

    public String getLongDescription(){
        int idx = guardState;
        // idx + 13 mod 128, stored in guardIndex and kept in next; guardState then adds 27, so
        // starting from guardState 0 this ends with guardIndex 13 and guardState 40.
        int next = guardIndex = (((idx | 0xd) << 1) - (idx ^ 0xd)) % 128;
        String aux = longDescription;
        guardState = (next + 27) % 128;
        return aux;
    }

    public void setCustomerServiceUrl(String string){
        int idx = guardState;
        // XOR plus twice the AND is idx + 13.
        int sum = (idx ^ 0xd) + ((idx & 0xd) << 1);
        int next = sum % 128;
        guardIndex = next;
        customerServiceUrl = string;
        if (sum % 2 == 0) {
            int trap = 91 / 0;
        }
        // Doubled OR minus XOR is next + 31.
        guardState = (((next | 0x1f) << 1) - (next ^ 0x1f)) % 128;
    }

    public String getCustomerServiceUrl(){
        int idx = guardIndex;
        // The mixed XOR plus twice the AND is idx + 125; guardIndex 3 gives 128, stored as 0.
        int sum = (idx & ~0x7d | ~idx & 0x7d) + ((idx & 0x7d) << 1);
        guardState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return customerServiceUrl;
    }

    public void setIssuerMobileApp(IssuerMobileApp app) {
        int i = guardIndex + 103;
        guardState = i % 128;
        // Taken from the unreduced sum; because 128 is even, a non-negative sum and its remainder
        // mod 128 always have the same parity.
        int parity = i % 2;
        this.issuerMobileApp = app;
        if (parity != 0) {
            throw null;
        }
    }

    public IssuerMobileApp getIssuerMobileApp() {
        int i = guardIndex;
        IssuerMobileApp aux = this.issuerMobileApp;
        // mixBits receives i ^ 41 and the complement of twice i & 41; the double negation inside
        // cancels.
        guardState = BitOps.mixBits(i & ~0x29 | ~i & 0x29, ~-(-((i & 0x29) << 1)), 1, 128);
        return aux;
    }

    public void setTermsAndConditionUrl(String string){
        int idx = guardState;
        termsAndConditionUrl = string;
        int low = idx & 0x59;
        // ~low & (idx | 89) is idx ^ 89, plus twice the common bits, so guardIndex becomes idx +
        // 89.
        guardIndex = ((~low & (idx | 0x59)) + (low << 1)) % 128;
    }

    public String getTermsAndConditionUrl(){
        int idx = guardState;
        String aux = termsAndConditionUrl;
        // XOR plus twice the AND is idx + 107 mod 128.
        guardIndex = ((idx ^ 0x6b) + ((idx & 0x6b) << 1)) % 128;
        return aux;
    }

    public void setPrivacyPoliceUrl(String string){
        int idx = guardState;
        // shifted + neg on the next lines gives idx + 67, and (next & 3) + (next | 3) below adds 3
        // more.
        int shifted = (idx ^ 0x43 | idx & 0x43) << 1;
        int neg = -(~idx & 0x43 | idx & ~0x43);
        int next = ((shifted ^ neg) + ((neg & shifted) << 1)) % 128;
        guardIndex = next;
        privacyPoliceUrl = string;
        int sum = (next & 3) + (next | 3);
        guardState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
    }

    public String getPrivacyPoliceUrl(){
        int idx = guardState;
        String aux = privacyPoliceUrl;
        int low = idx & 3;
        int high = -(-(idx ^ 3 | low));
        // (low & high) + (low | high) with high equal to idx | 3 is idx + 3.
        guardIndex = ((low & high) + (high | low)) % 128;
        return aux;
    }

    public void setIssuerProductConfigCode(String string){
        int idx = guardIndex;
        // 2(idx | 93) minus idx ^ 93 is idx + 93; the same value is kept in next and guardState
        // before guardIndex adds 31.
        int next = guardState = (((idx | 0x5d) << 1) - (~idx & 0x5d | idx & ~0x5d)) % 128;
        issuerProductConfigCode = string;
        guardIndex = (next + 31) % 128;
    }

    public String getIssuerProductConfigCode(){
        int idx = guardState;
        int low = idx & 3;
        int high = -(-(idx ^ 3 | low));
        // low + high via the doubling form, giving idx + 3.
        int sum = ((low | high) << 1) - (high ^ low);
        guardIndex = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return issuerProductConfigCode;
    }

	
	@Override
	public String toString(){
        // Decoded labels alternate with raw field values, and StringBuilder.append writes "null"
        // for a null field and calls toString on issuerMobileApp. The label slices run back to
        // back, each starting where the previous ends, from offset 222 up to 578.
        StringBuilder builder = new StringBuilder().append(decode('\u273f', 222, 42).intern()).append(brandLogoAssetId)
                .append(decode('\u2162', 264, 22).intern()).append(coBrandedName)
                .append(decode('\0', 286, 25).intern()).append(coBrandedAssetId)
                .append(decode('\0', 311, 38).intern()).append(cardBackgroundCombinedAssetId)
                .append(decode('\0', 349, 24).intern()).append(foregroundColor)
                .append(decode('\0', 373, 19).intern()).append(issuerName)
                .append(decode('\0', 392, 25).intern()).append(shortDescription)
                .append(decode('\0', 417, 24).intern()).append(longDescription)
                .append(decode('\0', 441, 27).intern()).append(customerServiceUrl)
                .append(decode('\u703c', 468, 24).intern()).append(issuerMobileApp)
                .append(decode('\u43e8', 492, 29).intern()).append(termsAndConditionUrl)
                .append(decode('\u60c1', 521, 25).intern()).append(privacyPoliceUrl)
                .append(decode('\uf3cb', 546, 32).intern()).append(issuerProductConfigCode);
        // The final 3-character slice from offset 578 is passed with the builder to
        // StringHelper.appendInterned, and its result is what this method returns.
        String aux = StringHelper.appendInterned(decode('\0', 578, 3), builder);
        int idx = guardIndex;
        // -2 - ~x is x - 1, and x is idx + 92, so guardState becomes idx + 91 mod 128.
        int sum = -2 - ~((idx ^ 0x5c) + ((idx & 0x5c) << 1));
        guardState = sum % 128;
        if (sum % 2 != 0) {
            int trap = 39 / 0;
        }
        return aux;
	}

    @Override
    public JSONObject newJsonObject() throws JSONException {
        int idx = guardIndex;
        int low = idx & 0x15;
        int high = idx ^ 0x15 | low;
        // (low & high) + (high | low) with high equal to idx | 21 is idx + 21.
        guardState = ((low & high) + (high | low)) % 128;
        // org.json put returns the same JSONObject, so the chain adds all thirteen entries to the
        // object built by the parent. put with a null value removes the key instead of storing
        // one, so unset fields are absent. Key slices run back to back from offset 0 to 222, where
        // the toString labels begin.
        JSONObject object = super.newJsonObject().put(decode('\0', 0, 16).intern(), this.brandLogoAssetId)
                .put(decode('\ufd2e', 16, 13).intern(), this.coBrandedName).
                        put(decode('\ud248', 29, 16).intern(), this.coBrandedAssetId)
                .put(decode('\ua0cd', 45, 29).intern(), this.cardBackgroundCombinedAssetId)
                .put(decode('\u980f', 74, 15).intern(), this.foregroundColor)
                .put(decode('\0', 89, 10).intern(), this.issuerName)
                .put(decode('\ue05a', 99, 16).intern(), this.shortDescription).
                        put(decode('\ud54b', 115, 15).intern(), this.longDescription)
                .put(decode('\0', 130, 18).intern(), this.customerServiceUrl)
                .put(decode('\0', 148, 15).intern(), this.issuerMobileApp).
                        put(decode('\u0214', 163, 20).intern(), this.termsAndConditionUrl)
                .put(decode('\0', 183, 16).intern(), this.privacyPoliceUrl)
                .put(decode('\0', 199, 23).intern(), this.issuerProductConfigCode);
        int current = guardState;
        // (c & 81) + (c | 81) is c + 81.
        int sum = (current & 0x51) + (current | 0x51);
        guardIndex = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return object;
    }

    public ProductConfig loadFromJson(JSONObject json) throws JSONException {
        int idx = guardIndex;
        // -2 - ~x is x - 1, with x = idx + 114, so guardState becomes idx + 113.
        guardState = (-2 - ~((idx & 0x72) + (idx | 0x72))) % 128;
        // Goes to the parent through super on purpose: calling the setJson override in this class
        // would re-enter loadFromJson.
        super.setJson(json);
        // Each key uses the same seed, offset and length as the matching put in newJsonObject, so
        // the keys read here are the ones written there; a change to one side needs the same
        // change on the other.
        this.brandLogoAssetId = getStringOrDefault(decode('\0', 0, 16).intern(), false, "");
        this.coBrandedName = getStringOrDefault(decode('\ufd2e', 16, 13).intern(), false, "");
        this.coBrandedAssetId = getStringOrDefault(decode('\ud248', 29, 16).intern(), false, "");
        this.cardBackgroundCombinedAssetId = getStringOrDefault(decode('\ua0cd', 45, 29).intern(), false, "");
        this.foregroundColor = getStringOrDefault(decode('\u980f', 74, 15).intern(), false, "");
        this.issuerName = getStringOrDefault(decode('\0', 89, 10).intern(), false, "");
        this.shortDescription = getStringOrDefault(decode('\ue05a', 99, 16).intern(), false, "");
        this.longDescription = getStringOrDefault(decode('\ud54b', 115, 15).intern(), false, "");
        this.customerServiceUrl = getStringOrDefault(decode('\0', 130, 18).intern(), false, "");
        this.issuerMobileApp = objOpt(decode('\0', 148, 15).intern(), false, IssuerMobileApp.class);
        this.termsAndConditionUrl = getStringOrDefault(decode('\u0214', 163, 20).intern(), false, "");
        this.privacyPoliceUrl = getStringOrDefault(decode('\0', 183, 16).intern(), false, "");
        this.issuerProductConfigCode = getStringOrDefault(decode('\0', 199, 23).intern(), false, "");
        int current = guardIndex;
        // XOR plus twice the AND is current + 69.
        int sum = (current ^ 0x45) + ((current & 0x45) << 1);
        guardState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return this;
    }

    @Override
    public BaseRecord2 setJson(JSONObject json) throws JSONException {
        int idx = guardState;
        // Doubled OR minus XOR is idx + 97.
        int sum = ((idx | 0x61) << 1) - (idx ^ 0x61);
        guardIndex = sum % 128;
        if (sum % 2 == 0) {
            loadFromJson(json);
            throw null;
        }
        // Returns this same instance, since loadFromJson returns this, typed as BaseRecord2 to
        // match the parent signature.
        ProductConfig config = loadFromJson(json);
        int current = guardState;
        // (c ^ 18) + 2(c & 18) - 1 is c + 17.
        int next = (current ^ 0x12) + ((current & 0x12) << 1) - 1;
        guardIndex = next % 128;
        if (next % 2 == 0) {
            int trap = 83 / 0;
        }
        return config;
    }

	@Override
	public int hashCode() {
        // The whole body is wrapped so that any Throwable, including checked ones raised by
        // reflective calls, leaves unchanged through sneakyThrow.
        try {
            int entryIdx = guardIndex;
            int entryLow = entryIdx & 0x1d;
            int entryHigh = (entryIdx | 0x1d) & ~entryLow;
            int entryShift = entryLow << 1;
            // entryHigh is idx ^ 29 and entryShift is twice idx & 29, so entryMix is idx + 29.
            int entryMix = (entryHigh ^ entryShift) + ((entryHigh & entryShift) << 1);
            guardState = entryMix % 128;
            // Contribution of issuerProductConfigCode when it is null and the branch near the end
            // leaves this value untouched.
            int configCodeHash = 43;
            String methodNameIExp;
            int result;
            int fieldHash;
            Object aux;
            // Labelled blocks act as if/else: breaking brandLogoPresent goes to the non-null path,
            // while breaking brandLogoHashed skips that path after a null-field constant is
            // chosen.
            brandLogoHashed: {
                brandLogoPresent: {
                    if (entryMix % 2 != 0) {
                        methodNameIExp = decode('\0', 25367, 24).intern();
                        aux = getBrandLogoAssetId();
                        result = 78;
                        if (aux != null) {
                            break brandLogoPresent;
                        }
                    } else {
                        // Decoded method name used for every per-field reflective call in this
                        // method.
                        methodNameIExp = decode('\0', 589, 8).intern();
                        aux = getBrandLogoAssetId();
                        // Seed 59, which is 1 × 59; the fold below adds the first field's hash,
                        // then computes result × 59 + fieldHash for each of the remaining twelve
                        // fields.
                        result = 59;
                        if (aux != null) {
                            break brandLogoPresent;
                        }
                    }
                    int idx = guardIndex;
                    int low = idx & 0x17;
                    int high = -(-(idx ^ 0x17 | low));
                    int sum = (low & high) + (high | low);
                    guardState = sum % 128;
                    // A null brandLogoAssetId contributes 43 or 32, depending on the parity of
                    // sum.
                    fieldHash = sum % 2 != 0 ? 32 : 43;
                    break brandLogoHashed;
                }
                int idx = guardState;
                int low = idx & 0x33;
                int high = -(-(idx ^ 0x33 | low));
                guardIndex = ((low ^ high) + ((high & low) << 1)) % 128;
                try {
                    // Object.class.getMethod finds a public no-argument method declared on Object,
                    // and Method.invoke dispatches to the override in aux's runtime class; the
                    // Integer result is unboxed. Failures arrive wrapped, so the catch rethrows
                    // the cause when there is one.
                    fieldHash = (Integer) Object.class.getMethod(methodNameIExp, null).invoke(aux, null);
                } catch (Throwable throwable) {
                    Throwable realException = throwable.getCause();
                    if (realException != null) {
                        throw realException;
                    }
                    throw throwable;
                }
                int current = guardState;
                guardIndex = (-2 - ~(((current | 0x2c) << 1) - (current ^ 0x2c))) % 128;
            }
            // ~-(-x) is ~x, which is -x - 1, so this line is result + fieldHash; with seed 59 and
            // fieldHash 43 it gives 102.
            result = result - ~-(-fieldHash) - 1;

            aux = getCoBrandedName();
            // int overflow here wraps around modulo 2^32 without error; continuing the example,
            // 102 × 59 = 6018.
            result = result * 59;
            if (aux == null) {
                int sum = guardIndex + 49;
                guardState = sum % 128;
                if (sum % 2 != 0) {
                    fieldHash = 105;
                } else {
                    fieldHash = 43;
                }
            } else {
                int idx = guardState;
                int sum = (idx ^ 0x38) + ((idx & 0x38) << 1);
                guardIndex = (~sum + (sum << 1)) % 128;
                try {
                    fieldHash = (Integer) Object.class.getMethod(methodNameIExp, null).invoke(aux, null);
                } catch (Throwable throwable) {
                    Throwable realException = throwable.getCause();
                    if (realException != null) {
                        throw realException;
                    }
                    throw throwable;
                }
                int current = guardIndex;
                guardState = (((current | 0x2f) << 1) - (current ^ 0x2f)) % 128;
            }
            // (r ^ f) + ((r & f) << 1) is r + f; continuing, 6018 + 43 = 6061.
            result = (result ^ fieldHash) + ((fieldHash & result) << 1);

            aux = getCoBrandedAssetId();
            result = result * 59;
            if (aux == null) {
                int idx = guardState;
                int low = idx & 0x5b;
                int sum = ((idx | 0x5b) & ~low) + (low << 1);
                guardIndex = sum % 128;
                if (sum % 2 == 0) {
                    fieldHash = 5;
                } else {
                    fieldHash = 43;
                }
            } else {
                int idx = guardState;
                int sum = idx + 6;
                guardIndex = (~sum + (sum << 1)) % 128;
                guardIndex = (((idx | 0x2b) << 1) - (idx ^ 0x2b)) % 128;
                try {
                    fieldHash = (Integer) Object.class.getMethod(methodNameIExp, null).invoke(aux, null);
                } catch (Throwable throwable) {
                    Throwable realException = throwable.getCause();
                    if (realException != null) {
                        throw realException;
                    }
                    throw throwable;
                }
            }
            // doubled is 2(r | f) and negated is -(r ^ f); the doubling form on the next lines
            // adds them, giving r + f.
            int doubled = (result ^ fieldHash | result & fieldHash) << 1;
            int negated = -(fieldHash & ~result | ~fieldHash & result);
            result = ((doubled | negated) << 1) - (negated ^ doubled);

            aux = getCardBackgroundCombinedAssetId();
            result = result * 59;
            if (aux == null) {
                int sum = guardIndex + 103;
                guardState = sum % 128;
                // A null value contributes 59 or 43, chosen by parity.
                fieldHash = sum % 2 != 0 ? 59 : 43;
            } else {
                int idx = guardIndex;
                guardState = BitOps.mixBits((idx | 0x3e) << 1, idx ^ 0x3e, 1, 128);
                try {
                    fieldHash = (Integer) Object.class.getMethod(methodNameIExp, null).invoke(aux, null);
                } catch (Throwable throwable) {
                    Throwable realException = throwable.getCause();
                    if (realException != null) {
                        throw realException;
                    }
                    throw throwable;
                }
            }
            int addend = -(-fieldHash);
            // (a ^ r) + 2(a & r), with a equal to fieldHash, is again result + fieldHash.
            result = (~addend & result | ~result & addend) + ((addend & result) << 1);

            aux = getForegroundColor();
            result = result * 59;
            if (aux == null) {
                int idx = guardState;
                int low = idx & 0x71;
                int high = idx ^ 0x71 | low;
                guardIndex = ((low & high) + (high | low)) % 128;
                // A null foreground colour contributes 43 on both parities.
                fieldHash = 43;
            } else {
                int idx = guardIndex;
                int low = idx & 0x71;
                int high = (idx | 0x71) & ~low;
                int shifted = -(-(low << 1));
                guardState = ((high ^ shifted) + ((high & shifted) << 1)) % 128;
                try {
                    fieldHash = (Integer) Object.class.getMethod(methodNameIExp, null).invoke(aux, null);
                } catch (Throwable throwable) {
                    Throwable realException = throwable.getCause();
                    if (realException != null) {
                        throw realException;
                    }
                    throw throwable;
                }
            }
            int both = result & fieldHash;
            // (r & f) + ((r ^ f) | (r & f)) is (r & f) + (r | f), which is r + f.
            result = both + (fieldHash ^ result | both);

            aux = getIssuerName();
            result = result * 59;
            if (aux == null) {
                int idx = guardState;
                int low = idx & 0x13;
                int sum = (~low & (idx | 0x13)) - ~-(-(low << 1)) - 1;
                guardIndex = sum % 128;
                if (sum % 2 == 0) {
                    fieldHash = 79;
                } else {
                    fieldHash = 43;
                }
                // Overwrites the guardIndex set at the start of this branch, recomputing it from
                // the same idx as idx + 29.
                guardIndex = ((idx ^ 0x1d) + ((idx & 0x1d) << 1)) % 128;
            } else {
                int idx = guardIndex;
                guardState = (-2 - ~(((idx | 0x4a) << 1) - (idx ^ 0x4a))) % 128;
                try {
                    fieldHash = (Integer) Object.class.getMethod(methodNameIExp, null).invoke(aux, null);
                } catch (Throwable throwable) {
                    Throwable realException = throwable.getCause();
                    if (realException != null) {
                        throw realException;
                    }
                    throw throwable;
                }
            }
            both = result & fieldHash;
            // (r | f) & ~(r & f) is r ^ f; adding twice the AND gives r + f.
            result = ((result | fieldHash) & ~both) + (both << 1);

            aux = getShortDescription();
            result = result * 59;
            if (aux == null) {
                int idx = guardIndex;
                int low = idx & 0x75;
                int high = -(-(idx ^ 0x75 | low));
                guardState = (((low | high) << 1) - (high ^ low)) % 128;
                // A null short description contributes 43 on both parities.
                fieldHash = 43;
            } else {
                int idx = guardState;
                int mixed = BitOps.mixBits((idx | 0x1c) << 1, idx ^ 0x1c, 1, 128);
                guardIndex = mixed;
                int high = mixed | 0x61;
                int sum = (high << 1) - ~-(~(mixed & 0x61) & high) - 1;
                guardState = sum % 128;
                try {
                    if (sum % 2 != 0) {
                        ((Integer) Object.class.getMethod(methodNameIExp, null).invoke(aux, null)).intValue();
                        throw null;
                    }
                    fieldHash = (Integer) Object.class.getMethod(methodNameIExp, null).invoke(aux, null);
                } catch (Throwable throwable) {
                    Throwable realException = throwable.getCause();
                    if (realException != null) {
                        throw realException;
                    }
                    throw throwable;
                }
                int current = guardIndex;
                int flipped = current ^ 0xf;
                guardState = (((current & 0xf | flipped) << 1) - flipped) % 128;
            }
            addend = -(-fieldHash);
            // XOR plus twice the AND is result + fieldHash.
            result = (result ^ addend) + ((addend & result) << 1);

            aux = getLongDescription();
            result = result * 59;
            if (aux == null) {
                int idx = guardState;
                int high = idx & ~0xf | ~idx & 0xf;
                int low = -(-((idx & 0xf) << 1));
                guardIndex = ((high & low) + (low | high)) % 128;
                // A null long description contributes 43 on both parities.
                fieldHash = 43;
            } else {
                int idx = guardIndex;
                int flipped = idx ^ 0x15;
                int next = (((idx & 0x15 | flipped) << 1) - flipped) % 128;
                guardState = next;
                int low = next & 0x69;
                int high = -(-(0x69 ^ next | low));
                guardIndex = ((low ^ high) + ((high & low) << 1)) % 128;
                try {
                    fieldHash = (Integer) Object.class.getMethod(methodNameIExp, null).invoke(aux, null);
                } catch (Throwable throwable) {
                    Throwable realException = throwable.getCause();
                    if (realException != null) {
                        throw realException;
                    }
                    throw throwable;
                }
            }
            // -~x is x + 1, so either below is result + fieldHash + 1, and ~either + 2 × either
            // takes that 1 back off.
            addend = -~fieldHash;
            int either = (result & addend) + (addend | result);
            result = ~either + (either << 1);

            aux = getCustomerServiceUrl();
            result = result * 59;
            if (aux == null) {
                int idx = guardIndex;
                int sum = (idx & 0x12) + (idx | 0x12);
                int next = ~sum + (sum << 1);
                guardState = next % 128;
                if (next % 2 != 0) {
                    fieldHash = 84;
                } else {
                    fieldHash = 43;
                }
            } else {
                int idx = guardState;
                guardIndex = ((idx ^ 5) + ((5 & idx) << 1)) % 128;
                try {
                    fieldHash = (Integer) Object.class.getMethod(methodNameIExp, null).invoke(aux, null);
                } catch (Throwable throwable) {
                    Throwable realException = throwable.getCause();
                    if (realException != null) {
                        throw realException;
                    }
                    throw throwable;
                }
            }
            both = result & fieldHash;
            // 2(r | f) minus ((r ^ f) - 1) minus 1 is 2(r | f) - (r ^ f), which is r + f.
            result = ((result ^ fieldHash | both) << 1) - ~-((result | fieldHash) & ~both) - 1;

            aux = getIssuerMobileApp();
            result = result * 59;
            if (aux == null) {
                int idx = guardState;
                int sum = (idx ^ 0x5c) + ((idx & 0x5c) << 1) - 1;
                guardIndex = sum % 128;
                if (sum % 2 == 0) {
                    fieldHash = 38;
                } else {
                    fieldHash = 43;
                }
            } else {
                int idx = guardState;
                int low = idx & 0x2b;
                int next = (((idx | 0x2b) & ~low) + (low << 1)) % 128;
                guardIndex = next;
                int nextLow = next & 0x53;
                int shifted = (next ^ 0x53 | nextLow) << 1;
                int neg = -((next | 0x53) & ~nextLow);
                int sum = (shifted & neg) + (neg | shifted);
                guardState = sum % 128;
                try {
                    if (sum % 2 != 0) {
                        ((Integer) Object.class.getMethod(methodNameIExp, null).invoke(aux, null)).intValue();
                        throw null;
                    }
                    fieldHash = (Integer) Object.class.getMethod(methodNameIExp, null).invoke(aux, null);
                } catch (Throwable throwable) {
                    Throwable realException = throwable.getCause();
                    if (realException != null) {
                        throw realException;
                    }
                    throw throwable;
                }
            }
            both = result & fieldHash;
            either = -(-(fieldHash ^ result | both));
            // either is r | f, so both + either, written in the doubling form, is r + f.
            result = ((both | either) << 1) - (either ^ both);

            aux = getTermsAndConditionUrl();
            result = result * 59;
            if (aux == null) {
                int idx = guardState;
                int sum = (idx & 0x77) + (idx | 0x77);
                int next = sum % 128;
                guardIndex = next;
                fieldHash = sum % 2 == 0 ? 58 : 43;
                int low = next & 0x59;
                int high = (next | 0x59) & ~low;
                int shifted = low << 1;
                guardState = (((high | shifted) << 1) - (high ^ shifted)) % 128;
            } else {
                int idx = guardIndex;
                int low = idx & 0x29;
                int shifted = (idx ^ 0x29 | low) << 1;
                int neg = -((idx | 0x29) & ~low);
                int sum = ((shifted | neg) << 1) - (neg ^ shifted);
                guardState = sum % 128;
                try {
                    if (sum % 2 != 0) {
                        ((Integer) Object.class.getMethod(methodNameIExp, null).invoke(aux, null)).intValue();
                        throw null;
                    }
                    fieldHash = (Integer) Object.class.getMethod(methodNameIExp, null).invoke(aux, null);
                } catch (Throwable throwable) {
                    Throwable realException = throwable.getCause();
                    if (realException != null) {
                        throw realException;
                    }
                    throw throwable;
                }
            }
            addend = -(-fieldHash);
            both = result & addend;
            either = (addend | result) & ~both;
            doubled = -(-(both << 1));
            // either is r ^ f and doubled is twice r & f; their sum is r + f.
            result = (either & doubled) + (either | doubled);

            aux = getPrivacyPoliceUrl();
            result = result * 59;
            if (aux == null) {
                int sum = guardIndex + 56;
                int next = ~sum + (sum << 1);
                guardState = next % 128;
                fieldHash = next % 2 != 0 ? 10 : 43;
            } else {
                int idx = guardIndex;
                int shifted = (idx ^ 0x13 | idx & 0x13) << 1;
                int neg = -(~idx & 0x13 | idx & ~0x13);
                int sum = (shifted ^ neg) + ((neg & shifted) << 1);
                guardState = sum % 128;
                try {
                    if (sum % 2 != 0) {
                        fieldHash = (Integer) Object.class.getMethod(methodNameIExp, null).invoke(aux, null);
                        int trap = 31 / 0;
                    } else {
                        fieldHash = (Integer) Object.class.getMethod(methodNameIExp, null).invoke(aux, null);
                    }
                } catch (Throwable throwable) {
                    Throwable realException = throwable.getCause();
                    if (realException != null) {
                        throw realException;
                    }
                    throw throwable;
                }
            }
            // Same identity as for the first field: result + fieldHash.
            result = result - ~-(-fieldHash) - 1;

            aux = getIssuerProductConfigCode();
            result = result * 59;
            if (aux == null) {
                int idx = guardIndex;
                int low = idx & 0x59;
                int high = idx ^ 0x59 | low;
                int sum = (low ^ high) + ((high & low) << 1);
                guardState = sum % 128;
                if (sum % 2 != 0) {
                    // 111 replaces the default 43 for a null issuerProductConfigCode only when sum
                    // is odd.
                    configCodeHash = 111;
                }
            } else {
                int idx = guardState;
                guardIndex = (((idx ^ 0x2d | idx & 0x2d) << 1) - (~idx & 0x2d | idx & ~0x2d)) % 128;
                try {
                    configCodeHash = (Integer) Object.class.getMethod(methodNameIExp, null).invoke(aux, null);
                } catch (Throwable throwable) {
                    Throwable realException = throwable.getCause();
                    if (realException != null) {
                        throw realException;
                    }
                    throw throwable;
                }
            }
            // result - ~x is result + x + 1, and the next line's ~r + (r << 1) takes 1 off, so the
            // hash is result + configCodeHash.
            result = result - ~-(-configCodeHash);
            return ~result + (result << 1);
        } catch (Throwable thrown) {
            // sneakyThrow's declared return type lets this be written as a throw, so the compiler
            // accepts that the method cannot fall through; the call itself already throws.
            throw sneakyThrow(thrown);
        }
	}

	@Override
	public boolean equals(Object object) {
        try {
            int entryIdx = guardIndex;
            // XOR plus twice the AND is idx + 87.
            int entryMix = (entryIdx ^ 0x57) + ((entryIdx & 0x57) << 1);
            guardState = entryMix % 128;
            boolean result;
            String methodNameIExp;
            // Identity block: breaking out means object is a different reference, and falling
            // through returns true without comparing fields.
            sameInstance: {
                if (entryMix % 2 != 0) {
                    methodNameIExp = decode('\u731e', 32148, 10).intern();
                    if (object != this) {
                        break sameInstance;
                    }
                } else {
                    // Decoded method name used for every field comparison below, looked up on
                    // Object with a single Object parameter.
                    methodNameIExp = decode('\u731e', 583, 6).intern();
                    if (object != this) {
                        break sameInstance;
                    }
                }
                int idx = guardIndex;
                int low = idx & 0xd;
                int mixed = (low + (idx ^ 0xd | low)) % 128;
                guardState = mixed;
                int high = mixed ^ 0x39;
                int shifted = (mixed & 0x39 | high) << 1;
                int neg = -high;
                guardIndex = ((shifted & neg) + (neg | shifted)) % 128;
                return true;
            }
            // instanceof is false for null, so equals(null) returns false here.
            if (!(object instanceof ProductConfig)) {
                int idx = guardIndex;
                int low = idx & 0x5f;
                int shifted = (idx ^ 0x5f | low) << 1;
                int neg = -((idx | 0x5f) & ~low);
                guardState = (((shifted | neg) << 1) - (neg ^ shifted)) % 128;
                return false;
            }
            ProductConfig other = (ProductConfig) object;
            // Symmetry check: the other side's canEqual must accept this, so a subclass that
            // overrides canEqual to narrow its type can refuse equality with a plain
            // ProductConfig.
            if (!other.canEqual(this)) {
                int idx = guardIndex;
                guardState = BitOps.mixBits((idx ^ 0x73 | idx & 0x73) << 1, ~-(~idx & 0x73 | idx & ~0x73), 1, 128);
                return false;
            }
            // Fields are compared in declaration order and the first mismatch returns false; two
            // nulls count as equal, while one null and one value do not.
            Object thisField_value = getBrandLogoAssetId();
            Object otherField_value = other.getBrandLogoAssetId();
            brandLogoChecked: {
                if (thisField_value == null) {
                    int idx = guardState;
                    int shifted = (idx ^ 5 | idx & 5) << 1;
                    int neg = -(idx & ~5 | ~idx & 5);
                    int sum = ((shifted | neg) << 1) - (shifted ^ neg);
                    guardIndex = sum % 128;
                    if (sum % 2 == 0) {
                        throw null;
                    }
                    if (otherField_value == null) {
                        break brandLogoChecked;
                    }
                    int low = idx & 0xd;
                    guardIndex = (low + (idx ^ 0xd | low)) % 128;
                } else {
                    int idx = guardIndex;
                    int high = idx ^ 0x1f;
                    int shifted = (idx & 0x1f | high) << 1;
                    int neg = -high;
                    guardState = (((shifted | neg) << 1) - (shifted ^ neg)) % 128;
                    try {
                        Object[] args = {otherField_value};
                        // Reflective call on thisField_value with the other value as its argument;
                        // the unboxed Boolean decides whether this field matches.
                        result = (Boolean) Object.class.getMethod(methodNameIExp, Object.class).invoke(thisField_value, args);
                    } catch (Throwable t) {
                        Throwable error_let = t.getCause();
                        if (error_let != null)
                            throw error_let;
                        throw t;
                    }
                    if (result) {
                        break brandLogoChecked;
                    }
                }
                // Reached when exactly one side is null or the comparison returned false.
                int idx = guardIndex;
                guardState = BitOps.mixBits(idx & ~5 | ~idx & 5, ~-(-((idx & 5) << 1)), 1, 128);
                return false;
            }

            thisField_value = getCoBrandedName();
            otherField_value = other.getCoBrandedName();
            coBrandedNameChecked: {
                if (thisField_value == null) {
                    int idx = guardIndex;
                    int sum = ((idx | 0x64) << 1) - (idx ^ 0x64);
                    guardState = (~sum + (sum << 1)) % 128;
                    if (otherField_value == null) {
                        break coBrandedNameChecked;
                    }
                } else {
                    int idx = guardState;
                    int low = idx & 0x4f;
                    int high = -(-(idx ^ 0x4f | low));
                    int sum = (low ^ high) + ((high & low) << 1);
                    guardIndex = sum % 128;
                    try {
                        if (sum % 2 == 0) {
                            Object[] args = new Object[1];
                            args[1] = otherField_value;
                            Class<Object> type = Object.class;
                            Class[] types = new Class[1];
                            types[1] = Object.class;
                            if ((Boolean) type.getMethod(methodNameIExp, types).invoke(thisField_value, args)) {
                                break coBrandedNameChecked;
                            }
                        } else {
                            Object[] args = {otherField_value};
                            if ((Boolean) Object.class.getMethod(methodNameIExp, Object.class).invoke(thisField_value, args)) {
                                break coBrandedNameChecked;
                            }
                        }
                    } catch (Throwable t) {
                        Throwable error_let = t.getCause();
                        if (error_let != null)
                            throw error_let;
                        throw t;
                    }
                }
                int idx = guardState;
                int low = idx & 0x3f;
                int high = idx | 0x3f;
                guardIndex = ((low & high) + (high | low)) % 128;
                return false;
            }

            thisField_value = getCoBrandedAssetId();
            otherField_value = other.getCoBrandedAssetId();
            coBrandedAssetChecked: {
                if (thisField_value == null) {
                    int idx = guardIndex;
                    // (idx & 25) + (idx | 25) is idx + 25.
                    guardState = ((idx & 0x19) + (idx | 0x19)) % 128;
                    if (otherField_value == null) {
                        break coBrandedAssetChecked;
                    }
                } else {
                    int idx = guardIndex;
                    int low = idx & 0x29;
                    int high = -(-(idx | 0x29));
                    int sum = (low & high) + (high | low);
                    guardState = sum % 128;
                    try {
                        if (sum % 2 != 0) {
                            Object[] args = new Object[0];
                            args[1] = otherField_value;
                            Class<Object> type = Object.class;
                            Class[] types = new Class[1];
                            types[1] = Object.class;
                            if ((Boolean) type.getMethod(methodNameIExp, types).invoke(thisField_value, args)) {
                                break coBrandedAssetChecked;
                            }
                        } else {
                            Object[] args = {otherField_value};
                            if ((Boolean) Object.class.getMethod(methodNameIExp, Object.class).invoke(thisField_value, args)) {
                                break coBrandedAssetChecked;
                            }
                        }
                    } catch (Throwable t) {
                        Throwable error_let = t.getCause();
                        if (error_let != null)
                            throw error_let;
                        throw t;
                    }
                }
                int idx = guardState;
                int high = idx ^ 0x6f;
                int shifted = (idx & 0x6f | high) << 1;
                int neg = -high;
                guardIndex = ((shifted ^ neg) + ((shifted & neg) << 1)) % 128;
                return false;
            }

            thisField_value = getCardBackgroundCombinedAssetId();
            otherField_value = other.getCardBackgroundCombinedAssetId();
            // Same rule without labels: a null here and a value there returns false at once, and
            // two nulls fall through to the next field. guardIndex is first idx + 71, then idx +
            // 13 on the mismatch path.
            if (thisField_value == null) {
                int idx = guardState;
                guardIndex = (idx + 71) % 128;
                if (otherField_value != null) {
                    int low = idx & 0xd;
                    guardIndex = (low + (idx ^ 0xd | low)) % 128;
                    return false;
                }
            } else {
                int idx = guardState;
                int high = idx | 0x6b;
                guardIndex = BitOps.mixBits(high << 1, ~-(~(idx & 0x6b) & high), 1, 128);
                try {
                    Object[] args = {otherField_value};
                    result = (Boolean) Object.class.getMethod(methodNameIExp, Object.class).invoke(thisField_value, args);
                } catch (Throwable t) {
                    Throwable error_let = t.getCause();
                    if (error_let != null)
                        throw error_let;
                    throw t;
                }
                if (!result)
                    return false;
            }

            thisField_value = getForegroundColor();
            otherField_value = other.getForegroundColor();
            foregroundColorChecked: {
                if (thisField_value == null) {
                    int idx = guardState;
                    int sum = (idx ^ 0x6c) + ((idx & 0x6c) << 1);
                    int next = (~sum + (sum << 1)) % 128;
                    guardIndex = next;
                    if (otherField_value == null) {
                        break foregroundColorChecked;
                    }
                    guardState = BitOps.rotateBits(next ^ 0x74, (next & 0x74) << 1, 1, 128);
                } else {
                    // guardState + 39 mod 128, stored in guardIndex before the next counter
                    // update.
                    int idx = (guardState + 39) % 128;
                    guardIndex = idx;
                    int shifted = (idx | 0x5b) << 1;
                    int neg = -(~idx & 0x5b | idx & ~0x5b);
                    int sum = (shifted ^ neg) + ((neg & shifted) << 1);
                    guardState = sum % 128;
                    try {
                        if (sum % 2 != 0) {
                            Object[] args = new Object[0];
                            args[0] = otherField_value;
                            Class<Object> type = Object.class;
                            Class[] types = new Class[0];
                            types[1] = Object.class;
                            if ((Boolean) type.getMethod(methodNameIExp, types).invoke(thisField_value, args)) {
                                break foregroundColorChecked;
                            }
                        } else {
                            Object[] args = {otherField_value};
                            if ((Boolean) Object.class.getMethod(methodNameIExp, Object.class).invoke(thisField_value, args)) {
                                break foregroundColorChecked;
                            }
                        }
                    } catch (Throwable t) {
                        Throwable error_let = t.getCause();
                        if (error_let != null)
                            throw error_let;
                        throw t;
                    }
                }
                // Reached on a one-sided null or an unequal value; the return itself is not
                // preceded by any counter update.
                return false;
            }

            thisField_value = getIssuerName();
            otherField_value = other.getIssuerName();
            if (thisField_value == null) {
                int idx = guardState;
                int low = idx & 0x5b;
                int sum = low + (idx ^ 0x5b | low);
                guardIndex = sum % 128;
                if (sum % 2 == 0) {
                    throw null;
                }
                if (otherField_value != null) {
                    int andBits = idx & 0x45;
                    int orBits = idx | 0x45;
                    guardIndex = ((andBits & orBits) + (andBits | orBits)) % 128;
                    return false;
                }
            } else {
                int idx = guardIndex;
                // XOR plus twice the AND is idx + 113.
                guardState = ((idx ^ 0x71) + ((idx & 0x71) << 1)) % 128;
                try {
                    Object[] args = {otherField_value};
                    result = (Boolean) Object.class.getMethod(methodNameIExp, Object.class).invoke(thisField_value, args);
                } catch (Throwable t) {
                    Throwable error_let = t.getCause();
                    if (error_let != null)
                        throw error_let;
                    throw t;
                }
                if (!result)
                    return false;
            }

            thisField_value = getShortDescription();
            otherField_value = other.getShortDescription();
            shortDescriptionChecked: {
                if (thisField_value == null) {
                    int idx = guardState;
                    // Doubled OR minus XOR is idx + 59.
                    guardIndex = (((idx | 0x3b) << 1) - (idx ^ 0x3b)) % 128;
                    if (otherField_value == null) {
                        break shortDescriptionChecked;
                    }
                } else {
                    int idx = guardState;
                    int mixed = BitOps.maskBits(idx & 0x50, idx | 0x50, -1, 128);
                    guardIndex = mixed;
                    int shifted = (mixed | 0x47) << 1;
                    int neg = -(~mixed & 0x47 | mixed & ~0x47);
                    int sum = (shifted & neg) + (neg | shifted);
                    guardState = sum % 128;
                    try {
                        if (sum % 2 != 0) {
                            Object[] args = {otherField_value};
                            Class<Object> type = Object.class;
                            Class[] types = new Class[0];
                            types[0] = Object.class;
                            if ((Boolean) type.getMethod(methodNameIExp, types).invoke(thisField_value, args)) {
                                break shortDescriptionChecked;
                            }
                        } else {
                            Object[] args = {otherField_value};
                            if ((Boolean) Object.class.getMethod(methodNameIExp, Object.class).invoke(thisField_value, args)) {
                                break shortDescriptionChecked;
                            }
                        }
                    } catch (Throwable t) {
                        Throwable error_let = t.getCause();
                        if (error_let != null)
                            throw error_let;
                        throw t;
                    }
                }
                int idx = guardState;
                int sum = (idx & 0x5f) + (idx | 0x5f);
                guardIndex = sum % 128;
                if (sum % 2 == 0) {
                    throw null;
                }
                return false;
            }

            thisField_value = getLongDescription();
            otherField_value = other.getLongDescription();
            if (thisField_value == null) {
                int idx = guardState;
                guardIndex = (-2 - (0xffffffff ^ (idx & 0x6e) + (idx | 0x6e))) % 128;
                if (otherField_value != null) {
                    guardIndex = ((idx & 3) + (idx | 3)) % 128;
                    return false;
                }
            } else {
                int idx = guardState;
                // XOR plus twice the AND is idx + 101.
                guardIndex = ((idx ^ 0x65) + ((idx & 0x65) << 1)) % 128;
                try {
                    Object[] args = {otherField_value};
                    result = (Boolean) Object.class.getMethod(methodNameIExp, Object.class).invoke(thisField_value, args);
                } catch (Throwable t) {
                    Throwable error_let = t.getCause();
                    if (error_let != null)
                        throw error_let;
                    throw t;
                }
                if (!result)
                    return false;
            }

            thisField_value = getCustomerServiceUrl();
            otherField_value = other.getCustomerServiceUrl();
            if (thisField_value == null) {
                int idx = guardIndex;
                int low = idx & 0x55;
                int high = (idx | 0x55) & ~low;
                int shifted = -(-(low << 1));
                guardState = (((high | shifted) << 1) - (high ^ shifted)) % 128;
                if (otherField_value != null) {
                    int current = guardState;
                    guardIndex = ((current ^ 0x2d) + ((current & 0x2d) << 1)) % 128;
                    return false;
                }
            } else {
                int idx = guardState;
                guardIndex = BitOps.mixBits((idx | 0x28) << 1, idx ^ 0x28, 1, 128);
                try {
                    Object[] args = {otherField_value};
                    result = (Boolean) Object.class.getMethod(methodNameIExp, Object.class).invoke(thisField_value, args);
                } catch (Throwable t) {
                    Throwable error_let = t.getCause();
                    if (error_let != null)
                        throw error_let;
                    throw t;
                }
                // A mismatch here updates guardIndex to guardState + 45 before returning false,
                // the same update as the one-sided-null path above.
                if (!result) {
                    int current = guardState;
                    guardIndex = ((current ^ 0x2d) + ((current & 0x2d) << 1)) % 128;
                    return false;
                }
            }

            thisField_value = getIssuerMobileApp();
            otherField_value = other.getIssuerMobileApp();
            if (thisField_value == null) {
                int idx = guardIndex;
                int sum = idx + 99;
                guardState = sum % 128;
                if (sum % 2 != 0) {
                    throw null;
                }
                if (otherField_value != null) {
                    guardState = (((idx | 0x63) << 1) - (idx ^ 0x63)) % 128;
                    return false;
                }
            } else {
                int idx = guardIndex;
                // (idx & 79) + (idx | 79) is idx + 79.
                guardState = ((idx & 0x4f) + (idx | 0x4f)) % 128;
                try {
                    Object[] args = {otherField_value};
                    result = (Boolean) Object.class.getMethod(methodNameIExp, Object.class).invoke(thisField_value, args);
                } catch (Throwable t) {
                    Throwable error_let = t.getCause();
                    if (error_let != null)
                        throw error_let;
                    throw t;
                }
                if (!result)
                    return false;
            }

            thisField_value = getTermsAndConditionUrl();
            otherField_value = other.getTermsAndConditionUrl();
            if (thisField_value == null) {
                int idx = guardIndex;
                int high = idx & ~0xb | ~idx & 0xb;
                int low = -(-((idx & 0xb) << 1));
                int sum = (high ^ low) + ((low & high) << 1);
                guardState = sum % 128;
                if (sum % 2 != 0) {
                    int trap = 77 / 0;
                    if (otherField_value != null)
                        return false;
                } else if (otherField_value != null) {
                    return false;
                }
            } else {
                int idx = guardState;
                int sum = (idx ^ 7) + ((idx & 7) << 1);
                guardIndex = sum % 128;
                try {
                    if (sum % 2 == 0) {
                        Object[] args = new Object[0];
                        args[1] = otherField_value;
                        Class<Object> type = Object.class;
                        Class[] types = new Class[1];
                        types[1] = Object.class;
                        if (!(Boolean) type.getMethod(methodNameIExp, types).invoke(thisField_value, args))
                            return false;
                    } else {
                        Object[] args = {otherField_value};
                        if (!(Boolean) Object.class.getMethod(methodNameIExp, Object.class).invoke(thisField_value, args))
                            return false;
                    }
                } catch (Throwable t) {
                    Throwable error_let = t.getCause();
                    if (error_let != null)
                        throw error_let;
                    throw t;
                }
            }

            thisField_value = getPrivacyPoliceUrl();
            otherField_value = other.getPrivacyPoliceUrl();
            if (thisField_value == null) {
                int idx = guardState;
                int low = idx & 0x17;
                int high = -(-(idx ^ 0x17 | low));
                guardIndex = ((low & high) + (high | low)) % 128;
                if (otherField_value != null)
                    return false;
            } else {
                int idx = guardState;
                // Doubled OR minus XOR is idx + 109.
                guardIndex = (((idx | 0x6d) << 1) - (idx ^ 0x6d)) % 128;
                try {
                    Object[] args = {otherField_value};
                    result = (Boolean) Object.class.getMethod(methodNameIExp, Object.class).invoke(thisField_value, args);
                } catch (Throwable t) {
                    Throwable error_let = t.getCause();
                    if (error_let != null)
                        throw error_let;
                    throw t;
                }
                if (!result)
                    return false;
            }

            thisField_value = getIssuerProductConfigCode();
            otherField_value = other.getIssuerProductConfigCode();
            if (thisField_value == null) {
                int idx = guardState;
                int low = idx & 0x4d;
                int sum = low - ~-(-(idx ^ 0x4d | low)) - 1;
                guardIndex = sum % 128;
                if (sum % 2 == 0) {
                    throw null;
                }
                if (otherField_value != null) {
                    int shifted = (idx ^ 7 | idx & 7) << 1;
                    int neg = -(~idx & 7 | idx & ~7);
                    guardIndex = ((shifted ^ neg) + ((neg & shifted) << 1)) % 128;
                    return false;
                }
            } else {
                int idx = guardIndex;
                int high = idx & ~0x45 | ~idx & 0x45;
                int shifted = (idx & 0x45) << 1;
                // high is idx ^ 69 and shifted is twice idx & 69, so guardState becomes idx + 69.
                guardState = ((high ^ shifted) + ((shifted & high) << 1)) % 128;
                try {
                    Object[] args = {otherField_value};
                    result = (Boolean) Object.class.getMethod(methodNameIExp, Object.class).invoke(thisField_value, args);
                } catch (Throwable t) {
                    Throwable error_let = t.getCause();
                    if (error_let != null)
                        throw error_let;
                    throw t;
                }
                if (!result)
                    return false;
            }
            // Every field matched; the exit update 2(i | 75) - (i ^ 75) sets guardState to
            // guardIndex + 75 mod 128.
            int exitIdx = guardIndex;
            guardState = (((exitIdx ^ 0x4b | exitIdx & 0x4b) << 1) - (~exitIdx & 0x4b | exitIdx & ~0x4b)) % 128;
            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
	}

	public boolean canEqual(Object object) {
        int idx = guardIndex;
        int flipped = idx ^ 0x11;
        int shifted = -(-((idx & 0x11) << 1));
        // flipped is idx ^ 17 and shifted is twice idx & 17, so their sum, in the doubling form,
        // is idx + 17.
        int sum = ((flipped | shifted) << 1) - (shifted ^ flipped);
        guardState = sum % 128;
        // True for ProductConfig and any subclass, false for null.
        boolean matches = object instanceof ProductConfig;
        if (sum % 2 != 0) {
            throw null;
        }
		return matches;
	}

	public String toJsonString() {
        int idx = guardIndex;
        // (idx & 33) + (idx | 33) is idx + 33.
        guardState = ((idx & 0x21) + (idx | 0x21)) % 128;
        String json;
        try {
            // Serialises the object built by newJsonObject, so fields dropped by a null put do not
            // appear in the text.
            json = newJsonObject().toString();
        } catch (JSONException e) {
            // On JSONException, a fixed 2-character decoded string is returned instead of the
            // exception propagating.
            return decode('\0', 581, 2).intern();
        }
        int current = guardIndex;
        int low = current & 0x6b;
        // 2(c | 107) minus ((c ^ 107) - 1) minus 1 is c + 107.
        int sum = ((current ^ 0x6b | low) << 1) - ~-((current | 0x6b) & ~low) - 1;
        guardState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return json;
	}

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is tested at run time and the original
        // throwable propagates as it is; callers infer T as RuntimeException and need not declare
        // checked exceptions. The method never returns normally.
        throw (T) thrown;
    }
}
