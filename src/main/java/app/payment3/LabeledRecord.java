/*
 * Holds a record with a name, label and string value, plus a count, a size and a byte array that
 * is filled on first use. The record is read from a JSONObject and written back to one under keys
 * produced by decode. parseJson, reached through setJson, reads the three strings through
 * BaseRecord2 and takes count from value read as hexadecimal. getData later fills size from label
 * and data from name. equals and hashCode work through name, data, label, size, value and count in
 * that order, calling Object methods looked up by decoded names. Most members also step the two
 * static counters modulo 128, and several throw when a derived step has the wrong parity, so a
 * call's outcome depends on every earlier call in the program.
 */
package app.payment3;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import guard.GuardMath;

public class LabeledRecord extends BaseRecord2 implements Serializable {

	private static final long serialVersionUID = -2001875481237546046L;

	private static final String nameKey = null;

	private static final String labelKey = null;

	private static final String valueKey = null;

	private String name;

	private String label;

	private String value;

	/**
	 * Filled on first use by getData through decodeData from name; equals and hashCode read it
	 * only through getData, so comparing or hashing can trigger that decoding.
	 */
	private byte[] data;

	/**
	 * Set from label read as hexadecimal in decodeData, or through setSize.
	 */
	private int size;

	/**
	 * Taken from value read as hexadecimal in parseJson, or through setCount; toString prints it
	 * first.
	 */
	private int count;

	public LabeledRecord() {
	}
	
	/**
	 * Stores type as label; name, data, size and count keep their defaults until parseJson or the
	 * setters run.
	 */
	public LabeledRecord(String value, String type) {
		this.value = value;
		this.label = type;
	}
	
	// Shared counters updated by every member; some of their parity checks throw.
	private static int guardCounter = 1;
	/**
	 * Starts at 0; members mostly set one counter from the other plus a constant, modulo 128.
	 */
	private static int guardSlot;
	/**
	 * decode copies slices from this array, so offset plus length must lie inside it or arraycopy
	 * throws IndexOutOfBoundsException.
	 */
	private static char[] cipherChars = new char[] {};

	// Decodes a string from a slice of cipherChars.
	private static String decode(String value, int[] offsets, boolean removeQuotes) {
		// Checked exceptions from getBytes or arraycopy are caught below and rethrown unchecked
		// through sneakyThrow.
		try {
	  	    byte[] toDecrypt = null;
	        if(value != null) {
				toDecrypt = value.getBytes("");
		    }
			// offsets holds, in order, the start in cipherChars, the slice length, a shift
			// subtracted from every char, and a left-rotation count.
			int offset = offsets[0];
			int length = offsets[1];
			int shift = offsets[2];
			int m = offsets[3];
			char[] chars = new char[length];
			System.arraycopy(cipherChars, offset, chars, 0, length);
		    if(toDecrypt != null) {
		    	char[] result = new char[length];
				char previous = 0;
				// Each char is rebuilt from the one before: 2 * chars[i] + 1 - previous when the
				// byte is 1, else 2 * chars[i] - previous. For example, chars 5 then 7 with bytes
				// 1 then 0 give 11, then 14 - 11 = 3. The byte array must hold at least length
				// entries.
				for(int index = 0; index < length; ++index) {
					guardSlot = (guardCounter + 93) % 128;
					if(toDecrypt[index] == 1) {
						result[index] = (char) ((2 * chars[index]) + 1 - previous);
					} else {
						result[index] = (char) ((2 * chars[index]) - previous);
						guardCounter = (guardSlot + 125) % 128;
					}
					previous = result[index];
				}
				chars = result;
			}
			// Rotates left by m through a copy: with length 5 and m 2, abcde becomes cdeab; m must
			// not exceed length.
			if(m > 0) {
				char[] temp = new char[length];
				System.arraycopy(chars, 0, temp, 0, length);
				System.arraycopy(temp, 0, chars, length - m, m);
				System.arraycopy(temp, m, chars, 0, length - m);
			}
			// Reverses the chars into a new array, last to first.
			if(removeQuotes) {
				guardSlot = (guardCounter + 31) % 128;
				char[] temp = new char[length];
				for(int j = 0; j < length; ++j) {
					guardSlot = (guardCounter + 17) % 128;
					temp[j] = chars[chars.length - 1 - j];
				}
				chars = temp;
			}
			// Runs after rotation and reversal; a char below the shift wraps around, since
			// compound char subtraction is unsigned 16-bit.
			if(shift > 0) {
				guardSlot = (guardCounter + 41) % 128;
				for(int j = 0; j < length; ++j) {
					chars[j] -= offsets[2];
				}
			}
			return new String(chars);
		} catch(Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Returns false at the first differing field. Null fields match only null, and a parity trap
	 * can throw instead of returning.
	 */
	@Override
    public boolean equals(Object object) {
		try {
			int slot = guardSlot;
			// XOR plus the doubled AND of slot and 0x11 is slot + 17, so counter = (slot + 17) %
			// 128.
			int mixed = slot & ~0x11 | ~slot & 0x11;
			int carry = (slot & 0x11) << 1;
			int counter = ((mixed & carry) + (carry | mixed)) % 128;
			guardCounter = counter;
		    if (object == this) {
		    	// next = counter + 61 and step = next + 111; an even step, that is an odd next,
		    	// throws null, which leaves through the outer catch as a NullPointerException.
		    	counter += 61;
		    	int next = counter % 128;
		    	guardSlot = next;
		    	int doubled = (next ^ 0x6f | next & 0x6f) << 1;
		    	int negated = -(next & ~0x6f | ~next & 0x6f);
		    	int step = ((doubled | negated) << 1) - (doubled ^ negated);
		    	guardCounter = step % 128;
		    	if (step % 2 == 0) {
		    		throw null;
		    	}
		        return true;
		    }
		    // null is rejected here too, since instanceof is false for null.
		    if (!(object instanceof LabeledRecord)) {
		    	guardSlot = (((counter | 0x35) << 1) - (counter ^ 0x35)) % 128;
		        return false;
		    }
		    LabeledRecord record = (LabeledRecord) object;
		    // The check runs on the argument's side; isInstance may itself throw by parity.
		    if (!record.isInstance(this)) {
		    	int current = guardCounter;
		    	guardSlot = GuardMath.subtractMod(current ^ 7, ~((current & 7) << 1), 1, 128);
		    	return false;
		    }
		    String name = getName();
		    String name2 = record.getName();
		    // Breaking out of this block means the names differ and lands at the final return
		    // false; falling through means both are null or they match.
		    nameMismatch: {
		    	if (name == null) {
		    		int current = guardCounter;
		    		// guardSlot becomes current + 15 and, on a mismatch, guardCounter becomes that
		    		// plus 85.
		    		int doubled = (current ^ 0xf | current & 0xf) << 1;
		    		int negated = -(~current & 0xf | current & ~0xf);
		    		int next = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
		    		guardSlot = next;
		    		if (name2 != null) {
		    			int xored = next & ~0x55 | ~next & 0x55;
		    			int shifted = -(-((next & 0x55) << 1));
		    			guardCounter = (((xored | shifted) << 1) - (xored ^ shifted)) % 128;
		    			break nameMismatch;
		    		}
		    	} else {
		    		int current = guardSlot;
		    		int xored = current & ~0x45 | ~current & 0x45;
		    		int shifted = (current & 0x45) << 1;
		    		int next = (((xored | shifted) << 1) - (shifted ^ xored)) % 128;
		    		guardCounter = next;
		    		guardSlot = GuardMath.subtractMod(next & ~0x63 | 0x63 & ~next, ~-(-((next & 0x63) << 1)), 1, 128);
		    		boolean matches;
		    		try {
		    			Object[] args = {name2};
		    			int[] offsets = {};
		    			// Looks up a one-argument Object method by its decoded name, invokes it on
		    			// name with name2, and casts the reply to Boolean.
		    			matches = (Boolean) Object.class.getMethod(decode("", offsets, false).intern(), Object.class).invoke(name, args);
		    		} catch (Throwable cause) {
		    			if(cause.getCause() != null) {
		    				throw cause.getCause();
		    			}
		    			throw cause;
		    		}
		    		if (!matches) {
		    			break nameMismatch;
		    		}
		    	}
			    // Arrays.equals treats two null arrays as equal; getData may decode either side
			    // first.
			    if(!Arrays.equals(getData(), record.getData())) {
			    	int current = guardCounter;
			    	guardSlot = ((current & 0x71) + (current | 0x71)) % 128;
			    	return false;
			    }
			    String label = getLabel();
			    String label2 = record.getLabel();
			    // Label mismatches return false directly instead of leaving a labeled block.
			    if (label == null) {
			    	int current = guardCounter;
			    	int xored = current ^ 0x75;
			    	int doubled = (current & 0x75 | xored) << 1;
			    	int negated = -xored;
			    	guardSlot = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
			    	if (label2 != null) {
			    		int xored2 = current ^ 0x2f;
			    		guardSlot = GuardMath.subtractMod((current & 0x2f | xored2) << 1, ~-xored2, 1, 128);
			    		guardSlot = (-2 - ~(guardCounter + 42)) % 128;
			    		return false;
			    	}
			    } else {
			    	int next = (guardSlot + 45) % 128;
			    	guardCounter = next;
			    	guardSlot = (-2 - ~((next & 0x16) + (next | 0x16))) % 128;
			    	boolean matches;
			    	try {
			    		Object[] args = {label2};
			    		int[] offsets = {};
			    		matches = (Boolean) Object.class.getMethod(decode("", offsets, false).intern(), Object.class).invoke(label, args);
			    	} catch (Throwable cause) {
			    		if(cause.getCause() != null) {
			    			throw cause.getCause();
			    		}
			    		throw cause;
			    	}
			    	if (!matches) {
			    		guardSlot = (-2 - ~(guardCounter + 42)) % 128;
			    		return false;
			    	}
			    }
			    // next = current + 69 and step = next + 115; an even step throws null instead of
			    // returning false.
			    if(getSize() != record.getSize()) {
			    	int current = guardCounter;
			    	int both = current & 0x45;
			    	int next = (((current | 0x45) & ~both) + (both << 1)) % 128;
			    	guardSlot = next;
			    	int doubled = (next | 0x73) << 1;
			    	int negated = -(~next & 0x73 | next & ~0x73);
			    	int step = (doubled ^ negated) + ((negated & doubled) << 1);
			    	guardCounter = step % 128;
			    	if (step % 2 == 0) {
			    		throw null;
			    	}
			    	return false;
			    }
			    String value = getValue();
			    String value2 = record.getValue();
			    // Same pattern as the name block: breaking out returns false at the end of the
			    // enclosing block.
			    valueMismatch: {
			    	if (value == null) {
			    		int current = guardCounter;
			    		// step = current + 97; an odd step throws null even when both values are
			    		// null.
			    		int step = -2 - ~((current & 0x62) + (current | 0x62));
			    		guardSlot = step % 128;
			    		if (step % 2 != 0) {
			    			throw null;
			    		}
			    		if (value2 != null) {
			    			int xored = current ^ 5;
			    			guardSlot = (((current & 5 | xored) << 1) - xored) % 128;
			    			break valueMismatch;
			    		}
			    	} else {
			    		int current = guardSlot;
			    		int both = current & 0x4d;
			    		int either = current ^ 0x4d | both;
			    		guardCounter = ((both ^ either) + ((both & either) << 1)) % 128;
			    		int both2 = current & 0x3d;
			    		guardCounter = (((current | 0x3d) & ~both2) + (both2 << 1)) % 128;
			    		boolean matches;
			    		try {
			    			Object[] args = {value2};
			    			int[] offsets = {};
			    			matches = (Boolean) Object.class.getMethod(decode("", offsets, false).intern(), Object.class).invoke(value, args);
			    		} catch (Throwable cause) {
			    			if(cause.getCause() != null) {
			    				throw cause.getCause();
			    			}
			    			throw cause;
			    		}
			    		if (!matches) {
			    			break valueMismatch;
			    		}
			    	}
				    if(getCount() != record.getCount()) {
				    	// step = guardSlot + 107; when it is even, the division by zero throws
				    	// ArithmeticException rather than returning false.
				    	int step = guardSlot + 107;
				    	guardCounter = step % 128;
				    	if (step % 2 == 0) {
				    		int trap = 79 / 0;
				    	}
				    	return false;
				    }
				    // All six fields matched.
				    int current = guardCounter;
				    guardSlot = GuardMath.subtractScaledMod(current & 0x5a, current | 0x5a, -1, 128);
				    return true;
			    }
			    // Reached when the values differ.
			    int current = guardSlot;
			    int both = current & 0x65;
			    int either = -(-(current ^ 0x65 | both));
			    guardCounter = (((both | either) << 1) - (either ^ both)) % 128;
			    return false;
		    }
		    // Reached when the names differ.
		    int current = guardCounter;
		    int both = current & 0x1f;
		    int rest = (current | 0x1f) & ~both;
		    int doubledBoth = -(-(both << 1));
		    guardSlot = ((rest ^ doubledBoth) + ((rest & doubledBoth) << 1)) % 128;
		    return false;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * The fields are folded with multiplier 59: t = (nameHash + 59) * 59; t = (t + dataHash) * 59;
	 * t = (t + labelHash) * 59 + size; t = (t * 59 + valueHash) * 59; result = t + count. A null
	 * label or value adds 43, and int overflow wraps.
	 */
	@Override
    public int hashCode() {
		try {
			int counter = guardCounter;
			guardSlot = (((counter | 0x3f) << 1) - (counter ^ 0x3f)) % 128;
		    String name = getName();
		    int valueHash = 43;
		    int nameHash;
		    if(name == null) {
		    	int current = guardCounter;
		    	int xored = current & ~0x49 | ~current & 0x49;
		    	int shifted = -(-((current & 0x49) << 1));
		    	// step = current + 73; a null name hashes to 32 when step is odd and to 43 when it
		    	// is even.
		    	int step = ((xored | shifted) << 1) - (shifted ^ xored);
		    	int next = step % 128;
		    	guardSlot = next;
		    	if (step % 2 != 0) {
		    		nameHash = 32;
		    	} else {
		    		nameHash = 43;
		    	}
		    	next += 97;
		    	guardCounter = next % 128;
		    } else {
		    	int current = guardCounter;
		    	int xored = current & ~0x7d | ~current & 0x7d;
		    	int shifted = -(-((current & 0x7d) << 1));
		    	int next = ((xored & shifted) + (shifted | xored)) % 128;
		    	guardSlot = next;
		    	int both = next & 0x77;
		    	guardCounter = ((~both & (next | 0x77)) + (both << 1)) % 128;
				try {
					// Invokes a no-argument Object method, looked up by its decoded name, on name
					// and takes its Integer reply as nameHash.
					nameHash = (Integer) Object.class.getMethod(decode("", new int[] {}, false).intern()).invoke(name);
				} catch(Throwable cause) {
					if(cause.getCause() != null) {
						throw cause.getCause();
					}
					throw cause;
				}
				int after = guardCounter;
				int either = after | 0x29;
				guardSlot = ((either << 1) - (~(after & 0x29) & either)) % 128;
			}
		    // nameDoubled plus nameNegated is 2(h | 59) - (h ^ 59) = h + 59, so nameTerm =
		    // (nameHash + 59) * 59; nameHash 1 gives 60 * 59 = 3540.
		    int nameLow = 0x3b & nameHash;
		    int nameDoubled = (0x3b ^ nameHash | nameLow) << 1;
		    int nameNegated = -((nameHash | 0x3b) & ~nameLow);
		    int nameTerm = ((nameDoubled & nameNegated) + (nameNegated | nameDoubled)) * 59;
		    int dataHash = Arrays.hashCode(getData());
		    String label = getLabel();
		    // Arrays.hashCode gives 0 for a null array.
		    int dataTerm = ((nameTerm ^ dataHash) + ((dataHash & nameTerm) << 1)) * 59;
		    int labelHash;
		    if (label == null) {
		    	int slot = guardSlot;
		    	int both = slot & 0x7b;
		    	int either = -(-(slot | 0x7b));
		    	guardCounter = ((both & either) + (either | both)) % 128;
				labelHash = 43;
		    } else {
		    	guardSlot = (-2 - ~(guardCounter + 24)) % 128;
		        try {
		            labelHash = (Integer) Object.class.getMethod(decode("", new int[] {}, false).intern()).invoke(label);
		        } catch (Throwable cause) {
		            if(cause.getCause() != null) {
		                throw cause.getCause();
		            }
		            throw cause;
		        }
		        int after = guardCounter;
		        guardSlot = GuardMath.addMod(after ^ 0x32, (after & 0x32) << 1, 1, 128);
		    }
		    int labelValue = -(-labelHash);
		    // -2 - ~x is x - 1 and -~size is size + 1, so sizeTerm = (dataTerm + labelHash) * 59 +
		    // size.
		    int sizeTerm = -2 - ~((((dataTerm | labelValue) << 1) - (labelValue ^ dataTerm)) * 59 - ~getSize());
		    String value = getValue();
		    int sizeScaled = sizeTerm * 59;
		    if (value == null) {
		    	int slot = guardSlot;
		    	int next = ((slot & 0xb) + (slot | 0xb)) % 128;
		    	guardCounter = next;
		    	int shiftedUp = (next | 0x5f) << 1;
		    	int negatedXor = -(~next & 0x5f | next & ~0x5f);
		    	guardSlot = (((shiftedUp | negatedXor) << 1) - (shiftedUp ^ negatedXor)) % 128;
		    } else {
		    	int next = (guardSlot + 121) % 128;
		    	guardCounter = next;
		    	int both = next & 0x73;
		    	int step = ((next | 0x73) & ~both) + (both << 1);
		    	guardSlot = step % 128;
		    	int parity = step % 2;
		    	try {
		    		Integer integer;
		    		// Both branches make the same call, so the parity does not change valueHash.
		    		if (parity != 0) {
		    			integer = (Integer) Object.class.getMethod(decode("", new int[] {}, false).intern()).invoke(value);
		    		} else {
		    			integer = (Integer) Object.class.getMethod(decode("", new int[] {}, false).intern()).invoke(value);
		    		}
		    		valueHash = integer;
				} catch (Throwable cause) {
					if(cause.getCause() != null) {
						throw cause.getCause();
					}
					throw cause;
				}
		    	guardSlot = (guardCounter + 71) % 128;
		    }
		    // rest plus carry is sizeScaled + valueHash, so valueTerm = (sizeScaled + valueHash) *
		    // 59 and result = valueTerm + count.
		    int both = sizeScaled & valueHash;
		    int rest = (valueHash | sizeScaled) & ~both;
		    int carry = both << 1;
		    int valueTerm = ((rest & carry) + (carry | rest)) * 59;
		    int countValue = -(-getCount());
		    int xored = valueTerm ^ countValue;
		    int shifted = (countValue & valueTerm) << 1;
		    int result = (xored ^ shifted) + ((shifted & xored) << 1);
		    int slot = guardSlot;
		    // step = slot + 71; an even step throws null after the hash has been computed.
		    int step = ((slot | 0x47) << 1) - (slot ^ 0x47);
		    guardCounter = step % 128;
		    if (step % 2 == 0) {
		    	throw null;
		    }
		    return result;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
    public String toString() {
		// Joins count, a decoded string, size, another decoded string and label; name, value and
		// data are left out.
		final String result = count + decode("", new int[] {}, false).intern() + size + decode("", new int[] {}, false).intern() + label;
		int counter = guardCounter;
		guardSlot = (((counter ^ 0x53 | counter & 0x53) << 1) - (~counter & 0x53 | counter & ~0x53)) % 128;
		return result;
	}

	public int getCount() {
		// guardCounter = slot + 115, then guardSlot = that plus 45, as XOR plus the doubled AND.
		final int next = (guardSlot + 115) % 128;
		guardCounter = next;
		final int result = count;
		final int both = next & 0x2d;
		guardSlot = (((next | 0x2d) & ~both) + (both << 1)) % 128;
		return result;
	}

	public LabeledRecord parseJson(JSONObject object) throws JSONException {
		guardSlot = (guardCounter + 31) % 128;
		// Calls BaseRecord2's setJson through super rather than this class's override, so parsing
		// does not recurse back into setJson.
		super.setJson(object);
		this.name = optString(decode("", new int[] {}, false).intern());
		this.label = optString(decode("", new int[] {}, false).intern());
		// The key comes from the same decode call that newJsonObject writes under, so a round trip
		// reads the value back from the key it was written to.
		this.value = optString(decode(null, new int[] {}, true).intern());
		// count is value read in base 16, so "ff" gives 255. A null or non-hexadecimal value makes
		// parseInt throw NumberFormatException after name, label and value are already set.
		this.count = Integer.parseInt(this.value, 16);
		final int slot = guardSlot;
		final int both = slot & 0x71;
		guardCounter = (both + (slot ^ 0x71 | both)) % 128;
		return this;
	}

	public String getName() {
		// guardSlot = counter + 53 before the read.
		final int next = (guardCounter + 53) % 128;
		guardSlot = next;
		final String result = this.name;
		guardCounter = GuardMath.addMod(next & 0x6a, next | 0x6a, 1, 128);
		return result;
	}

	public void setCount(int count) {
		final int slot = guardSlot;
		// step = slot + 95; when it is even, count is already stored before throw null.
		final int step = slot + 95;
		guardCounter = step % 128;
		final int parity = step % 2;
		this.count = count;
		if (parity == 0) {
			throw null;
		}
		// -2 - ~x is x - 1, so next works out to the same slot + 95.
		final int next = -2 - ~(((slot | 0x60) << 1) - (slot ^ 0x60));
		guardCounter = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
	}

	public void setName(String name) {
		final int counter = guardCounter;
		this.name = name;
		// Works out to guardSlot = (counter + 97) % 128.
		final int both = counter & 0x61;
		final int doubled = (counter ^ 0x61 | both) << 1;
		final int negated = -(~both & (counter | 0x61));
		guardSlot = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
	}
	
	@Override
	public BaseRecord2 setJson(JSONObject object) throws JSONException {
		// Delegates to parseJson and returns the same record, stepping guardCounter before and
		// after the call.
		final int slot = guardSlot;
		final int xored = slot ^ 0x1d;
		guardCounter = GuardMath.subtractMod((slot & 0x1d | xored) << 1, ~-xored, 1, 128);
		LabeledRecord result = parseJson(object);
		final int slotAfter = guardSlot;
		final int xoredAfter = slotAfter ^ 0x3b;
		final int doubled = (slotAfter & 0x3b | xoredAfter) << 1;
		final int negated = -xoredAfter;
		guardCounter = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
		return result;
	}

	public String getLabel() {
		final int slot = guardSlot;
		// ~-(-x) is -x - 1, so step = slot + 83; an even step, which comes from an odd slot,
		// divides by zero after the read and throws ArithmeticException.
		final int step = (slot & ~0x53 | ~slot & 0x53) - ~-(-((slot & 0x53) << 1)) - 1;
		guardCounter = step % 128;
		final int parity = step % 2;
		final String result = this.label;
		if (parity == 0) {
			int trap = 4 / 0;
		}
		return result;
	}

	public void setLabel(String label) {
		final int counter = guardCounter;
		this.label = label;
		// Works out to (counter + 39) % 128.
		guardSlot = (-2 - ~(((counter | 0x28) << 1) - (counter ^ 0x28))) % 128;
	}

	public boolean isInstance(Object object) {
		final int counter = guardCounter;
		final int both = counter & 0xf;
		// step = counter + 15; an odd step throws null before the instanceof result is returned.
		final int step = ((counter | 0xf) & ~both) - ~-(-(both << 1)) - 1;
		guardSlot = step % 128;
		if (step % 2 != 0) {
			boolean matches = object instanceof LabeledRecord;
			throw null;
		}
	    return (object instanceof LabeledRecord);
	}

	@Override
	public JSONObject newJsonObject() throws JSONException {
		// Writes name, label and value under decoded keys; count, size and data are not written.
		final JSONObject object = new JSONObject().put(decode("", new int[] {}, false).intern(), this.name).put(decode("", new int[] {}, false).intern(), this.label).put(decode(null, new int[] {}, true).intern(), this.value);
		final int slot = guardSlot;
		final int both = slot & 0x63;
		guardCounter = (((slot | 0x63) & ~both) + (both << 1)) % 128;
		return object;
	}

	public String getValue() {
		final int slot = guardSlot;
		final int both = slot & 1;
		// sum = slot + 1; an even sum divides by zero. After that, step = next + 51, and an odd
		// step throws null.
		final int sum = both + (slot ^ 1 | both);
		final int next = sum % 128;
		guardCounter = next;
		final int parity = sum % 2;
		final String result = this.value;
		if (parity == 0) {
			int trap = 70 / 0;
		}
		final int step = (next ^ 0x34) + ((next & 0x34) << 1) - 1;
		guardSlot = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		return result;
	}

	public void setData(byte[] data) {
		final int slot = guardSlot;
		// step = slot + 121; an even step throws null with data already stored.
		final int step = (slot ^ 0x79) + ((slot & 0x79) << 1);
		guardCounter = step % 128;
		final int parity = step % 2;
		this.data = data;
		if (parity == 0) {
			throw null;
		}
		final int both = slot & 0x67;
		final int either = slot ^ 0x67 | both;
		guardCounter = ((both & either) + (both | either)) % 128;
	}

	public void setValue(String value) {
		final int counter = guardCounter;
		final int both = counter & 0x27;
		final int either = counter ^ 0x27 | both;
		// next = counter + 39 and step = next + 27; an even step divides by zero after value is
		// stored.
		final int next = ((both & either) + (either | both)) % 128;
		guardSlot = next;
		this.value = value;
		final int step = ((next | 0x1c) << 1) - (next ^ 0x1c) - 1;
		guardCounter = step % 128;
		if (step % 2 == 0) {
			int trap = 19 / 0;
		}
	}

	public int getSize() {
		final int counter = guardCounter;
		final int res = size;
		// Works out to guardSlot = counter + 91.
		final int both = counter & 0x5b;
		final int either = -(-(counter ^ 0x5b | both));
		guardSlot = ((both ^ either) + ((either & both) << 1)) % 128;
		return res;
	}

	public void decodeData() throws JSONException {
		final int counter = guardCounter;
		guardSlot = ((counter & 0x15) + (counter | 0x15)) % 128;
		// size is label read in base 16, and data comes from the inherited getBytes on name;
		// getLabel can itself throw by parity.
		this.size = Integer.parseInt(getLabel(), 16);
		this.data = getBytes(this.name);
		final int slot = guardSlot;
		// step = slot + 79; an even step throws null after size and data are stored.
		final int step = (slot ^ 0x50) + ((slot & 0x50) << 1) - 1;
		guardCounter = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
	}

	public void setSize(int size) {
		int counter = guardCounter;
		final int both = counter & 0x7b;
		// -~x - 1 is x, so step = counter + 123; an odd step throws null with size already stored.
		final int step = (~both & (counter | 0x7b)) - ~(both << 1) - 1;
		guardSlot = step % 128;
		final int parity = step % 2;
		this.size = size;
		if (parity != 0) {
			throw null;
		}
		counter += 115;
		guardSlot = counter % 128;
	}
	
	public byte[] getData() {
		final int slot = guardSlot;
		// sum = slot + 49; an even sum throws null before data is read.
		final int sum = (slot & 0x31) + (slot | 0x31);
		guardCounter = sum % 128;
		if (sum % 2 == 0) {
			throw null;
		}
		// With no data yet, decodeData derives size and data; existing data is returned as it is.
		if(this.data == null) {
			final int both = slot & 0x3f;
			final int either = -(-(slot ^ 0x3f | both));
			final int step = (both & either) + (either | both);
			guardCounter = step % 128;
			final int parity = step % 2;
			// With odd parity decodeData runs once and leaves the block; with even parity it runs
			// and throw null follows.
			decoded: {
				try {
					if (parity != 0) {
						decodeData();
						break decoded;
					}
					decodeData();
				} catch (JSONException exception) {
					final byte[] result = this.data;
					guardCounter = (guardSlot + 91) % 128;
					return result;
				}
				throw null;
			}
			guardSlot = (guardCounter + 99) % 128;
		}
		final byte[] result = this.data;
		guardCounter = (guardSlot + 91) % 128;
		return result;
	}

	// Rethrows a checked throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call, so callers need no throws clause, and
		// erasure lets the original throwable pass unchanged. The RuntimeException return type
		// lets callers write throw sneakyThrow(x).
		throw (T) thrown;
	}
}
