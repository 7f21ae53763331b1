/*
 * Holds one payment card's name, code, label, status, index, activation flag and scheme kind. It
 * is filled either from a CardInfo2 plus three lookups or from JSON, and written back to JSON or
 * to a string. Most methods also fold a small sum into the static integers cursor and seed,
 * reduced with % 128, so their values depend on every earlier call on any instance. The JSON keys,
 * the string labels and the names of reflectively called methods all come from decodeString, whose
 * branch follows the parity of seed. equals and hashCode walk the same seven fields in the same
 * order, calling methods on non-null fields through reflection and unwrapping the exceptions that
 * reflection wraps.
 */
package app.payment3;

import app.payment2.CardScheme;

import arith.BitOps;

import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.snappydb.SnappydbException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * setJson calls the superclass version before reading this class's seven fields, and newJsonObject
 * builds its object from those same seven fields.
 */
public class CardRecord
extends BaseRecord2 {

	private int index;
	private String code, name, label;
	private CardStatus status;
	private boolean active;
	private CardScheme kind;
	/**
	 * decodeString multiplies this by the character position in long arithmetic before narrowing
	 * the result to char.
	 */
	private static long decodeKey = -2353505550241165120L;
	private static char[] decodeTable = {};
	// Rolling state shared by the parity checks in every member.
	private static int cursor;
	/**
	 * Starts at 1 and, like cursor, is static, so all instances and threads share it. decodeString
	 * picks its branch from the parity of seed, so calls made earlier on any instance affect how
	 * it runs.
	 */
	private static int seed = 1;
	private static final String keyPrimary = null, keySecondary = null, keyTertiary = null, keyQuaternary = null;
	private static final String	keyQuinary = null, keySenary = null, keySeptenary = null, keyOctonary = null, keyNonary = null;

	/**
	 * The public constructor chains here through this(), so STOPPED and NONE remain whenever a
	 * later lookup fails.
	 */
	private CardRecord() {
		status = CardStatus.STOPPED;
		kind = CardScheme.NONE;
	}

	public CardRecord(CardInfo2 info) {
		this();
		// Fields are filled in this order, so a failure partway keeps what was already copied. A
		// failing index lookup leaves name, code, label and kind set, with active false and status
		// STOPPED. A null info fails on the first line and leaves every field at its default.
		try {
			name = info.getName();
			code = info.getDescription();
			label = info.getSerial();
			kind = info.getCardType();
			// The looked-up value is cast to Integer and unboxed. A null at that point raises
			// NullPointerException, which the catch below absorbs.
			index = ((Integer)EventBus.getOrCreateInstance().find(new NameKey(info.getName())).getAs(Integer.class, new Integer[] { 0 })).intValue();
			active = ServiceLocator.getActivationRegistry().isActivated(info.getSerial());
			// If findByName returns null, the resulting NullPointerException is caught and status
			// stays STOPPED.
			status = ServiceLocator.getCardRepository().findByName(info.getName()).getStatus();
		} catch (SnappydbException|NullPointerException|LookupException e) {
			// lookup failures leave the remaining fields at their defaults
		}
	}

	// Decodes a segment of the character table into a string.
	private static String decodeString(int offset, int length, char xorKey) {
		// seed does not change inside the loop, so next and its parity are the same on every pass
		// and one branch is taken throughout.
		char[] dst = new char[length];
		int pos = 0;
		while (pos < length) {
			// With seed at its initial 1, next is 114, cursor becomes 114, and the XOR branch runs
			// for each position.
			int next = seed + 113;
			cursor = next % 128;
			if (next % 2 != 0) {
				dst[pos] = (char) (int) ((decodeTable[offset << pos] - pos % decodeKey) * xorKey);
				pos += 110;
				continue;
			}
			// The XOR combines the table character, position times decodeKey and xorKey in long
			// arithmetic. The result is narrowed to int and then char, keeping only the low 16
			// bits.
			dst[pos] = (char) (int) (decodeTable[offset + pos] ^ pos * decodeKey ^ xorKey);
			pos++;
		}
		String result = new String(dst);
		// Continuing the example, cursor 114 plus 95 is 209, which leaves seed at 81.
		seed = (cursor + 95) % 128;
		return result;
	}

	private void setActive(boolean active) {
		int state = cursor;
		this.active = active;
		int flipped = state ^ 0x5d;
		int doubled = (state & 0x5d | flipped) << 1;
		int negative = -flipped;
		// By the identity a + b = 2(a | b) - (a ^ b), the shifted and negated terms reduce to
		// state + 0x5d, so seed becomes cursor plus 93.
		int sum = ((doubled | negative) << 1) - (negative ^ doubled);
		seed = sum % 128;
		if (sum % 2 == 0) {
			throw null;
		}
	}

	private boolean isActive() {
		int sum = seed + 119;
		cursor = sum % 128;
		int parity = sum % 2;
		boolean active = this.active;
		if (parity != 0) {
			int trap = 21 / 0;
		}
		return active;
	}

	@Override
	public boolean equals(Object o) {
		try {
			int state = cursor;
			// (state & 0x4f) + (state | 0x4f) equals state + 79, so seed becomes cursor plus 79
			// modulo 128. The methodName decoded next is reused for every field comparison below.
			seed = ((state & 0x4f) + (state | 0x4f)) % 128;
			boolean fallback = false;
			// name of the comparison method invoked reflectively below
			String methodName = decodeString(159, 6, (char) 0).intern();
			// A reference to itself is equal without any field being read. cursor then becomes
			// seed + 35, because (x & 0x23) + (x | 0x23) is x + 0x23.
			if (o == this) {
				int current = seed;
				cursor = ((current & 0x23) + (current | 0x23)) % 128;
				return true;
			}
			// Any object that is not a CardRecord, null included, is unequal. cursor becomes seed
			// + 11 through the same 2(a | b) - (a ^ b) identity.
			if (!(o instanceof CardRecord)) {
				int current = seed;
				int low = current & 0xb;
				int high = current | 0xb;
				cursor = (((low | high) << 1) - (high ^ low)) % 128;
				return false;
			}
			CardRecord other = (CardRecord) o;
			// canEqual is asked of the other object with this as its argument. When it returns
			// false, control skips every field comparison and reaches the last block of the
			// method.
			if (other.canEqual(this)) {
				String ownName = getName();
				String otherName = other.getName();
				// Names match when both are null or when the one-argument reflective call on
				// ownName returns true. Breaking out of namesMatch continues to the code
				// comparison, while reaching the end of the block returns false.
				namesMatch: {
					if (ownName == null) {
						int current = cursor;
						int low = current & 0x71;
						int high = -(-(current | 0x71));
						seed = (((low | high) << 1) - (low ^ high)) % 128;
						if (otherName == null) {
							break namesMatch;
						}
						current += 57;
						seed = current % 128;
					} else {
						int current = seed;
						int sum = (current ^ 0x1d) + ((current & 0x1d) << 1);
						cursor = sum % 128;
						int parity = sum % 2;
						try {
							if (parity != 0) {
								Object[] args = new Object[1];
								args[1] = otherName;
								if ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(ownName, args)) {
									break namesMatch;
								}
							} else {
								Object[] args = {otherName};
								if ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(ownName, args)) {
									break namesMatch;
								}
							}
						} catch (Throwable e) {
							// Method.invoke wraps exceptions thrown by the invoked method in
							// InvocationTargetException. Rethrowing getCause() passes the original
							// exception on, and a reflective failure with no cause is rethrown as
							// it is.
							Throwable cause = e.getCause();
							if (cause != null) {
								throw cause;
							}
							throw e;
						}
					}
					int current = seed;
					int low = current & 0x49;
					int doubled = (current ^ 0x49 | low) << 1;
					int rest = -((current | 0x49) & ~low);
					cursor = ((doubled ^ rest) + ((rest & doubled) << 1)) % 128;
					return false;
				}
				String ownCode = getCode();
				String otherCode = other.getCode();
				// The label, status, index, flag and kind checks all sit inside codesDiffer, so
				// they run only when the codes match. A break jumps past them to the block after
				// codesDiffer, which returns false.
				codesDiffer: {
					// Codes match when both are null; a null code against a non-null one breaks
					// out as a mismatch.
					if (ownCode == null) {
						int current = seed;
						cursor = (current + 83) % 128;
						if (otherCode != null) {
							cursor = (((current | 0x6d) << 1) - (current ^ 0x6d)) % 128;
							break codesDiffer;
						}
					} else {
						int current = cursor;
						int mixed = (((current ^ 0x53 | current & 0x53) << 1) - (~current & 0x53 | current & ~0x53)) % 128;
						seed = mixed;
						int low = mixed & 0x19;
						int sum = low - ~-(-(mixed ^ 0x19 | low)) - 1;
						cursor = sum % 128;
						int parity = sum % 2;
						try {
							if (parity != 0) {
								Object[] args = new Object[0];
								args[0] = otherCode;
								Class<Object> type = Object.class;
								Class<?>[] types = new Class<?>[0];
								types[1] = Object.class;
								if (!(Boolean) type.getMethod(methodName, types).invoke(ownCode, args)) {
									break codesDiffer;
								}
							} else {
								Object[] args = {otherCode};
								// A false result from the reflective call on ownCode is what
								// breaks out as a mismatch.
								if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(ownCode, args)) {
									break codesDiffer;
								}
							}
						} catch (Throwable e) {
							Throwable cause = e.getCause();
							if (cause != null) {
								throw cause;
							}
							throw e;
						}
					}
					String ownLabel = getLabel();
					String otherLabel = other.getLabel();
					int mismatchState;
					int mismatchMask;
					// A label mismatch returns false here instead of breaking out of a labelled
					// block. Two nulls, or a true reflective result, continue to the status check.
					if (ownLabel == null) {
						int current = cursor;
						int low = current & 0x2f;
						int rest = (current | 0x2f) & ~low;
						int doubled = -(-(low << 1));
						seed = ((rest ^ doubled) + ((rest & doubled) << 1)) % 128;
						if (otherLabel != null) {
							mismatchState = seed;
							mismatchMask = mismatchState | 0x39;
							cursor = BitOps.subtractMod(mismatchMask << 1, ~-(~(mismatchState & 0x39) & mismatchMask), 1, 128);
							return false;
						}
					} else {
						int current = seed;
						int flipped = current & ~0x1f | ~current & 0x1f;
						int doubled = (current & 0x1f) << 1;
						cursor = ((flipped & doubled) + (doubled | flipped)) % 128;
						boolean labelsEqual;
						try {
							Object[] args = {otherLabel};
							labelsEqual = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(ownLabel, args);
						} catch (Throwable e) {
							Throwable cause = e.getCause();
							if (cause != null) {
								throw cause;
							}
							throw e;
						}
						if (!labelsEqual) {
							mismatchState = seed;
							mismatchMask = mismatchState | 0x39;
							cursor = BitOps.subtractMod(mismatchMask << 1, ~-(~(mismatchState & 0x39) & mismatchMask), 1, 128);
							return false;
						}
					}
					CardStatus ownStatus = getStatus();
					CardStatus otherStatus = other.getStatus();
					// Statuses match when both are null or when the reflective call on ownStatus
					// returns true. Breaking out of statusesDiffer lands on the block after it,
					// which returns false.
					statusesDiffer: {
						if (ownStatus == null) {
							int current = seed;
							int low = current & 0x37;
							cursor = BitOps.subtractMod((current ^ 0x37 | low) << 1, ~-(~low & (current | 0x37)), 1, 128);
							if (otherStatus != null) {
								cursor = BitOps.addMod(current & 0x7a, current | 0x7a, 1, 128);
								break statusesDiffer;
							}
						} else {
							int current = cursor;
							// -2 - ~y is y - 1, so seed becomes cursor + 111 and cursor then
							// becomes that seed + 7, each taken modulo 128.
							cursor = ((seed = (-2 - ~((current & 0x70) + (current | 0x70))) % 128) + 7) % 128;
							boolean statusesEqual;
							try {
								Object[] args = {otherStatus};
								statusesEqual = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(ownStatus, args);
							} catch (Throwable e) {
								Throwable cause = e.getCause();
								if (cause != null) {
									throw cause;
								}
								throw e;
							}
							if (!statusesEqual) {
								break statusesDiffer;
							}
						}
						// The index and the activation flag are compared as primitives, with no
						// reflective call.
						if (getIndex() != other.getIndex()) {
							int current = seed;
							int low = current & 0x19;
							int mixed = BitOps.subtractMod(low, ~(current ^ 0x19 | low), 1, 128);
							cursor = mixed;
							int flipped = mixed ^ 0x35;
							int doubled = -(-((mixed & 0x35) << 1));
							int sum = (flipped & doubled) + (doubled | flipped);
							seed = sum % 128;
							if (sum % 2 == 0) {
								throw null;
							}
							return false;
						}
						if (isActive() != other.isActive()) {
							int current = seed;
							int flipped = current & ~0x17 | ~current & 0x17;
							int doubled = (current & 0x17) << 1;
							int sum = (flipped & doubled) + (doubled | flipped);
							cursor = sum % 128;
							return sum % 2 != 0 ? true : fallback;
						}
						CardScheme ownKind = getKind();
						CardScheme otherKind = other.getKind();
						// Kinds match when both are null or when the reflective call on ownKind
						// returns true. Breaking out of kindsMatch reaches the final block, which
						// returns true, while reaching the end of the block returns false.
						kindsMatch: {
							if (ownKind == null) {
								int current = seed;
								int sum = current + 93;
								cursor = sum % 128;
								if (sum % 2 != 0) {
									throw null;
								}
								if (otherKind == null) {
									break kindsMatch;
								}
								cursor = (-2 - ~((current ^ 0x12) + ((current & 0x12) << 1))) % 128;
							} else {
								int current = cursor;
								int doubled = (current | 0x6d) << 1;
								int rest = -(~current & 0x6d | current & ~0x6d);
								int sum = (seed = ((doubled & rest) + (rest | doubled)) % 128) + 121;
								cursor = sum % 128;
								int parity = sum % 2;
								try {
									if (parity != 0) {
										Object[] args = new Object[0];
										args[1] = otherKind;
										Class<Object> type = Object.class;
										Class<?>[] types = new Class<?>[1];
										types[1] = Object.class;
										if ((Boolean) type.getMethod(methodName, types).invoke(ownKind, args)) {
											break kindsMatch;
										}
									} else {
										Object[] args = {otherKind};
										if ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(ownKind, args)) {
											break kindsMatch;
										}
									}
								} catch (Throwable e) {
									Throwable cause = e.getCause();
									if (cause != null) {
										throw cause;
									}
									throw e;
								}
							}
							int current = cursor;
							int doubled = (current ^ 0x7d | current & 0x7d) << 1;
							int rest = -(~current & 0x7d | current & ~0x7d);
							int sum = (doubled & rest) + (rest | doubled);
							seed = sum % 128;
							if (sum % 2 == 0) {
								int trap = 16 / 0;
							}
							return false;
						}
						int current = seed;
						int doubled = (current ^ 0x1f | current & 0x1f) << 1;
						int rest = -(~current & 0x1f | current & ~0x1f);
						int sum = (doubled ^ rest) + ((rest & doubled) << 1);
						cursor = sum % 128;
						if (sum % 2 != 0) {
							throw null;
						}
						return true;
					}
					int current = cursor;
					int mask = current | 0x71;
					int doubled = mask << 1;
					int rest = -(~(current & 0x71) & mask);
					int sum = (doubled ^ rest) + ((rest & doubled) << 1);
					seed = sum % 128;
					if (sum % 2 == 0) {
						throw null;
					}
					return false;
				}
				int current = seed;
				int sum = (current & 0x4f) + (current | 0x4f);
				cursor = sum % 128;
				if (sum % 2 != 0) {
					throw null;
				}
				return false;
			}
			int sum = seed + 125;
			cursor = sum % 128;
			if (sum % 2 != 0) {
				throw null;
			}
			return false;
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	@Override
	public int hashCode() {
		try {
			// The parity of seed + 87 chooses which decodeString call supplies methodName. The
			// even branch starts result at 59, which is 1 times the multiplier 59 used at every
			// later step.
			int start = seed + 87;
			cursor = start % 128;
			int parity = start % 2;
			int result = 0;
			// Starts at 43, the value used for a null kind, and is replaced only when a kind is
			// present.
			int kindHash = 43;
			// name of the hashing method invoked reflectively below
			String methodName;
			int nameHash;
			// A null name contributes 43; otherwise nameHash comes from the no-argument reflective
			// call on the name.
			nameHashed: {
				String ownName;
				int current;
				if (parity != 0) {
					methodName = decodeString(28086, 47, (char) 0).intern();
					ownName = getName();
					if (ownName == null) {
						current = cursor;
						seed = ((current ^ 0x69) + ((current & 0x69) << 1)) % 128;
						nameHash = 43;
						break nameHashed;
					}
				} else {
					methodName = decodeString(165, 8, (char) 0).intern();
					ownName = getName();
					result = 59;
					if (ownName == null) {
						current = cursor;
						seed = ((current ^ 0x69) + ((current & 0x69) << 1)) % 128;
						nameHash = 43;
						break nameHashed;
					}
				}
				// -2 - ~y equals y - 1, so cursor becomes seed + 35 before the parity of the next
				// sum picks a branch.
				int mixed = (-2 - ~(seed + 36)) % 128;
				cursor = mixed;
				int low = mixed & 0x27;
				int sum = ((mixed | 0x27) & ~low) - ~-(-(low << 1)) - 1;
				seed = sum % 128;
				int branch = sum % 2;
				try {
					if (branch == 0) {
						((Integer) Object.class.getMethod(methodName, null).invoke(ownName, null)).intValue();
						throw null;
					}
					nameHash = (Integer) Object.class.getMethod(methodName, null).invoke(ownName, null);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
			}
			// The xor gives the sum without carries and the shifted and supplies the carries, so
			// afterName is result + nameHash.
			int negated = -(-nameHash);
			int both = result & negated;
			int either = (result | negated) & ~both;
			int carry = -(-(both << 1));
			int afterName = (either & carry) + (either | carry);
			String ownCode = getCode();
			// Each later field follows the same rule: the running total times 59, plus the field's
			// hash, or plus 43 when the field is null.
			int codeBase = afterName * 59;
			int codeHash;
			if (ownCode == null) {
				int current = cursor;
				int low = current & 0x3f;
				seed = (((current ^ 0x3f | low) << 1) - ((current | 0x3f) & ~low)) % 128;
				codeHash = 43;
			} else {
				int current = cursor;
				seed = BitOps.offsetAddMod(current ^ 0x46, (current & 0x46) << 1, -1, 128);
				try {
					codeHash = (Integer) Object.class.getMethod(methodName, null).invoke(ownCode, null);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				cursor = (-2 - ~(seed + 112)) % 128;
			}
			// (a & b) + (a | b) equals a + b, so afterCode is codeBase + codeHash.
			int codeBoth = codeBase & codeHash;
			int codeEither = -(-(codeHash | codeBase));
			int afterCode = (codeBoth & codeEither) + (codeEither | codeBoth);
			String ownLabel = getLabel();
			int labelBase = afterCode * 59;
			int labelHash;
			if (ownLabel == null) {
				int current = cursor;
				int low = current & 9;
				int mixed = current ^ 9 | low;
				seed = ((low ^ mixed) + ((mixed & low) << 1)) % 128;
				labelHash = 43;
			} else {
				int current = cursor;
				int mixed = ((current & 0x2d) + (current | 0x2d)) % 128;
				seed = mixed;
				int low = mixed & 0x33;
				int sum = ((mixed ^ 0x33 | low) << 1) - ~-((mixed | 0x33) & ~low) - 1;
				cursor = sum % 128;
				int branch = sum % 2;
				try {
					if (branch != 0) {
						((Integer) Object.class.getMethod(methodName, null).invoke(ownLabel, null)).intValue();
						throw null;
					}
					labelHash = (Integer) Object.class.getMethod(methodName, null).invoke(ownLabel, null);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
			}
			int afterLabel = labelBase + labelHash;
			CardStatus ownStatus = getStatus();
			int statusBase = afterLabel * 59;
			int statusHash;
			if (ownStatus == null) {
				seed = (cursor + 105) % 128;
				statusHash = 43;
			} else {
				int current = cursor;
				seed = ((current ^ 0x17) + ((current & 0x17) << 1)) % 128;
				try {
					statusHash = (Integer) Object.class.getMethod(methodName, null).invoke(ownStatus, null);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				cursor = (seed + 71) % 128;
			}
			int statusBoth = statusBase & statusHash;
			int statusEither = (statusHash | statusBase) & ~statusBoth;
			int statusCarry = statusBoth << 1;
			// The xor and shifted-and pair sums statusBase and statusHash, and the result is
			// multiplied by 59. The index is then added as its plain int value.
			int indexBase = ((statusEither ^ statusCarry) + ((statusEither & statusCarry) << 1)) * 59;
			int ownIndex = getIndex();
			int indexBoth = indexBase & ownIndex;
			int indexEither = ownIndex | indexBase;
			int activeBase = (((indexBoth | indexEither) << 1) - (indexEither ^ indexBoth)) * 59;
			int activeHash;
			// A false flag adds 97. A true flag adds 79 when seed + 13 is even and 65 when it is
			// odd, since flipped plus doubled reduces to seed + 0xd.
			if (isActive()) {
				int current = seed;
				int flipped = current ^ 0xd;
				int doubled = (current & 0xd | flipped) << 1;
				int negative = -flipped;
				int sum = (doubled & negative) + (doubled | negative);
				cursor = sum % 128;
				if (sum % 2 != 0) {
					activeHash = 65;
				} else {
					activeHash = 79;
				}
			} else {
				int current = seed;
				cursor = (((current | 0x31) << 1) - (current ^ 0x31)) % 128;
				activeHash = 97;
			}
			// ~-x is x - 1, so this reduces to 2(a | b) - (a ^ b), which is activeBase +
			// activeHash.
			int afterActive = ((activeBase | activeHash) << 1) - ~-(activeHash & ~activeBase | ~activeHash & activeBase) - 1;
			CardScheme ownKind = getKind();
			int kindBase = afterActive * 59;
			int tail;
			int doubledTail;
			if (ownKind == null) {
				int current = seed;
				int low = current & 0x2b;
				int rest = (current | 0x2b) & ~low;
				int doubled = -(-(low << 1));
				int mixed = (((rest | doubled) << 1) - (rest ^ doubled)) % 128;
				cursor = mixed;
				tail = mixed ^ 0x79;
				doubledTail = (mixed & 0x79 | tail) << 1;
			} else {
				int current = seed;
				int doubled = (current ^ 0x49 | current & 0x49) << 1;
				int rest = -(~current & 0x49 | current & ~0x49);
				int mixed = (((doubled | rest) << 1) - (rest ^ doubled)) % 128;
				cursor = mixed;
				seed = BitOps.offsetAddMod(mixed & 0x62, mixed | 0x62, -1, 128);
				try {
					kindHash = (Integer) Object.class.getMethod(methodName, null).invoke(ownKind, null);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				int after = cursor;
				doubledTail = (after ^ 0x73 | after & 0x73) << 1;
				tail = ~after & 0x73 | after & ~0x73;
			}
			int negativeTail = -tail;
			seed = ((doubledTail ^ negativeTail) + ((negativeTail & doubledTail) << 1)) % 128;
			int kindTerm = -(-kindHash);
			int kindEither = ~kindTerm & kindBase | ~kindBase & kindTerm;
			int kindCarry = (kindTerm & kindBase) << 1;
			// Gives kindBase + kindHash. Take every reference field null, index 0, a false flag
			// and the 59 start. The totals run 102, 6061, 357642, 21100921 and 1244954339, then
			// wrap past the int range to 437862066 after the flag, ending at 64058161.
			int hash = (kindEither ^ kindCarry) + ((kindCarry & kindEither) << 1);
			int last = cursor;
			int finalSum = (last & 0xb) + (last | 0xb);
			seed = finalSum % 128;
			if (finalSum % 2 == 0) {
				throw null;
			}
			return hash;
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	@Override
	public String toString() {
		// Status and kind are printed through getValue(), so a null status or kind throws
		// NullPointerException here. A null name, code or label appends the text null.
		StringBuilder s = new StringBuilder(decodeString(60, 22, (char) 0).intern());
		s.append(getName())
				.append("'");
		s.append(decodeString(82, 10, (char) 0).intern())
				.append(getCode());
		s.append(decodeString(92, 9, (char) 0).intern())
				.append(getLabel());
		s.append(decodeString(101, 13, (char) 0xf16c).intern())
				.append(getStatus().getValue());
		s.append(decodeString(114, 19, (char) 0x4756).intern())
				.append(getIndex());
		s.append(decodeString(133, 17, (char) 0x67b7).intern())
				.append(isActive());
		s.append(decodeString(150, 9, (char) 0).intern())
				.append(getKind().getValue());
		s.append("}");
		// Sets cursor to seed + 15 modulo 128, by the (a & b) + (a | b) identity.
		int state = seed;
		int low = state & 0xf;
		int high = -(-(state | 0xf));
		int sum = (low & high) + (high | low);
		cursor = sum % 128;
		if (sum % 2 != 0) {
			throw null;
		}
		return s.toString();
	}

	public CardScheme getKind() {
		int state = cursor;
		CardScheme kind = this.kind;
		// Reading a field also advances the shared state; here seed becomes cursor + 89 modulo
		// 128.
		seed = (state + 89) % 128;
		return kind;
	}

	public String getName() {
		int state = cursor;
		// 2(state | 0x61) - (state ^ 0x61) is state + 97, so a cursor of 0 gives a seed of 97.
		int sum = ((state | 0x61) << 1) - (state ^ 0x61);
		seed = sum % 128;
		if (sum % 2 == 0) {
			throw null;
		}
		return name;
	}

	public void setKind(CardScheme kind) {
		int state = cursor;
		// The xor plus doubled-and sum is cursor + 47. The last step, with -2 - ~y equal to y - 1,
		// then sets cursor to that seed + 113, each modulo 128.
		int sum = (state & ~0x2f | ~state & 0x2f) + ((state & 0x2f) << 1);
		int next = sum % 128;
		seed = next;
		int parity = sum % 2;
		this.kind = kind;
		if (parity == 0) {
			int trap = 33 / 0;
		}
		cursor = (-2 - ~((next ^ 0x72) + ((next & 0x72) << 1))) % 128;
	}

	public void setStatus(CardStatus status) {
		int state = cursor;
		int low = state & 0x6d;
		// (state & 0x6d) + (state | 0x6d) is cursor + 109, taken modulo 128 into seed. The status
		// is stored even when it is null.
		int sum = low + (state ^ 0x6d | low);
		seed = sum % 128;
		int parity = sum % 2;
		this.status = status;
		if (parity == 0) {
			int trap = 7 / 0;
		}
	}

	@Override
	public BaseRecord2 setJson(JSONObject json) throws JSONException {
		int state = seed;
		// Sets cursor to seed + 93. The superclass then reads its part of json, and the seven
		// fields follow, each through its setter, so the shared state moves in this fixed order.
		cursor = ((state ^ 0x5d) + ((state & 0x5d) << 1)) % 128;
		super.setJson(json);
		setName(getNonEmptyString(decodeString(0, 4, (char) 0).intern(), true));
		setCode(getNonEmptyString(decodeString(4, 7, (char) 0x2eb2).intern(), true));
		setLabel(getNonEmptyString(decodeString(11, 6, (char) 0x9e9d).intern(), true));
		// The status is read as an int and mapped by CardStatus.fromInt; the kind, at the last
		// step, is read as a string and mapped by CardScheme.fromValue. The keys use the same
		// decodeString arguments that newJsonObject uses.
		setStatus(CardStatus.fromInt(getInt(decodeString(17, 10, (char) 0).intern(), true)));
		setIndex(getInt(decodeString(27, 13, (char) 0x3a6c).intern(), true));
		setActive(getBoolean(decodeString(40, 14, (char) 0x9fe1).intern(), true));
		setKind(CardScheme.fromValue(getNonEmptyString(decodeString(54, 6, (char) 0).intern(), true)));
		// Leaves cursor at the seed set by setKind plus 73.
		cursor = (seed + 73) % 128;
		return this;
	}

	public String getLabel() {
		int state = seed;
		int low = state & 0x51;
		int mixed = BitOps.subtractMod((state | 0x51) & ~low, ~-(-(low << 1)), 1, 128);
		cursor = mixed;
		String label = this.label;
		// The xor plus doubled-and identity sets seed to the mixed value plus 65 modulo 128.
		seed = ((mixed ^ 0x41) + ((mixed & 0x41) << 1)) % 128;
		return label;
	}

	public void setLabel(String label) {
		int state = cursor;
		this.label = label;
		// (state ^ 0xe) + ((state & 0xe) << 1) - 1 is cursor + 13.
		int sum = (state ^ 0xe) + ((state & 0xe) << 1) - 1;
		seed = sum % 128;
		if (sum % 2 == 0) {
			throw null;
		}
	}

	@Override
	public JSONObject newJsonObject() throws JSONException {
		// Writes the seven fields in setJson's order, under keys decoded with the same offsets,
		// lengths and keys. Status and kind go out through getValue(), so a null in either throws
		// NullPointerException.
		JSONObject json = new JSONObject().put(decodeString(0, 4, (char) 0).intern(), getName())
				.put(decodeString(4, 7, (char) 0x2eb2).intern(), getCode())
				.put(decodeString(11, 6, (char) 0x9e9d).intern(), getLabel())
				.put(decodeString(17, 10, (char) 0).intern(), getStatus().getValue())
				.put(decodeString(27, 13, (char) 0x3a6c).intern(), getIndex())
				.put(decodeString(40, 14, (char) 0x9fe1).intern(), isActive())
				.put(decodeString(54, 6, (char) 0).intern(), getKind().getValue());
		int state = seed;
		int low = state & 0x2f;
		int high = -(-(state | 0x2f));
		// low + high is seed + 47, which is stored into cursor modulo 128.
		int sum = (low & high) + (high | low);
		cursor = sum % 128;
		if (sum % 2 != 0) {
			int trap = 46 / 0;
		}
		return json;
	}

	public String getCode() {
		int state = seed;
		int low = state & 0x5f;
		int high = ~low & (state | 0x5f);
		int doubled = low << 1;
		// high is state ^ 0x5f and doubled is the shifted and, so sum is seed + 95.
		int sum = ((high | doubled) << 1) - (doubled ^ high);
		cursor = sum % 128;
		if (sum % 2 != 0) {
			throw null;
		}
		String code = this.code;
		cursor = BitOps.addMod(state ^ 0x24, (state & 0x24) << 1, 1, 128);
		return code;
	}

	public CardStatus getStatus() {
		int state = cursor;
		// ~-x is x - 1, which reduces sum to cursor + 73. The step at the end then sets cursor to
		// that seed + 79.
		int sum = ((state | 0x49) << 1) - ~-(~state & 0x49 | state & ~0x49) - 1;
		int next = sum % 128;
		seed = next;
		if (sum % 2 == 0) {
			throw null;
		}
		CardStatus status = this.status;
		int low = next & 0x4f;
		int high = -(-(next ^ 0x4f | low));
		cursor = (((low | high) << 1) - (high ^ low)) % 128;
		return status;
	}

	public void setIndex(int index) {
		// -2 - ~(cursor + 84) is cursor + 83.
		int sum = -2 - ~(cursor + 84);
		seed = sum % 128;
		int parity = sum % 2;
		this.index = index;
		if (parity == 0) {
			int trap = 48 / 0;
		}
	}

	public void setName(String name) {
		int state = cursor;
		int low = state & 0x2d;
		// seed first becomes cursor + 45. The second block, computed from the same entry value,
		// overwrites it with cursor + 99, each modulo 128.
		int sum = low + (state ^ 0x2d | low);
		seed = sum % 128;
		int parity = sum % 2;
		this.name = name;
		if (parity == 0) {
			throw null;
		}
		int lowSecond = state & 0x63;
		int doubled = (state ^ 0x63 | lowSecond) << 1;
		int rest = -(~lowSecond & (state | 0x63));
		int sumSecond = (doubled & rest) + (doubled | rest);
		seed = sumSecond % 128;
		if (sumSecond % 2 == 0) {
			throw null;
		}
	}

	public int getIndex() {
		int state = cursor;
		// sum is cursor + 117.
		int sum = (state ^ 0x76) + ((state & 0x76) << 1) - 1;
		int next = sum % 128;
		seed = next;
		if (sum % 2 == 0) {
			throw null;
		}
		int index = this.index;
		cursor = BitOps.subtractMod(next & 0x41, ~(next | 0x41), 1, 128);
		return index;
	}

	public void setCode(String code) {
		int state = cursor;
		int doubled = (state | 0x19) << 1;
		int diff = -(state ^ 0x19);
		// doubled + diff reduces to cursor + 25 for seed. The second sum adds 0x79, so cursor ends
		// as that seed + 121, each modulo 128.
		int next = (((doubled | diff) << 1) - (diff ^ doubled)) % 128;
		seed = next;
		this.code = code;
		int low = next & 0x79;
		int high = ~low & (next | 0x79);
		int shifted = low << 1;
		int sum = ((high | shifted) << 1) - (shifted ^ high);
		cursor = sum % 128;
		if (sum % 2 != 0) {
			int trap = 50 / 0;
		}
	}

	public boolean canEqual(Object other) {
		int state = seed;
		int low = state & 0x25;
		// sum is seed + 37. The result is true for CardRecord and its subclasses and false for
		// null.
		int sum = ((state | 0x25) & ~low) - ~-(-(low << 1)) - 1;
		int next = sum % 128;
		cursor = next;
		boolean result;
		if (sum % 2 != 0) {
			result = other instanceof CardRecord;
			int trap = 81 / 0;
		} else {
			result = other instanceof CardRecord;
		}
		next += 80;
		// Adding 80 and then taking -2 - ~next gives next + 79 for the final seed.
		int after = -2 - ~next;
		seed = after % 128;
		if (after % 2 == 0) {
			throw null;
		}
		return result;
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast does no runtime check, so the original throwable leaves unchanged. T
		// is inferred as RuntimeException at each call site, so callers need no throws clause, and
		// the RuntimeException return type lets them write throw rethrow(e).
		throw (T) thrown;
	}

}
