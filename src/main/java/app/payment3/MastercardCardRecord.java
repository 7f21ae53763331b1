package app.payment3;

import app.payment2.CardScheme;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MastercardCardRecord extends JsonEnvelope {
    @Deprecated
    private List<TextPayload> entries;

    private List<KeyPayload> extras;
    private List<String> cardNames;

    /**
     * The entries list must be non-null, because collectNames iterates it immediately.
     */
    public MastercardCardRecord(String type, List<TextPayload> cards, List<KeyPayload> pendingPayments) {
        super(type, CardScheme.MASTERCARD);
        this.entries = cards;
        this.extras = pendingPayments;
        collectNames();
    }

    // Key used to decode the JSON field names below.
    private static int[] ITEMS = {424834315, 1069813118, 1827274119, -1253979471, 2061884456, 165234340, 798875415,
            1979414368, 1416309248, 694715051, 677271246, 18937449, 1492782180, -1889978737, -196378538, 875053025,
            1331680837, -1659545683};

    /**
     * Card names are copied once, here, so later changes to the entries list are not reflected in
     * cardNames.
     */
    private void collectNames() {
        cardNames = new ArrayList<>();
        for (
                Iterator<TextPayload> iterator = entries.iterator();
                iterator.hasNext();
            ) {
            TextPayload mastercardPayload = iterator.next();
            cardNames.add(mastercardPayload.getValue());
        }
    }

    /**
     * Takes input ints in pairs, so the array length must be even. Each int yields two chars (high
     * 16 bits, then low 16 bits). For example, 4 ints give 8 chars, and a length of 7 keeps the
     * first 7.
     */
    private static String decodeString(int length, int[] ints) {
        char[] charArray = new char[4];
        char[] rawData = new char[ints.length << 1];
        // A fresh copy is made for each call, so whatever cipherBlock does with key never reaches
        // ITEMS or later calls.
        int[] key = ITEMS.clone();
        for (int i2 = 0; i2 < ints.length; i2 += 2) {
            charArray[0] = (char) (ints[i2] >> 16);
            charArray[1] = (char) ints[i2];
            charArray[2] = (char) (ints[i2 + 1] >> 16);
            charArray[3] = (char) ints[i2 + 1];
            FeistelCipher2.cipherBlock(charArray, key, false);
            rawData[i2 << 1] = charArray[0];
            rawData[(i2 << 1) + 1] = charArray[1];
            rawData[(i2 << 1) + 2] = charArray[2];
            rawData[(i2 << 1) + 3] = charArray[3];
        }
        String value = new String(rawData, 0, length);
        return value;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        // The three fields below are added on top of whatever the superclass already put. Each put
        // returns the same object.
        JSONObject jSONObject = super.newJsonObject();
        JSONObject jSONObject2 = jSONObject.put(
                decodeString(7, new int[]{1304333888, -1537467599, 217489158, -1001478579}).intern(),
                recordsToJsonArray(entries));
        JSONObject jSONObject3 = jSONObject2.put(
                decodeString(11, new int[]{-461017006, -1958821730, -273157545, 222075602, 1275090509, 1556135196}).intern(),
                listToJsonArray(cardNames));
        JSONObject jSONObject4 = jSONObject3.put(
                decodeString(14, new int[]{1040122118, 1879286222, 753352676, -1058688315, 835296776, -1913689732,
                        1561417498, -2026497710}).intern(),
                recordsToJsonArray(extras));
        return jSONObject4;
    }
}
