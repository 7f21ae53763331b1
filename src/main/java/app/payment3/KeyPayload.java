/*
 * Holds a key record made of three strings (tag, value, extra), an int version, a byte payload,
 * enabled and locked flags and an optional note. It is built either from an Android Parcel or from
 * constructors that copy the payload array. equals and hashCode cover all eight fields, and the
 * three main strings and the note are compared or hashed through reflective calls whose exceptions
 * are unwrapped and rethrown unchecked through rethrow. newJsonObject adds seven of the fields to
 * the JSON object from BaseRecord2, with the payload written as a JSON array of numbers and the
 * note left out.
 */
package app.payment3;

import android.os.Parcel;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable through Java serialization, with BaseRecord2 supplying the starting JSON object
 * that newJsonObject extends.
 */
public class KeyPayload extends BaseRecord2 implements Serializable {
	private static int guardCounter;
	private static int guardIndex = 1;
	/**
	 * Java serialization checks this value, so changing it stops earlier serialized instances from
	 * deserializing.
	 */
	static final long serialVersionUID = 8117229521222389211L;

	private static final String JSON_NAME = null;

	private static final String JSON_PAYLOAD = null;
	private static final String JSON_SERIAL = null;
	public static final int MODE_SINGLE = 2;
	public static final int MODE_DOUBLE = 1;
	private static final String JSON_VALUE = null;

	private static final String JSON_LENGTH = null;

	private static final String JSON_CONTEXT = null;

	private static final String JSON_ENABLED = null;
	private static final String JSON_LOCKED = null;

	private String tag;

	private String value;

	private String extra;

	private int version;

	/**
	 * The constructors and setPayload store a clone, so later changes to the caller's array do not
	 * reach this record; getPayload hands out the stored array itself, so changes made through it
	 * do.
	 */
	private byte[] payload;

	private boolean enabled;

	private boolean locked;

	/**
	 * Set only by the eight-argument constructor or decrypt; the Parcel constructor leaves it null
	 * and newJsonObject never writes it.
	 */
	private String note;

	private static char[] charTable = {};
	private static long mixKey = 4018483046870597577L;

	// Decodes an obfuscated string from the character table.
	private static String decodeString(int offset, int length, char xor) {
		char[] temp = new char[length];
		int i = 0;
		while (i < length) {
			int next = guardCounter + 21;
			guardIndex = next % 128;
			if (next % 2 == 0) {
				temp[i] = (char) ((charTable[offset % i] - i % mixKey) * xor);
				i += 40;
				continue;
			}
			temp[i] = (char) (charTable[offset + i] ^ i * mixKey ^ xor);
			i++;
		}
		String result = new String(temp);
		int next = guardCounter + 7;
		guardIndex = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return result;
	}

	/**
	 * Reads in a fixed order (tag, value, extra, version, payload, enabled, locked), so whoever
	 * fills the Parcel must write in that same order; each flag is one byte, where any nonzero
	 * byte means true.
	 */
	public KeyPayload(Parcel parcel) {
		this.tag = parcel.readString();
		this.value = parcel.readString();
		this.extra = parcel.readString();
		this.version = parcel.readInt();
		this.payload = parcel.createByteArray();
		this.enabled = (parcel.readByte()) != 0;
		this.locked = (parcel.readByte()) != 0;
	}

	/**
	 * The payload must be non-null, because clone on a null array throws NullPointerException
	 * before the flags are set.
	 */
	public KeyPayload(String tag, String value, String extra, int version,
			byte[] payload, boolean isEnabled, boolean isLocked) {
		this.tag = tag;
		this.value = value;
		this.extra = extra;
		this.version = version;
		this.payload = payload.clone();
		this.enabled = isEnabled;
		this.locked = isLocked;
	}

	public KeyPayload(String tag, String value, String extra, int version,
			byte[] payload, boolean isEnabled, boolean isLocked, String note) {
		this.tag = tag;
		this.value = value;
		this.extra = extra;
		this.version = version;
		this.payload = payload.clone();
		this.enabled = isEnabled;
		this.locked = isLocked;
		this.note = note;
	}

	/**
	 * Each byte widens to a signed int before it is added, so the array holds values from -128 to
	 * 127; for example the byte 0xFF is stored as -1.
	 */
	private JSONArray toJsonArray(byte[] payload) {
		JSONArray array = new JSONArray();
		int len = payload.length;
		guardIndex = (guardCounter + 111) % 128;
		for (int i = 0; i < len; i++) {
			array.put(payload[i]);
		}
		int next = guardIndex + 19;
		guardCounter = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		return array;
	}

	/**
	 * Checks run in this order: identity, type, the symmetric canEqual check, the three strings,
	 * version, payload contents, both flags and the note. A null string matches only null, and
	 * true is returned only once the note also matches.
	 */
	@Override
	public boolean equals(Object o) {
		try {
			if (o == this)
				return true;
			if (!(o instanceof KeyPayload))
				return false;
			KeyPayload other = (KeyPayload) o;
			// Asking the other object lets a subclass that overrides canEqual refuse equality with
			// a plain KeyPayload, which keeps equals symmetric.
			if (!other.canEqual(this))
				return false;
			String this$tag = getTag();
			String other$tag = other.getTag();
			if (this$tag == null) {
				int next = guardCounter + 11;
				guardIndex = next % 128;
				if (next % 2 == 0)
					throw null;
				if (other$tag != null)
					return false;
			} else {
				boolean same;
				try {
					// Looks up a one-argument method of Object by its decoded name and invokes it
					// on this tag with the other tag. If the invoked method throws, that exception
					// arrives wrapped, so its cause is rethrown; otherwise the reflective failure
					// itself is thrown.
					same = (Boolean) Object.class.getMethod(decodeString(47, 6, '\ub701').intern(), Object.class)
							.invoke(this$tag, new Object[] {other$tag});
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null)
						throw cause;
					throw e;
				}
				if (!same)
					return false;
			}
			String this$value = getValue();
			String other$value = other.getValue();
			if (this$value == null) {
				guardCounter = (guardIndex + 101) % 128;
				if (other$value != null) {
					guardCounter = (guardIndex + 103) % 128;
					guardIndex = (guardCounter + 77) % 128;
					return false;
				}
			} else {
				boolean same;
				try {
					same = (Boolean) Object.class.getMethod(decodeString(47, 6, '\ub701').intern(), Object.class)
							.invoke(this$value, new Object[] {other$value});
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null)
						throw cause;
					throw e;
				}
				if (!same) {
					guardIndex = (guardCounter + 77) % 128;
					return false;
				}
			}
			String this$extra = getExtra();
			String other$extra = other.getExtra();
			if (this$extra == null) {
				int next = guardCounter + 95;
				guardIndex = next % 128;
				if (next % 2 == 0)
					throw null;
				if (other$extra != null)
					return false;
			} else {
				boolean same;
				try {
					same = (Boolean) Object.class.getMethod(decodeString(47, 6, '\ub701').intern(), Object.class)
							.invoke(this$extra, new Object[] {other$extra});
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null)
						throw cause;
					throw e;
				}
				if (!same)
					return false;
			}
			if (this.getVersion() != other.getVersion()) {
				guardCounter = (guardIndex + 15) % 128;
				return false;
			}
			// Arrays.equals compares contents element by element, and treats two null payloads as
			// equal.
			if (!Arrays.equals(this.getPayload(), other.getPayload()))
				return false;
			if (this.isEnabled() != other.isEnabled()) {
				guardCounter = (guardIndex + 15) % 128;
				return false;
			}
			if (this.isLocked() != other.isLocked()) {
				guardCounter = (guardIndex + 97) % 128;
				return false;
			}
			String this$note = getNote();
			String other$note = other.getNote();
			if (this$note == null) {
				if (other$note == null)
					return true;
			} else {
				guardCounter = (guardIndex + 73) % 128;
				boolean same;
				try {
					same = (Boolean) Object.class.getMethod(decodeString(47, 6, '\ub701').intern(), Object.class)
							.invoke(this$note, new Object[] {other$note});
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null)
						throw cause;
					throw e;
				}
				if (same)
					return true;
			}
			return false;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * True for any KeyPayload, subclasses included.
	 */
	public boolean canEqual(Object other) {
		guardCounter = (guardIndex + 85) % 128;
		boolean result = other instanceof KeyPayload;
		guardCounter = (guardIndex + 19) % 128;
		return result;
	}

	/**
	 * Folds each field into an accumulator that starts at 1 as result*59 + fieldHash, and a null
	 * string adds 43. With a null tag and a null value, the tag step gives 1*59+43 = 102 and the
	 * value step gives 102*59+43 = 6061.
	 */
	@Override
	public int hashCode() {
		try {
			int PRIME = 59;
			int result = 1;
			String $tag = getTag();
			int tagHash;
			if ($tag == null) {
				guardIndex = (guardCounter + 85) % 128;
				tagHash = 43;
			} else {
				try {
					// Invokes a no-argument method of Object, found by its decoded name, on the
					// tag and unboxes the Integer it returns.
					tagHash = (Integer) Object.class.getMethod(decodeString(53, 8, '\0').intern(), (Class<?>[]) null)
							.invoke($tag, (Object[]) null);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null)
						throw cause;
					throw e;
				}
			}
			result = result * PRIME + tagHash;
			String $value = getValue();
			int valueHash;
			if ($value == null) {
				valueHash = 43;
			} else {
				try {
					valueHash = (Integer) Object.class.getMethod(decodeString(53, 8, '\0').intern(), (Class<?>[]) null)
							.invoke($value, (Object[]) null);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null)
						throw cause;
					throw e;
				}
			}
			result = result * PRIME + valueHash;
			String $extra = getExtra();
			int extraHash;
			if ($extra == null) {
				guardCounter = (guardIndex + 79) % 128;
				extraHash = 43;
			} else {
				int next = guardIndex + 115;
				guardCounter = next % 128;
				try {
					extraHash = next % 2 != 0
							? (Integer) Object.class.getMethod(decodeString(70, 118, '\0').intern(), (Class<?>[]) null)
									.invoke($extra, (Object[]) null)
							: (Integer) Object.class.getMethod(decodeString(53, 8, '\0').intern(), (Class<?>[]) null)
									.invoke($extra, (Object[]) null);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null)
						throw cause;
					throw e;
				}
			}
			result = result * PRIME + extraHash;
			// The version is added as is, then the payload's content hash from Arrays.hashCode,
			// which is 0 for a null array.
			result = (result * PRIME + (this.getVersion())) * PRIME
					+ Arrays.hashCode(this.getPayload());
			int enabledHash;
			if (this.isEnabled()) {
				guardIndex = (guardCounter + 115) % 128;
				enabledHash = 79;
			} else {
				// A false enabled flag contributes 97 and a true one 79, so flipping the flag
				// changes the hash.
				enabledHash = 97;
			}
			result = result * PRIME + enabledHash;
			// 97 is kept when the record is not locked.
			int lockedHash = 97;
			if (this.isLocked()) {
				int next = guardIndex + 3;
				guardCounter = next % 128;
				lockedHash = next % 2 != 0 ? 29 : 79;
			}
			result = result * PRIME + lockedHash;
			String $note = getNote();
			int noteHash = 43;
			if ($note != null) {
				try {
					noteHash = (Integer) Object.class.getMethod(decodeString(53, 8, '\0').intern(), (Class<?>[]) null)
							.invoke($note, (Object[]) null);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null)
						throw cause;
					throw e;
				}
			}
			// The note is folded in last, with 43 when it is null, the same as the other strings.
			return result * PRIME + noteHash;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public String getTag() {
		String obj = tag;
		int next = guardIndex + 5;
		guardCounter = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		return obj;
	}

	public void setVersion(int version) {
		int next = guardIndex + 109;
		guardCounter = next % 128;
		this.version = version;
		if (next % 2 != 0) {
			throw null;
		}
	}

	public void setTag(String tag) {
		guardIndex = (guardCounter + 47) % 128;
		this.tag = tag;
	}

	public void setEnabled(boolean enabled) {
		int next = guardCounter + 33;
		guardIndex = next % 128;
		this.enabled = enabled;
		if (next % 2 == 0) {
			throw null;
		}
	}

	public void setPayload(byte[] payload) {
		guardCounter = (guardIndex + 1) % 128;
		// A null argument throws NullPointerException at clone and leaves the old payload in
		// place.
		this.payload = payload.clone();
		guardCounter = (guardIndex + 17) % 128;
	}

	public String getValue() {
		int next = guardIndex + 53;
		guardCounter = next % 128;
		String obj = value;
		if (next % 2 != 0) {
			int unused = 60 / 0;
		}
		next = guardCounter + 91;
		guardIndex = next % 128;
		if (next % 2 == 0) {
			int unused = 7 / 0;
		}
		return obj;
	}

	public void setValue(String value) {
		guardCounter = (guardIndex + 33) % 128;
		this.value = value;
		guardIndex = (guardCounter + 1) % 128;
	}

	public void setLocked(boolean locked) {
		int next = guardCounter + 53;
		guardIndex = next % 128;
		this.locked = locked;
		if (next % 2 == 0) {
			throw null;
		}
	}

	@Override
	public JSONObject newJsonObject() throws JSONException {
		guardIndex = (guardCounter + 113) % 128;
		// The seven keys come from decoded strings. The payload must be non-null here, since
		// toJsonArray reads its length.
		JSONObject obj = super.newJsonObject()
				.put(decodeString(0, 4, '\0').intern(), tag)
				.put(decodeString(4, 2, '\u6fe9').intern(), value)
				.put(decodeString(6, 3, '\0').intern(), extra)
				.put(decodeString(9, 12, '\u23f7').intern(), version)
				.put(decodeString(21, 2, '\u9a91').intern(), toJsonArray(payload))
				.put(decodeString(23, 10, '\ubf6c').intern(), enabled)
				.put(decodeString(33, 14, '\uaad3').intern(), isLocked());
		int next = guardCounter + 55;
		guardIndex = next % 128;
		if (next % 2 == 0) {
			int unused = 13 / 0;
		}

		return obj;
	}

	public String getExtra() {
		int next = guardCounter + 83;
		guardIndex = next % 128;
		String obj = extra;
		if (next % 2 == 0) {
			int unused = 19 / 0;
		}
		guardIndex = (guardCounter + 55) % 128;
		return obj;
	}

	public void setExtra(String extra) {
		guardCounter = (guardIndex + 43) % 128;
		this.extra = extra;
		int next = guardCounter + 7;
		guardIndex = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
	}

	public int getVersion() {
		int obj = version;
		int next = guardCounter + 5;
		guardIndex = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return obj;
	}

	public String getNote() {
		int next = guardIndex + 17;
		guardCounter = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		String obj = note;
		next = guardIndex + 123;
		guardCounter = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		return obj;
	}

	/**
	 * Only stores the given string as the note and does not transform it.
	 */
	public void decrypt(String note) {
		int next = guardCounter + 23;
		guardIndex = next % 128;
		this.note = note;
		if (next % 2 == 0) {
			int unused = 56 / 0;
		}
	}

	public byte[] getPayload() {
		guardIndex = (guardCounter + 73) % 128;
		byte[] obj = payload;
		guardCounter = (guardIndex + 111) % 128;
		return obj;
	}

	public boolean isEnabled() {
		int next = guardCounter + 49;
		guardIndex = next % 128;
		boolean obj = enabled;
		if (next % 2 == 0) {
			int unused = 88 / 0;
		}
		return obj;
	}

	public boolean isLocked() {
		int next = guardIndex + 81;
		guardCounter = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		boolean obj = locked;
		guardIndex = (guardCounter + 123) % 128;
		return obj;
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so any throwable, checked ones included, leaves
		// without a declaration; the RuntimeException return type lets callers write throw
		// rethrow(e) so the compiler treats that branch as ending.
		throw (T) thrown;
	}

}
