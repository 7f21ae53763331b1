package app.payment3;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRequest extends BaseRecord2 {
	private static int stateA = 1;
	private static int tempState;
	private static final String sessionKey = null;
	private static final String tokenKey = null;
	private static final String deviceKey = null;
	private JsonModel3 cardData;
	private SyncRecord terminal;
	private JsonRecord accountData;
	private static int[] keyTable = {};
	 // Decodes packed char pairs through the block cipher using the key table
	 private static String decodeKey(final int with, final int[] array) {
	        tempState = (stateA + 65) % 128;
	        int n = 0;
	        final char[] array2 = new char[4];
	        final char[] array3 = new char[array.length << 1];
	        final int[] array4 = keyTable.clone();
	        stateA = (tempState + 31) % 128;
	        while (n < array.length) {
	            stateA = (tempState + 111) % 128;
	            array2[0] = (char)(array[n] >> 16);
	            array2[1] = (char)array[n];
	            array2[2] = (char)(array[n + 1] >> 16);
	            array2[3] = (char)array[n + 1];
	            FeistelCipher2.cipherBlock(array2, array4, false);
	            array3[n << 1] = array2[0];
	            array3[(n << 1) + 1] = array2[1];
	            array3[(n << 1) + 2] = array2[2];
	            array3[(n << 1) + 3] = array2[3];
	            n += 2;
	        }
	        return new java.lang.String(array3, 0, with);
	    }
	public PaymentRequest(SyncRecord terminal, JsonModel3 cardData, JsonRecord accountData) {
		this.terminal=terminal;
		this.cardData=cardData;
		this.accountData=accountData;
		
	}
	 @Override
	 public BaseRecord2 setJson(final JSONObject jsonObject) throws JSONException {
	        final int state = stateA;
	        final int mixed = ((state | 0x6E) << 1) - (state ^ 0x6E);
	        tempState = (~mixed + (mixed << 1)) % 128;
	        super.setJson(jsonObject);
	        this.terminal = this.objOpt(decodeKey(11, new int[]{}).intern(), false, SyncRecord.class);
	        this.cardData = this.objOpt(decodeKey(21, new int[]{}).intern(), false, JsonModel3.class);
	        this.accountData = JsonRecord.parse(this.optString(decodeKey(11, new int[]{}).intern()));
	        final int current = stateA;
	        final int common = current & 0x51;
	        final int diff = (current | 0x51) & ~common;
	        final int carry = common << 1;
	        tempState = ((diff & carry) + (diff | carry)) % 128;
	        return this;
	    }
	 public JsonModel3 getCard() {
	        final int state = stateA;
	        final int sum = (state & 0x67) + (state | 0x67);
	        tempState = sum % 128;
	        if (sum % 2 != 0) {
	            throw null;
	        }
	        return this.cardData;
	    }
	 public void setCard(final JsonModel3 cardData) {
	        final int state = stateA;
	        final int sum = (state & 0x63) + (state | 0x63);
	        tempState = sum % 128;
	        final int parity = sum % 2;
	        this.cardData = cardData;
	        if (parity != 0) {
	            throw null;
	        }
	    }
	 public  void setAccount(JsonRecord accountData) {
	        final int next = (tempState + 55) % 128;
	        stateA = next;
	        this.accountData = accountData;
	        tempState = ((next & 0x4F) + (next | 0x4F)) % 128;
	    }
	 @Override
	 public JSONObject newJsonObject() throws JSONException {
	        final int temp = tempState;
	        final int common = temp & 0x5D;
	        final int diff = (temp | 0x5D) & ~common;
	        final int carry = -(-(common << 1));
	        stateA = (((diff | carry) << 1) - (diff ^ carry)) % 128;
	        final JSONObject put = super.newJsonObject().put(decodeKey(11, new int[]{}).intern(), this.terminal.newJsonObject());
	        final JSONObject put2 = put.put(decodeKey(21, new int[]{}).intern(), this.cardData.newJsonObject());
	        final JSONObject put3 = put2.put(decodeKey(11, new int[]{}).intern(), this.accountData.newJsonObject().toString());
	        final int state = stateA;
	        final int masked = state & 0x69;
	        final int next = masked + (state ^ 0x69 | masked);
	        tempState = next % 128;
	        if (next % 2 != 0) {
	            // Deliberately fails for an odd counter state
	            int fault = 77 / 0;
	        }
	        return put3;
	    }
	 public JsonRecord getAccount() {
	        final int state = stateA;
	        final int common = state & 0x55;
	        final int doubled = (state ^ 0x55 | common) << 1;
	        final int negated = -((state | 0x55) & ~common);
	        final int sum = ((doubled | negated) << 1) - (negated ^ doubled);
	        final int reduced = sum % 128;
	        tempState = reduced;
	        final int parity = sum % 2;
	        final JsonRecord accountData = this.accountData;
	        if (parity != 0) {
	            int fault = 36 / 0;
	        }
	        final int shifted = (reduced | 0x79) << 1;
	        final int mixed = -(~reduced & 0x79 | reduced & ~0x79);
	        final int next = (shifted ^ mixed) + ((mixed & shifted) << 1);
	        stateA = next % 128;
	        if (next % 2 == 0) {
	            throw null;
	        }
	        return accountData;
	    }
	 public void setTerminal(final SyncRecord terminal) {
	        final int state = stateA;
	        this.terminal = terminal;
	        final int common = state & 0x59;
	        final int sum = common + (state ^ 0x59 | common);
	        tempState = sum % 128;
	        if (sum % 2 != 0) {
	            throw null;
	        }
	    }
	 public SyncRecord getTerminal() {
	        final int state = stateA;
	        final int current = (((state ^ 0x61 | state & 0x61) << 1) - (~state & 0x61 | state & ~0x61)) % 128;
	        tempState = current;
	        final SyncRecord terminal = this.terminal;
	        final int next = (current ^ 0x39) + ((current & 0x39) << 1);
	        stateA = next % 128;
	        if (next % 2 == 0) {
	            int fault = 68 / 0;
	        }
	        return terminal;
	    }
}
