package app.payment3;

import android.util.Base64;

import com.cysafen.cbp.card.common.model.CardVisibility;

import java.math.BigInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardJson {
    private static long mask = -2079313208968882333L;
    private static char[] table = {};
    private static int seed = 1;
    private static int opCounter = 0;

    private static String decodeString(int offset, int length, char key) {
        opCounter = (seed + 35) % 128;
        char[] buffer = new char[length];
        opCounter = (seed + 109) % 128;

        for (int i = 0; i < length; i++) {
            buffer[i] = (char) (table[offset + i] ^ mask * i ^ key);
        }

        return new String(buffer);
    }

    public static JSONObject toCardJson(String json) throws JSONException {
        String literalTarget = decodeString(0, 9, (char) 49409).intern();
        json = json.replace(literalTarget, decodeString(9, 9, (char) 47745).intern());

        String patternTarget = decodeString(18, 15, (char) 41594).intern();
        json = json.replaceAll(patternTarget, decodeString(33, 15, '\u0000').intern());

        JSONObject rootJo = new JSONObject(json);
        String sectionKey = decodeString(48, 9, '\u0000').intern();
        String groupKey = decodeString(57, 7, (char) 44416).intern();
        String entryKey = decodeString(64, 12, (char) 18324).intern();
        String innerKey = decodeString(9, 9, (char) 47745).intern();
        JSONObject response = rootJo
                .getJSONObject(sectionKey)
                .getJSONObject(groupKey)
                .getJSONObject(entryKey)
                .getJSONObject(innerKey);

        String detailsSectionKey = decodeString(76, 7, (char) 54177).intern();
        if (!rootJo.isNull(detailsSectionKey)) {
            JSONObject details = rootJo.getJSONObject(detailsSectionKey);

            String encodedFieldsKey = decodeString(83, 18, (char) 26196).intern();
            JSONObject encodedFields = details.getJSONObject(encodedFieldsKey);

            String valueFieldsKey = decodeString(101, 16, '\u0000').intern();
            JSONObject valueFields = details.getJSONObject(valueFieldsKey);

            JSONObject copiedValues = new JSONObject();
            copiedValues.put(decodeString(117, 16, '\u0000').intern(), valueFields.getString(decodeString(133, 9, (char) 56572).intern()));
            copiedValues.put(decodeString(142, 16, (char) 8039).intern(), valueFields.getString(decodeString(158, 9, (char) 59350).intern()));
            copiedValues.put(decodeString(167, 16, (char) 36586).intern(), valueFields.getString(decodeString(183, 12, '\u0000').intern()));
            copiedValues.put(decodeString(195, 12, '\u0000').intern(), valueFields.getString(decodeString(207, 8, (char) 54539).intern()));
            copiedValues.put(decodeString(215, 12, (char) 56545).intern(), valueFields.getString(decodeString(227, 6, '\u0000').intern()));
            copiedValues.put(decodeString(233, 12, '\u0000').intern(), valueFields.getString(decodeString(245, 6, '\u0000').intern()));
            copiedValues.put(decodeString(251, 9, (char) 37795).intern(), valueFields.getString(decodeString(260, 7, '\u0000').intern()));

            JSONObject objectCardInfo = copyCardDetails(copiedValues, details.getJSONObject(decodeString(267, 13, '\u0000').intern()));
            JSONObject objectCard = new JSONObject();
            objectCard.put(decodeString(280, 3, (char) 42141).intern(), details.getString(decodeString(283, 14, (char) 5636).intern()));
            objectCard.put(decodeString(297, 3, '\u0000').intern(), details.getString(decodeString(300, 10, (char) 65525).intern()));
            objectCard.put(decodeString(310, 5, '\u0000').intern(), details.getString(decodeString(315, 13, (char) 19027).intern()));
            objectCard.put(decodeString(328, 9, '\u0000').intern(), Base64Codec.encodeBytes(Base64.decode(encodedFields.getString(decodeString(337, 11, '\u0000').intern()), Base64.DEFAULT)));
            objectCard.put(decodeString(348, 8, (char) 51010).intern(), Base64Codec.encodeBytes(Base64.decode(encodedFields.getString(decodeString(356, 9, (char) 31475).intern()), Base64.DEFAULT)));
            objectCard.put(decodeString(365, 9, '\u0000').intern(), encodedFields.getString(decodeString(207, 8, (char) 54539).intern()));

            String expiryKey = decodeString(374, 14, '\u0000').intern();
            String expiryFirstKey = decodeString(398, 5, '\u0000').intern();
            String expirySecondKey = decodeString(403, 4, '\u0000').intern();
            JSONObject expiryJo = encodedFields.getJSONObject(expiryKey);
            CardExpiry expiryDate = new CardExpiry(expiryJo.getString(expiryFirstKey), expiryJo.getString(expirySecondKey));
            objectCard.put(decodeString(388, 10, '\u0000').intern(), expiryDate.getExpiryDateDisplay());

            String detailsKey = decodeString(407, 3, '\u0000').intern();
            objectCard.put(detailsKey, objectCardInfo);

            String cardKey = decodeString(410, 12, '\u0000').intern();
            response.put(cardKey, objectCard);
            opCounter = (seed + 57) % 128;
        } else {
            String detailsKey = decodeString(407, 3, '\u0000').intern();
            String emptyCardKey = decodeString(410, 12, '\u0000').intern();
            response.put(emptyCardKey, new JSONObject().put(detailsKey, new JSONObject()));
            seed = CounterMath.Modular.reduce((opCounter ^ 9 | opCounter & 9) << 1, ~-(~opCounter & 9 | opCounter & ~9), 1, 128);
        }

        String formattedKey = decodeString(422, 16, (char) 64080).intern();
        String formattedSource = rootJo.getJSONObject(decodeString(48, 9, '\u0000').intern()).getString(formattedKey);
        rootJo.getJSONObject(decodeString(48, 9, '\u0000').intern()).put(
                decodeString(422, 16, (char) 64080).intern(),
                String.format(decodeString(438, 5, (char) 14012).intern(), new BigInteger(formattedSource))
        );

        int sum = seed + 105;
        opCounter = sum % 128;
        if (sum % 2 != 0) throw null;
        return rootJo;
    }

    public static JSONObject copyCardDetails(JSONObject target, JSONObject source) throws JSONException {
        target.put(
                decodeString(453, 10, '\u0000').intern(),
                Base64Codec.encodeBytes(Base64.decode(source.getString(decodeString(356, 9, (char) 31475).intern()), Base64.DEFAULT))
        );
        target.put(
                decodeString(463, 11, '\u0000').intern(),
                Base64Codec.encodeBytes(Base64.decode(source.getString(decodeString(337, 11, '\u0000').intern()), Base64.DEFAULT))
        );
        target.put(decodeString(474, 11, '\u0000').intern(), source.getString(decodeString(207, 8, (char) 54539).intern()));

        JSONObject expiryJo = source.getJSONObject(decodeString(374, 14, '\u0000').intern());
        CardExpiry expiryDate = new CardExpiry(
                expiryJo.getString(decodeString(398, 5, '\u0000').intern()),
                expiryJo.getString(decodeString(403, 4, '\u0000').intern())
        );
        target.put(decodeString(388, 10, '\u0000').intern(), expiryDate.getExpiryDateDisplay());

        int sum = opCounter + 71;
        seed = sum % 128;
        if (sum % 2 == 0) {
            int trap = 86 / 0;
        }
        return target;
    }

    public static CardResponse buildRequest(ContentItem contentItem) throws JSONException {
        ProfileRecord2 profileRecord = new ProfileRecord2();
        profileRecord.readFields(contentItem.newJsonObject());
        Bundle2 bundleRecord = new Bundle2();
        Settings2 settings = new Settings2();

        try {
            settings.setProfile(JsonRecord.parse(contentItem.getKind()));
            seed = (opCounter + 55) % 128;
        } catch (JSONException ignored) {
            // A profile that fails to parse is left unset.
        }

        settings.setLabel(contentItem.getLabel());
        settings.setDescription(contentItem.getDescription());
        settings.setPrimary(profileRecord);
        settings.setBundle(bundleRecord);
        settings.setCode(decodeString(443, 10, (char) 42304).intern());
        settings.setVisibility(CardVisibility.DEFAULT);
        settings.setIssuer(ActionType.DEFAULT);
        settings.setCurrency(String.valueOf(contentItem.getHeader().getType()));
        settings.setFooter(contentItem.getFooter());
        settings.setUrl(contentItem.getUrl());
        settings.setStyle(contentItem.getStyle());
        settings.setLink(contentItem.getLink());

        int sum = seed + 91;
        opCounter = sum % 128;
        if (sum % 2 != 0) {
            int trap = 91 / 0;
        }
        return settings;
    }
}
