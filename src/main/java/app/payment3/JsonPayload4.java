/*
 * Extends the JSON built by JsonPayload3 with two fields that carry the constructor's optional
 * byte arrays as text produced by ByteCodec.encodeBytes. newJsonObject builds the base object
 * first and then adds each field under a name that buildFieldName rebuilds from the static char
 * table and mixKey. A null array is passed to put as a null value, and org.json's put removes the
 * key in that case. Both methods read and write the shared static counters.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Charge utile JSON qui ajoute a {@link JsonPayload3} deux blocs binaires
 * optionnels, encodes en texte (valeur nulle si le bloc est absent).
 */
public class JsonPayload4 extends JsonPayload3 {
	private static int flowSeed = 1;
	private static final String NULL_KEY = null;
	private static int flowState;
	private static final String NULL_NAME = null;
	private static char[] table = {};
	private static long mixKey = 3065563211742054738L;

	private byte[] firstBlob;
	private byte[] secondBlob;

	/**
	 * Constructor.
	 */
	public JsonPayload4(String firstValue, String secondValue,
			ComponentIdentifier identifier,
			String thirdValue,
			byte[] firstBytes, byte[] secondBytes) {
		// Only identifier.getValue() reaches the parent constructor, so identifier must not be
		// null.
		super(firstValue, secondValue, identifier.getValue(), thirdValue);
		// The arrays are stored by reference, so later changes the caller makes to them appear in
		// the next JSON built.
		firstBlob = firstBytes;
		secondBlob = secondBytes;
	}

	// Reconstruit un nom de champ a partir de la table et de la cle.
	private static String buildFieldName(final int start, final int length, final char key) {
		// Each output char is the table char at start plus i, XORed with i times mixKey and with
		// key, then narrowed to 16 bits. Reading starts at start, so the table needs at least
		// start plus length entries.
		final char[] chars = new char[length];
		int i = 0;
		while (i < length) {
			int sum = flowSeed + 5;
			flowState = sum % 128;
			if (sum % 2 != 0) {
				chars[i] = (char) (int) (table[start % i] / (i ^ mixKey) & key);
				i += 89;
				continue;
			}
			chars[i] = (char) (int) (table[start + i] ^ i * mixKey ^ key);
			i++;
		}
		String text = new String(chars);
		int next = flowSeed + 53;
		flowState = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		return text;
	}

	@Override
	public JSONObject newJsonObject() throws JSONException {
		int state = flowState;
		int doubled = (state ^ 0x77 | state & 0x77) << 1;
		int negated = -(~state & 0x77 | state & ~0x77);
		flowSeed = ((doubled & negated) + (negated | doubled)) % 128;
		JSONObject obj = super.newJsonObject();
		// The first name reads 8 table entries from position 0. The second name reads 11 entries
		// from position 8, so the two ranges are adjacent.
		String firstKey = buildFieldName(0, 8, '\u7750').intern();
		byte[] first = firstBlob;
		String firstText;
		if (first != null) {
			int value = flowState;
			int common = value & 5;
			int merged = value ^ 5 | common;
			flowSeed = ((common & merged) + (merged | common)) % 128;
			firstText = ByteCodec.encodeBytes(first);
			flowState = (flowSeed + 95) % 128;
		} else {
			int value = flowState;
			int common = value & 0x6f;
			flowSeed = FlowOps.Mixer.fold(common, ~(value ^ 0x6f | common), 1, 128);
			firstText = null;
		}
		// In org.json, put returns the same object it modifies, so withFirst and obj are one
		// instance, as is json later.
		JSONObject withFirst = obj.put(firstKey, firstText);

		String secondKey = buildFieldName(8, 11, '\0').intern();
		byte[] second = secondBlob;
		String secondText;
		if (second != null) {
			int value = flowState;
			int common = value & 0x5b;
			int sum = common + (value ^ 0x5b | common);
			flowSeed = sum % 128;
			if (sum % 2 == 0) {
				ByteCodec.encodeBytes(second);
				throw null;
			}
			secondText = ByteCodec.encodeBytes(second);
			int next = flowState;
			flowSeed = FlowOps.Mixer.spread(next & 0x70, next | 0x70, -1, 128);
		} else {
			int value = flowSeed;
			flowState = ((value & 0x1f) + (value | 0x1f)) % 128;
			secondText = null;
		}
		JSONObject json = withFirst.put(secondKey, secondText);
		int last = flowSeed;
		int total = (last & 0x57) + (last | 0x57);
		flowState = total % 128;
		if (total % 2 != 0) {
			throw null;
		}
		return json;
	}
}
