package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;
import com.cysafen.cbp.wallet.online.payment.model.OnlinePaymentConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class MpaRequest2
extends a.BaseCard {
    // Branch counters: each call updates them and picks a path by their parity.
    private static int flowIndex = 1;
    private static int flowParity;
    private static final String NAME_PLACEHOLDER = null;
    private static final String VALUE_PLACEHOLDER = null;
    private static char[] encodedChars = {};
    private static long decodeKey = -3182161347605881717L;
    private String extraValue;

    public MpaRequest2(String string2, String string3, String string4, String string5) {
        super(string2, string3, ComponentIdentifier.MPA.getValue(), string4);
        this.extraValue = string5;
    }

    private static String decode(int offset, int length, char key) {
        flowParity = (flowIndex + 117) % 128;
        char[] arrc = new char[length];
        int i2 = 0;
        while (i2 < length) {
            int i3 = flowParity + 9;
            flowIndex = i3 % 128;
            if (i3 % 2 == 0) {
                arrc[i2] = (char) (int) ((encodedChars[offset >> i2] ^ i2 + decodeKey) & key);
                i2 += 42;
                continue;
            }
            arrc[i2] = (char) (int) (encodedChars[offset + i2] ^ i2 * decodeKey ^ key);
            i2++;
        }
        return new String(arrc);
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        int n = flowIndex;
        int n1 = (n ^ 0x5b | n & 0x5b) << 1;
        int n2 = -(~n & 0x5b | n & ~0x5b);
        flowParity = ((n1 ^ n2) + ((n2 & n1) << 1)) % 128;
        JSONObject jSONObject = super.newJsonObject().put(decode(0, 13, '\u063e').intern(), this.extraValue)
                .put(decode(13, 6, '\0').intern(), OnlinePaymentConfig.CURRENT.getValue());
        int n3 = flowIndex;
        int n4 = (n3 & 0x2f) + (n3 | 0x2f);
        flowParity = n4 % 128;
        if (n4 % 2 != 0) {
            throw null;
        }
        return jSONObject;
    }
}
