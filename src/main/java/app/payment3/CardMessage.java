package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

import org.json.JSONException;
import org.json.JSONObject;
import a.BaseCard;

public class CardMessage extends BaseCard {
    private static int stateIndex = 1;
    private static int stateB = 0;
    private static long seedKey = 1508073105375637983L;
    private static final String emptyValue = null;
    private static final String emptyText = null;

    private static String decrypt2(String input) {
        int temp = stateB + 25;
        stateIndex = temp % 128;
        if (temp % 2 == 0) {
            throw null;
        }
        char[] raw = null;
        if (input != null) {
            raw = input.toCharArray();
            stateIndex = (stateB + 15)%128;
        }
        char[] shuffledData = CharShuffler.shuffleByMask(seedKey, raw);
        stateB = (stateIndex + 49)%128;
        for (int i = 4; i < shuffledData.length; i++) {
            stateB = (stateIndex + 91)%128;
            shuffledData[i] = (char) (shuffledData[i] ^ shuffledData[i % 4] ^ (long) ((i - 4) * seedKey));
        }
        return new String(shuffledData, 4, shuffledData.length - 4);
    }
    private String pan;
    private String expiry;

    public CardMessage(String cardId, String cardLabel, String pan, String expiry) {
        super(cardId, cardLabel, ComponentIdentifier.CARD.getValue(), pan);
        this.pan = pan;
        this.expiry = expiry;
    }

    public String getPan() {
        int temp1 = stateB ^ 0x17;
        int temp2 = (stateB & 0x17 | temp1) << 1;
        int temp3 = -temp1;
        int temp4 = ((temp2 | temp3) << 1) - (temp3 ^ temp2);
        stateIndex = temp4 % 128;
        if (temp4 % 2 == 0) {
            throw null;
        }
        String s = pan;
        int temp5 = (stateB & 0xd) + (stateB | 0xd);
        stateIndex = temp5 % 128;
        if (temp5 % 2 == 0) {
            int x = 78 / 0;
        }
        return s;
    }

    @Override
    public BaseCard readJson(JSONObject json) throws JSONException {
        stateIndex = ((stateB^0x15)+((stateB&0x15)<<1)) % 128;
        CardMessage res = parseJson(json);
        stateB = (stateIndex + 75)%128;
        return res;
    }

    @Override
    public BaseRecord2 setJson(JSONObject json) throws JSONException {
        int temp3 = stateIndex & 0x45;
        int temp4 = -(-(stateIndex ^ 0x45 | temp3));
        stateB = ((temp3 & temp4) + (temp4 | temp3)) % 128;
        CardMessage rec = parseJson(json);
        int temp2 = (stateB|0x33)<<1;
        int temp1 = -(~stateB & 0x33 | stateB & ~0x33);
        int temp5 = (temp2 ^ temp1) + ((temp1 & temp2) << 1);
        stateIndex = temp5 % 128;
        if (temp5 % 2 == 0) {
            throw null;
        }
        return rec;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        int temp = stateIndex + 119;
        stateB = temp % 128;
        if (temp % 2 != 0) {
            super.newJsonObject()
                    .put(decrypt2("").intern(), expiry)
                    .put(decrypt2("").intern(), pan);
            throw null;
        }
        JSONObject res = super.newJsonObject()
                .put(decrypt2("").intern(), expiry)
                .put(decrypt2("").intern(), pan);
        int temp1 = stateB ^ 0x35;
        int temp2 = (stateB & 0x35 | temp1) << 1;
        int temp3 = -temp1;
        int temp4 = (temp2 ^ temp3) + ((temp2 & temp3) << 1);
        stateIndex = temp4 % 128;
        if (temp4 % 2 == 0) {
            throw null;
        }
        return res;
    }

    public String getExpiry() {
        int temp = ((stateB & 0x79) + (stateB | 0x79)) % 128;
        stateIndex = temp;
        String s = expiry;
        int temp1 = temp & 0x31;
        stateB = (temp1 + (temp ^ 0x31 | temp1)) % 128;
        return s;
    }

    public CardMessage parseJson(JSONObject json) throws JSONException {
        stateB = Arithmetic.Modulo.reduce((stateIndex | 2) << 1, stateIndex ^ 2, 1, 128);
        super.readJson(json);
        expiry = optString(decrypt2("").intern());
        pan = optString(decrypt2("").intern());
        int temp1 = stateB & 0x57;
        int temp2 = ((stateB | 0x57) & ~temp1) + (temp1 << 1);
        stateIndex = temp2 % 128;
        if (temp2 % 2 == 0) {
            throw null;
        }
        return this;
    }
}
