/*
 * Gives a JSON-backed profile value semantics over two nested records, a PrimaryRecord and an
 * Account. readFields hands the JSON to the base class and fills both fields through objOpt, and
 * newJsonObject writes them back as two entries built with toJsonObject. equals runs its checks in
 * a fixed order: identity, type, canEqual, then primary, then secondary. hashCode folds the same
 * two fields with multiplier 59. Each field's own equals or hashCode is reached reflectively
 * through a method name that decodeString builds. Nearly every method also rewrites the static
 * counters stateA and stateB, which are reduced with % 128 and shared by every instance and
 * thread.
 */
package app.payment3;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import counter.ModMath;

public class ProfileRecord2 extends BaseRecord2 implements Serializable {

	/**
	 * Fixed stream version, so serialized instances stay readable only while this value is
	 * unchanged.
	 */
	private static final long serialVersionUID = 6440809873357265205L;
	private static int stateA = 1, stateB;
	private static final String keyA = null;
	private static final String keyB = null;
	/**
	 * Source characters that decodeString copies a slice from before transforming it.
	 */
	private static char[] charTable = {};

	private PrimaryRecord primary;
	private Account secondary;

	/**
	 * Returns false for null or any non-ProfileRecord2, true for the same instance, and otherwise
	 * true only when both nested fields match.
	 */
	@Override
	public boolean equals(Object o) {
		try {
			// Since ~x equals -x - 1, -2 - ~x equals x - 1. For example, stateB 0 gives seed 117.
			int seed = -2 - ~(stateB + 118);
			int step = seed % 128;
			stateA = step;
			if (seed % 2 == 0) {
				throw null;
			}
			if (o == this) {
				step += 21;
				stateB = step % 128;
				return true;
			}
			if (!(o instanceof ProfileRecord2)) {
				int low = step & 7;
				int high = ~low & (step | 7);
				int carry = -(-(low << 1));
				stateB = ((high & carry) + (carry | high)) % 128;
				int flipped = step ^ 0xf;
				stateB = ModMath.modDifference((step & 0xf | flipped) << 1, ~-flipped, 1, 128);
				return false;
			}
			ProfileRecord2 other = (ProfileRecord2) o;
			// Asking the other object lets a subclass that overrides canEqual refuse the match,
			// which keeps equality symmetric across subclasses.
			if (!other.canEqual(this)) {
				int current = stateB;
				int sum = ((current | 0x48) << 1) - (current ^ 0x48);
				stateA = (~sum + (sum << 1)) % 128;
				return false;
			}
			PrimaryRecord thisPrimary = getPrimary();
			PrimaryRecord otherPrimary = other.getPrimary();
			// Two null primaries count as equal; only null against non-null fails here.
			if (thisPrimary == null) {
				int current = stateA;
				int low = current & 0x4d;
				int high = current ^ 0x4d | low;
				int sum = (low & high) + (high | low);
				int next = sum % 128;
				stateB = next;
				if (sum % 2 != 0) {
					int trap = 42 / 0;
				}
				if (otherPrimary != null) {
					next += 23;
					stateA = next % 128;
					int latest = stateB;
					stateA = ModMath.modDifference((latest | 0x3a) << 1, latest ^ 0x3a, 1, 128);
					return false;
				}
			} else {
				int current = stateA;
				stateB = (-2 - ~((current & 0x6c) + (current | 0x6c))) % 128;
				boolean same;
				// invokes a method looked up by its decoded name
				try {
					// Looking the method up on Object and invoking it on thisPrimary still
					// dispatches virtually, so PrimaryRecord's own override runs. otherPrimary may
					// be null and is passed through unchanged.
					same = (Boolean) Object.class.getMethod(decodeString(new int[]{}, false, "").intern(), Object.class).invoke(thisPrimary, new Object[]{otherPrimary});
				} catch (Throwable e) {
					// Method.invoke wraps the callee's exception in an InvocationTargetException.
					// Rethrowing its cause gives callers the original failure instead of the
					// wrapper.
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				if (!same) {
					int latest = stateB;
					stateA = ModMath.modDifference((latest | 0x3a) << 1, latest ^ 0x3a, 1, 128);
					return false;
				}
			}
			Account thisSecondary = getSecondary();
			Account otherSecondary = other.getSecondary();
			// Same null rules as for the primary: both null matches, and one null fails.
			if (thisSecondary == null) {
				int next = (-2 - ~(stateB + 88)) % 128;
				stateA = next;
				if (otherSecondary != null) {
					int low = next & 0x2f;
					stateB = (((next | 0x2f) & ~low) + (low << 1)) % 128;
					stateB = (stateA + 51) % 128;
					return false;
				}
			} else {
				stateA = (stateB + 45) % 128;
				boolean same;
				try {
					same = (Boolean) Object.class.getMethod(decodeString(new int[]{}, false, "").intern(), Object.class).invoke(thisSecondary, new Object[]{otherSecondary});
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				if (!same) {
					stateB = (stateA + 51) % 128;
					return false;
				}
			}
			int current = stateB;
			int sum = (current & ~0x1b | ~current & 0x1b) - ~-(-((current & 0x1b) << 1)) - 1;
			stateA = sum % 128;
			if (sum % 2 == 0) {
				int trap = 72 / 0;
			}
			return true;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Produces (primaryHash + 59) * 59 + secondaryHash, where a null field contributes 43. With
	 * both fields null that is (43 + 59) * 59 + 43 = 6061, and int overflow wraps silently.
	 */
	@Override
	public int hashCode() {
		try {
			int current = stateB;
			int low = current & 0xf;
			int high = -(-(current ^ 0xf | low));
			stateA = (((low | high) << 1) - (high ^ low)) % 128;
			final int PRIME = 59;
			PrimaryRecord thisPrimary = getPrimary();
			int secondaryHash = 43;
			int primaryHash;
			if (thisPrimary == null) {
				stateB = (stateA + 61) % 128;
				primaryHash = 43;
			} else {
				int latest = stateB;
				stateA = (latest + 35) % 128;
				stateA = ((latest & 0x6d) + (latest | 0x6d)) % 128;
				try {
					// A null parameter-type array finds the no-argument method, and a null
					// argument array invokes it with no arguments.
					primaryHash = (Integer) Object.class.getMethod(decodeString(new int[]{}, false, "").intern(), null).invoke(thisPrimary, null);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				int after = stateA;
				int both = after & 0x21;
				int either = (after | 0x21) & ~both;
				int carry = -(-(both << 1));
				stateB = ((either & carry) + (either | carry)) % 128;
			}
			int mask = 0x3b & primaryHash;
			// With mask = p & 0x3b, the expression reduces to (p & 0x3b) + (p | 0x3b), which is p
			// + 59.
			int seeded = mask - ~(primaryHash ^ 0x3b | mask) - 1;
			Account thisSecondary = getSecondary();
			int result = seeded * PRIME;
			if (thisSecondary == null) {
				int latest = stateB;
				stateA = ModMath.modDifferenceDown((latest | 0x18) << 1, latest ^ 0x18, -1, 128);
			} else {
				int latest = stateA;
				stateB = ((latest ^ 0x25) + ((latest & 0x25) << 1)) % 128;
				int both = latest & 0x41;
				int shifted = (latest ^ 0x41 | both) << 1;
				int negated = -((latest | 0x41) & ~both);
				stateB = ((shifted & negated) + (negated | shifted)) % 128;
				try {
					secondaryHash = (Integer) Object.class.getMethod(decodeString(new int[]{}, false, "").intern(), null).invoke(thisSecondary, null);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				int after = stateB;
				int common = after & 0x63;
				stateA = (common + (after ^ 0x63 | common)) % 128;
			}
			int addend = -(-secondaryHash);
			// (a & b) + (a | b) equals a + b, so this adds secondaryHash to the scaled primary
			// part.
			int total = (result & addend) + (addend | result);
			int last = stateB;
			stateA = ModMath.modDifference((last ^ 5 | last & 5) << 1, ~-(~last & 5 | last & ~5), 1, 128);
			return total;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Calls super.setJson rather than this class's override, because the override calls back into
	 * readFields and would otherwise recurse. The two fields are then filled from keys produced by
	 * decodeString.
	 */
	public ProfileRecord2 readFields(JSONObject json) throws JSONException {
		int current = stateA;
		int flipped = current ^ 0x7d;
		int carry = (current & 0x7d) << 1;
		stateB = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;
		super.setJson(json);
		// objOpt receives the target class so the nested value comes back typed as PrimaryRecord.
		// The secondary field below is read the same way as an Account.
		primary = objOpt(decodeString(new int[]{}, false, "").intern(), false, PrimaryRecord.class);
		secondary = objOpt(decodeString(new int[]{}, false, "").intern(), false, Account.class);
		int latest = stateA;
		int both = latest & 0x6b;
		int either = (latest | 0x6b) & ~both;
		int doubled = both << 1;
		stateB = (((either | doubled) << 1) - (either ^ doubled)) % 128;
		return this;
	}

	public PrimaryRecord getPrimary() {
		int current = stateA;
		int low = current & 0x71;
		int high = current ^ 0x71 | low;
		int sum = ((low | high) << 1) - (high ^ low);
		stateB = sum % 128;
		if (sum % 2 != 0) {
			throw null;
		}
		return primary;
	}

	public void setSecondary(Account secondary) {
		int current = stateB;
		this.secondary = secondary;
		// The counter update runs after the assignment, so the field is set even though stateA
		// also moves by 27.
		stateA = (current + 27) % 128;
	}

	public void setPrimary(PrimaryRecord primary) {
		int current = stateB;
		int next = -2 - ~(current + 48);
		stateA = next % 128;
		int parity = next % 2;
		this.primary = primary;
		if (parity == 0) {
			throw null;
		}
		int both = current & 0x47;
		int either = ~both & (current | 0x47);
		int carry = -(-(both << 1));
		stateA = (((either | carry) << 1) - (carry ^ either)) % 128;
	}

	public Account getSecondary() {
		int current = stateB;
		Account secondary = this.secondary;
		// (x ^ 0x47) + ((x & 0x47) << 1) equals x + 71. For example, stateB 10 leaves stateA at
		// 81.
		stateA = ((current ^ 0x47) + ((current & 0x47) << 1)) % 128;
		return secondary;
	}

	/**
	 * Routes JSON loading to readFields and returns this same instance, so both entry points leave
	 * the record in the same state.
	 */
	@Override
	public BaseRecord2 setJson(JSONObject json) throws JSONException {
		stateB = (stateA + 1) % 128;
		ProfileRecord2 json2 = readFields(json);
		int current = stateA;
		int both = current & 0x39;
		int either = (current | 0x39) & ~both;
		int doubled = both << 1;
		int sum = (either & doubled) + (either | doubled);
		stateB = sum % 128;
		if (sum % 2 != 0) {
			int trap = 77 / 0;
		}
		return json2;
	}

	@Override
	public JSONObject newJsonObject() throws JSONException {
		// A fresh object with two entries: the primary first, then the secondary, each converted
		// by toJsonObject.
		JSONObject jsonObject = new JSONObject()
				.put(decodeString(new int[]{}, false, "").intern(), toJsonObject((BaseRecord2) primary))
				.put(decodeString(new int[]{}, false, "").intern(), toJsonObject((BaseRecord2) secondary));
		stateB = (stateA + 17) % 128;
		return jsonObject;
	}

	/**
	 * True for any ProfileRecord2, subclasses included, unless a subclass overrides it.
	 */
	public boolean canEqual(Object o) {
		int current = stateB;
		int next = stateA = (((current ^ 0x75 | current & 0x75) << 1) - (~current & 0x75 | current & ~0x75)) % 128;
		boolean matches = o instanceof ProfileRecord2;
		stateB = (next + 121) % 128;
		return matches;
	}

	/**
	 * Copies key[1] characters from charTable starting at key[0], then applies up to four passes.
	 * The bytes of s drive the first pass, key[3] the second, flag the third, and key[2] with
	 * key[4] the fourth.
	 */
	private static String decodeString(int[] key, boolean flag, String s) {
		try {
			Object source = s;
			if (s != null) {
				stateA = (stateB + 101) % 128;
				source = s.getBytes("");
			}
			byte[] shuffles = (byte[]) source;
			int pos = 0;
			int keyIdx = key[0];
			int keyLen = key[1];
			int offset = key[2];
			int magic = key[3];

			char[] out = new char[keyLen];
			System.arraycopy(charTable, keyIdx, out, 0, keyLen);

			// 1st pass: chain each char with the previous result
			if (shuffles != null) {
				stateB = (stateA + 37) % 128;
				char[] clone = new char[keyLen];
				char prev = '\0';
				for (int j = 0; j < keyLen; j++) {
					if (shuffles[j] == 1) {
						// Each output is twice the source character, plus one where the byte is 1,
						// minus the previous output. Because prev carries forward, each character
						// depends on all earlier ones.
						clone[j] = (char) ((out[j] << 1) + 1 - prev);
					} else {
						clone[j] = (char) ((out[j] << 1) - prev);
					}
					prev = clone[j];
				}
				out = clone;
			}

			// 2nd pass: split and swap
			if (magic > 0) {
				char[] clone = new char[keyLen];
				System.arraycopy(out, 0, clone, 0, keyLen);
				int rest = keyLen - magic;
				// Rotates left by magic: the first magic characters move to the end, so "abcde"
				// with magic 2 becomes "cdeab".
				System.arraycopy(clone, 0, out, rest, magic);
				System.arraycopy(clone, magic, out, 0, rest);
			}

			// 3rd pass: reverse arr
			if (flag) {
				char[] clone = new char[keyLen];
				for (int j = 0; j < keyLen; j++) {
					stateA = (stateB + 21) % 128;
					clone[j] = out[keyLen - j - 1];
				}
				out = clone;
			}

			// 4th pass: subtract the offset
			if (offset > 0) {
				int mixed = stateA + 67;
				int next = stateB = mixed % 128;
				if (mixed % 2 != 0) {
					pos = 1;
				}
				stateA = (next + 3) % 128;
				// Walks from pos to the end. A positive key[2] is subtracted from each character
				// visited.
				while (pos < keyLen) {
					int turn = stateB + 123;
					stateA = turn % 128;
					if (turn % 2 == 0) {
						out[pos] /= key[4];
						pos += 28;
						continue;
					}
					out[pos] -= key[2];
					pos++;
				}
			}
			return new String(out);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so no check occurs at runtime. The declared RuntimeException
		// return lets callers write "throw sneakyThrow(...)" so the compiler sees that branch end.
		throw (T) thrown;
	}
}
