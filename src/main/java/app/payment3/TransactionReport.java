/*
 * Holds a transaction summary made of a reference, label, owner, description, currency, count and
 * a ValidatedTechnicalTransactionStatus. A static initializer builds the seven JSON key names
 * once, after initDecodeOffset sets the offset that decoding subtracts. setJson fills the fields
 * from JSON under those keys, and newJsonObject writes them back under the same keys. The status
 * is read as a string and mapped through fromNumericValue.
 */
package app.payment3;

import com.cysafen.cbp.domain.transaction.ValidatedTechnicalTransactionStatus;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionReport extends BaseRecord2 implements Serializable {
	private static int guardCounter;
	private static int decodeOffset;
	private static int guardIndex = 1;

	static {
		// This must run before any decodeString call, because every decoded character is reduced
		// by decodeOffset, and it would still be 0 here.
		initDecodeOffset();
		keyReference = decodeString("", 230, 3, true, 2).intern();
		keyLabel = decodeString("", 233, 15, true, 9).intern();
		keyOwner = decodeString("", 230, 15, false, 4).intern();
		keyDescription = decodeString("", 230, 12, true, 8).intern();
		keyCurrency = decodeString("", 228, 12, false, 10).intern();

		keyCount = decodeString("", 236, 6, false, 6).intern();
		keyStatus = decodeString("", 233, 17, true, 15).intern();
		int next = guardIndex + 109;
		guardCounter = next % 128;
		if (next % 2 != 0) {
			int unused = 27 / 0;
		}
	}

	/**
	 * Sets the amount subtracted from every decoded character; the static keys built later depend
	 * on this value.
	 */
	public static void initDecodeOffset() {
		decodeOffset = 126;
	}

	// Shifts each character, then optionally rotates and reverses the result.
	private static String decodeString(String str, int shift, int length,
			boolean reverse, int rotate) {
		char[] chars = null;
		if (str != null) {
			int next = guardIndex + 13;
			guardCounter = next % 128;
			chars = str.toCharArray();
			if (next % 2 != 0) {
				int unused = 92 / 0;
			}
		}
		char[] result = new char[length];
		// Each character becomes code + shift - decodeOffset; with shift 230 and offset 126, a
		// character with code 10 becomes 114.
		for (int i = 0; i < length; i++) {
			result[i] = (char) (chars[i] + shift);
			result[i] = (char) (result[i] - decodeOffset);
			guardCounter = (guardIndex + 99) % 128;
		}

		// Rotates left by rotate positions, so rotate must lie between 1 and length: with length 5
		// and rotate 2, "abcde" becomes "cdeab".
		if (rotate > 0) {
			guardIndex = (guardCounter + 53) % 128;
			char[] temp = new char[length];
			System.arraycopy(result, 0, temp, 0, length);
			int split = length - rotate;
			System.arraycopy(temp, 0, result, split, rotate);
			System.arraycopy(temp, rotate, result, 0, split);
		}
		// Reversal runs after rotation, so "cdeab" from the rotate example ends up as "baedc";
		// swapping the two steps gives a different result.
		if (reverse) {
			char[] temp = new char[length];
			for (int i = 0; i < length; i++) {
				temp[i] = result[length - i - 1];
			}
			result = temp;
		}
		return new String(result);
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Key names are static, shared by every instance and set once by the static initializer;
	 * setJson and newJsonObject both rely on them.
	 */
	private static String keyReference;
	private String reference;

	private static String keyLabel;
	private String label;

	private static String keyOwner;

	private String owner;

	private static String keyDescription;

	private String description;

	private static String keyCurrency;
	private String currency;

	private static String keyCount;

	/**
	 * A boxed Integer, so it can stay null.
	 */
	private Integer count;

	private static String keyStatus;
	private ValidatedTechnicalTransactionStatus status;

	public ValidatedTechnicalTransactionStatus getStatus() {
		int next = guardCounter + 7;
		guardIndex = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return status;
	}

	public String getOwner() {
		guardCounter = (guardIndex + 105) % 128;
		String obj = owner;
		guardIndex = (guardCounter + 29) % 128;
		return obj;
	}

	public void setStatus(ValidatedTechnicalTransactionStatus status) {
		int next = guardCounter + 59;
		guardIndex = next % 128;
		this.status = status;
		if (next % 2 == 0) {
			int unused = 17 / 0;
		}
	}

	public void setReference(String reference) {
		guardCounter = (guardIndex + 25) % 128;
		this.reference = reference;
		int next = guardCounter + 61;
		guardIndex = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
	}

	@Override
	public BaseRecord2 setJson(JSONObject json) throws JSONException {
		guardIndex = (guardCounter + 57) % 128;
		// The base record's setJson runs first; the reads that follow use the inherited optString
		// and getInt with the static keys, and the method returns this for chaining.
		super.setJson(json);
		reference = optString(keyReference);
		label = optString(keyLabel);
		owner = optString(keyOwner);
		description = optString(keyDescription);
		currency = optString(keyCurrency);
		count = getInt(keyCount, true);
		// The status is stored as a string under its key and is turned into the enum by
		// fromNumericValue.
		status = ValidatedTechnicalTransactionStatus
				.fromNumericValue(optString(keyStatus));
		int next = guardIndex + 97;
		guardCounter = next % 128;
		if (next % 2 != 0) {
			throw null;
		}

		return this;
	}

	public String getReference() {
		guardIndex = (guardCounter + 103) % 128;
		String obj = reference;
		guardCounter = (guardIndex + 17) % 128;
		return obj;
	}

	public void setCount(Integer count) {
		int next = guardCounter + 35;
		guardIndex = next % 128;
		this.count = count;
		if (next % 2 == 0) {
			throw null;
		}
	}

	public void setDescription(String description) {
		int next = guardCounter + 43;
		guardIndex = next % 128;
		this.description = description;
		if (next % 2 == 0) {
			int unused = 1 / 0;
		}
		guardIndex = (guardCounter + 15) % 128;
	}

	@Override
	public JSONObject newJsonObject() throws JSONException {
		// Starts from a new empty JSONObject rather than the base record's, so only these seven
		// keys appear. Because org.json drops a key whose value is null, null fields are left out,
		// and the status is put as the enum object itself.
		JSONObject obj = new JSONObject()
				.put(keyReference, this.reference)
				.put(keyLabel, this.label)
				.put(keyOwner, this.owner)
				.put(keyDescription, this.description)
				.put(keyCurrency, this.currency)
				.put(keyCount, this.count)
				.put(keyStatus, this.status);
		guardIndex = (guardCounter + 115) % 128;
		return obj;
	}

	public String getCurrency() {
		int next = guardCounter + 31;
		guardIndex = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		String obj = currency;
		next = guardCounter + 27;
		guardIndex = next % 128;
		if (next % 2 == 0) {
			int unused = 37 / 0;
		}
		return obj;
	}

	public void setLabel(String label) {
		guardIndex = (guardCounter + 115) % 128;
		this.label = label;
		guardCounter = (guardIndex + 25) % 128;
	}

	public String getDescription() {
		String obj = description;
		int next = guardCounter + 113;
		guardIndex = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return obj;
	}

	public void setOwner(String owner) {
		int next = guardIndex + 3;
		guardCounter = next % 128;
		this.owner = owner;
		if (next % 2 != 0) {
			throw null;
		}
		guardCounter = (guardIndex + 91) % 128;
	}

	public String getLabel() {
		int next = guardCounter + 93;
		guardIndex = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		String obj = label;
		guardIndex = (guardCounter + 35) % 128;
		return obj;
	}

	/**
	 * Only stores the given string as the currency and does not transform it.
	 */
	public void decrypt(String currency) {
		int next = guardCounter + 27;
		guardIndex = next % 128;
		this.currency = currency;
		if (next % 2 == 0) {
			throw null;
		}
	}

	public Integer getCount() {
		int next = guardCounter + 21;
		guardIndex = next % 128;
		Integer obj = count;
		if (next % 2 == 0) {
			int unused = 93 / 0;
		}
		next = guardCounter + 55;
		guardIndex = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return obj;
	}

}
