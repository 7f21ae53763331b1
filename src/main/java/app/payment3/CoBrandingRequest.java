/*
 * Builds the JSON for a co-branding group component. The constructor passes version, token
 * reference and index to BaseCard with the CO_BRANDING_GROUP identifier and keeps the encrypted
 * payload list. newJsonObject then adds that list to the base object as one array entry. The
 * entry's key comes from decodeString, which maps input characters through the static character
 * table, and both methods move the static stateA and stateB counters that all instances share.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import a.BaseCard;

public class CoBrandingRequest extends BaseCard 
{

	/**
	 * Kept by reference; newJsonObject calls toArray on it, so it must be non-null by then.
	 */
	private List<EncryptedPayload> items;

	public CoBrandingRequest(String uiVersion,
			String tokenReferenceId,
			String idx,
			List<EncryptedPayload> items) {
		super(uiVersion, tokenReferenceId, ComponentIdentifier.CO_BRANDING_GROUP.getValue(), idx);
		this.items = items;

	}
	private static boolean keyFlag = true;
	private static int stateA = 0;
	private static boolean keyFlagB = true;
	private static int keyShift = 151;
	private static final String emptyText = null;
	private static int stateB = 1;
	private static char[] charTable = {};
	/**
	 * With keyFlag true, as initialised, only textValue is read, back to front: for a three-byte
	 * input, result[0] comes from byte 2, each as table[byte + keyValue] - shift.
	 */
	private static String decodeString(int keyValue, String textValue, int[] lookupData, String dataLabel) {
		char[] labelChars = null;
		if (dataLabel != null) {
			int counter = stateA + 53;
			stateB = counter % 128;
			if (counter % 2 == 0) {
				dataLabel.toCharArray();
				throw null;
			}
			labelChars = dataLabel.toCharArray();
		}
		// ISO-8859-1 gives one byte per character, and Java bytes are signed, so characters above
		// 0x7F turn negative before keyValue is added.
		byte[] rawBytes = textValue != null ? textValue.getBytes(StandardCharsets.ISO_8859_1) : null;
		char[] result;
		int loopIdx = 0;
		int resultCount;

		char[] table = charTable;
		int shift = keyShift;

		if (keyFlag) {
			resultCount = rawBytes.length;
			result = new char[resultCount];
			while (loopIdx < resultCount) {
				result[loopIdx] = (char) (table[rawBytes[resultCount - 1 - loopIdx] + keyValue] - shift);
				++loopIdx;
			}
			return new String(result);
		}

		if (!keyFlagB) {
			resultCount = lookupData.length;
			result = new char[resultCount];
			while (loopIdx < resultCount) {
				int counter = stateB + 59;
				stateA = counter % 128;
				if (counter % 2 != 0) {
					result[loopIdx] = (char) (table[lookupData[resultCount - loopIdx] >>> keyValue] / shift);
					loopIdx += 116;
					continue;
				}
				result[loopIdx] = (char) (table[lookupData[resultCount - 1 - loopIdx] - keyValue] - shift);
				loopIdx++;
			}
			return new String(result);
		}

		// Path taken when keyFlag is false and keyFlagB true; it reverses dataLabel the same way,
		// so dataLabel must be non-null here.
		stateB = (stateA + 27) % 128;
		int count = labelChars.length;
		char[] description = new char[count];
		int idx2 = 0;
		while (idx2 < count) {
			stateA = (stateB + 45) % 128;
			description[idx2] = (char) (table[labelChars[count - 1 - idx2] - keyValue] - shift);
			idx2++;
		}
		return new String(description);
	}

	@Override
	public JSONObject newJsonObject() throws JSONException {
        stateB = ((stateA | 0x77) + (stateA & 0x77)) % 128;
        JSONObject map = super.newJsonObject()
        .put(CoBrandingRequest.decodeString(127, "", null, null).intern(), toJsonArray(items.toArray(new BaseRecord2[0])));
        int next = ((stateB | 0x79) << 1) - (~(stateB & 0x79) & (stateB | 0x79));
        stateA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return map; 
	}
}
