package app.payment3;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonEntity extends BaseRecord2 implements Serializable {
	private static final long serialVersionUID = -8143986720362915018L;
	private static final String nameKey = null;
	private static final String valueKey = null;
	private static char[] charTable = {};
	private String firstValue;
	private String secondValue;

	// Rebuilds an obfuscated string from a slice of the character table.
	private static String decode(final int[] indices, final boolean reverse, String mask) {
		try {
			byte[] bytes = mask != null ? mask.getBytes("") : null;
			int offset = indices[0];
			int length = indices[1];
			int shift = indices[2];
			int start = indices[3];
			char[] decoded = new char[length];
			System.arraycopy(charTable, offset, decoded, 0, length);
			if (bytes != null) {
				char[] unmasked = new char[length];
				char c = '\u0000';
				for (int i = 0; i < length; i++) {
					if (bytes[i] == 1) {
						unmasked[i] = (char) ((decoded[i] << 1) + 1 - c);
					} else {
						unmasked[i] = (char) ((decoded[i] << 1) - c);
					}
					c = unmasked[i];
				}
				decoded = unmasked;
			}
			if (start > 0) {
				char[] copy = new char[length];
				System.arraycopy(decoded, 0, copy, 0, length);
				int len = length - start;
				System.arraycopy(copy, 0, decoded, len, start);
				System.arraycopy(copy, start, decoded, 0, len);
			}
			if (reverse) {
				char[] reversed = new char[length];
				for (int i = 0; i < length; i++) {
					reversed[i] = decoded[length - i - 1];
				}
				decoded = reversed;
			}
			if (shift > 0) {
				for (int i = 0; i < length; i++) {
					decoded[i] -= shift;
				}
			}
			return new String(decoded);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public boolean equals(final Object o) {
		try {
			if (o == this) {
				return true;
			}
			if (!(o instanceof JsonEntity)) {
				return false;
			}
			final JsonEntity that = (JsonEntity) o;
			if (!that.canEqual(this)) {
				return false;
			}
			String value = this.getFirstValue();
			String other = that.getFirstValue();
			if (value == null) {
				if (other != null) {
					return false;
				}
			} else {
				boolean result;
				// field comparison is done through a reflective call
				try {
					result = (Boolean) Object.class
							.getMethod(decode(new int[] {}, true, "").intern(), Object.class)
							.invoke(value, new Object[] { other });
				} catch (Throwable ex) {
					Throwable cause = ex.getCause();
					if (cause != null) {
						throw cause;
					}
					throw ex;
				}
				if (!result) {
					return false;
				}
			}
			value = this.getSecondValue();
			other = that.getSecondValue();
			if (value == null) {
				if (other != null) {
					return false;
				}
			} else {
				boolean result;
				try {
					result = (Boolean) Object.class
							.getMethod(decode(new int[] {}, true, "").intern(), Object.class)
							.invoke(value, new Object[] { other });
				} catch (Throwable ex) {
					Throwable cause = ex.getCause();
					if (cause != null) {
						throw cause;
					}
					throw ex;
				}
				if (!result) {
					return false;
				}
			}
			return true;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public int hashCode() {
		try {
			final int PRIME = 59;
			int hashCode;
			String fieldValue = this.getFirstValue();
			if (fieldValue == null) {
				hashCode = 43;
			} else {
				try {
					hashCode = (Integer) Object.class
							.getMethod(decode(new int[] {}, false, "").intern(), (Class<?>[]) null)
							.invoke(fieldValue, (Object[]) null);
				} catch (Throwable ex) {
					Throwable cause = ex.getCause();
					if (cause != null) {
						throw cause;
					}
					throw ex;
				}
			}
			int result = (PRIME + hashCode) * PRIME;
			fieldValue = this.getSecondValue();
			if (fieldValue == null) {
				hashCode = 43;
			} else {
				try {
					hashCode = (Integer) Object.class
							.getMethod(decode(new int[] {}, false, "").intern(), (Class<?>[]) null)
							.invoke(fieldValue, (Object[]) null);
				} catch (Throwable ex) {
					Throwable cause = ex.getCause();
					if (cause != null) {
						throw cause;
					}
					throw ex;
				}
			}
			return result + hashCode;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public JsonEntity readFields(final JSONObject js) throws JSONException {
		super.setJson(js);
		firstValue = optString(decode(new int[] {}, true, "").intern());
		String fieldValue = decode(new int[] {}, false, "");
		secondValue = optString(fieldValue.intern());
		return this;
	}

	public String getFirstValue() {
		return firstValue;
	}

	public void setFirstValue(String fieldValue) {
		firstValue = fieldValue;
	}

	@Override
	public BaseRecord2 setJson(final JSONObject js) throws JSONException {
		return readFields(js);
	}

	public String getSecondValue() {
		return secondValue;
	}

	public void setSecondValue(final String fieldValue) {
		secondValue = fieldValue;
	}

	@Override
	public JSONObject newJsonObject() throws JSONException {
		return new JSONObject().put(decode(new int[] {}, true, "").intern(), firstValue)
				.put(decode(new int[] {}, false, "").intern(), secondValue);
	}

	public boolean canEqual(final Object o) {
		return o instanceof JsonEntity;
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
