/*
 * Holds one contact record of eleven string fields and converts it to and from org.json objects.
 * newJsonObject writes every field under keys built by decodeString. setJson reads all of them
 * back through the inherited optString after super.setJson, while readJson reads only four fields
 * with the throwing getString. equals and hashCode walk the fields in one fixed order and reach
 * each field's comparison or hash through reflection, by a method name that decodeString produces.
 * Every method, accessors included, also rewrites the static counter and phase7, so those two
 * values are shared by all instances and change on each call.
 */
package app.payment3;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import util.BitOps;

/**
 * Extends BaseRecord2, whose setJson and optString the JSON methods depend on. Because it is
 * Serializable, the eleven instance fields form its serialized form, and the static counter,
 * phase7, charTable and seed are not part of it.
 */
public class Contact extends BaseRecord2 implements Serializable{

	/**
	 * A fixed serialVersionUID keeps existing serialized Contact streams readable while the field
	 * set stays compatible; change it only when compatibility is meant to break.
	 */
	private static final long serialVersionUID = -8959530377266978440L;
	/**
	 * Any of these eleven fields may be null. equals treats two nulls as a match, and a null field
	 * on its main hashCode path contributes the constant 43.
	 */
	private String firstName;
	private String lastName;
	private String email;
	private String phone;
	private String address;
	private String city;
	private String region;
	private String country;
	private String postalCode;
	private String notes;
	/**
	 * token is stored under keyName in JSON. It is the only key decoded once in the static
	 * initializer rather than at each use.
	 */
	private String token;
	
    // counter and phase7 carry the control-flow state shared by all members.
    private static int phase7;

    private static final String keyA = null;
    private static final String keyB = null;
    private static final String keyC = null;
    private static final String keyD = null;
    private static final String keyE = null;
    private static final String keyF = null;
    private static final String keyG = null;
    private static final String keyH = null;
    private static final String keyI = null;
    private static final String keyJ = null;
    
	/**
	 * keyName is decoded and interned once, when the class loads. newJsonObject, setJson and
	 * readJson all use it as the JSON key for token.
	 */
	private static String keyName;
    
    /**
     * counter starts at 1 and phase7 at the int default 0 until the static block runs. Both are
     * static, so every Contact instance reads and rewrites the same two values.
     */
    private static int counter = 1;
    /**
     * charTable and seed are the inputs decodeString reads, so initTables must assign them before
     * any decodeString call.
     */
    private static char[] charTable;
    private static long seed;

    /**
     * Leaves every field null until setJson or the setters fill it.
     */
    public Contact() {
    }
    
    static  {
      // initTables has to run before the keyName line below, since decoding reads charTable and
      // seed; swapping the two lines would read a null charTable.
      initTables();
      keyName = decodeString(139, 10, '\u1c56').intern();
      // With counter at its initial 1, next is 110, so phase7 becomes 110 and the parity test
      // below does not fire.
      int next = counter + 109;
      phase7 = next % 128;
      if (next % 2 != 0) {
        throw null;
      }
	}

	/**
	 * Public and idempotent: calling it again later resets the table and seed to the same values.
	 */
	public static void initTables() {
	  charTable = (new char[] {});
      seed = 7806090212169238521l;
    }

	// Decodes a string from the character table.
	private static String decodeString(int offset, int length, char key) {
        // The result has exactly length characters. Each (offset, length) pair selects a slice of
        // charTable, so every caller's pair must stay inside the table and match the slice its key
        // was built from.
        char[] chars = new char[length];
        counter = (phase7 + 91) % 128;
        // The branch taken on each pass depends on the parity of phase7 + 49. counter is
        // overwritten on every pass but never read inside the loop.
        for (int i = 0; i < length;) {
            int step = phase7 + 49;
            counter = step % 128;
            if (step % 2 == 0) {
              chars[i] = (char)(int)((charTable[offset >> i] ^ (i | seed)) * key);
              i += 9;
            } else {
              // Each output char is charTable[offset + i] XOR (i * seed) XOR key. Multiplication
              // binds tighter than XOR, the arithmetic is done in long because seed is long, and
              // the casts keep only the low 16 bits.
              chars[i] = (char)(int)(charTable[offset + i] ^ i * seed ^ key);
              ++i;
            }
        } 
        return new String(chars);
    }
    
	/**
	 * Assigns all eleven fields directly instead of through the setters, so none of the setters'
	 * updates to counter and phase7 happen here.
	 */
	public Contact(String firstName, String lastName, String email, String phone, String address, String city,
			String region, String country, String postalCode, String notes, String token) {
		super();
		this.firstName = firstName;
		this.lastName = lastName;
		this.email = email;
		this.phone = phone;
		this.address = address;
		this.city = city;
		this.region = region;
		this.country = country;
		this.postalCode = postalCode;
		this.notes = notes;
		this.token = token;
	}
    
	// Field values are compared by invoking the decoded method name reflectively.
	@Override
	public boolean equals(Object obj) {
		// Any Throwable from the body, including checked ones rethrown from the reflective calls,
		// reaches the outer catch and leaves through sneakyThrow. So equals declares no exceptions
		// yet can still throw them.
		try {
			int state = counter;
			int common = state & 0x19;
			// common, rest and carry are the AND, the XOR and the doubled AND of counter and 0x19.
			// (rest & carry) + (rest | carry) equals rest + carry, so phase7 becomes (counter +
			// 25) % 128; with counter at 1 that is 26.
			int rest = (state | 0x19) & ~common;
			int carry = -(-(common << 1));
			phase7 = ((rest & carry) + (rest | carry)) % 128;
			// methodName is decoded once per call and reused for every field. getMethod looks it
			// up on Object with one Object parameter, and the result is cast to Boolean, so the
			// name must match such a public method or the lookup throws.
			String methodName = decodeString(125, 6, '\0').intern();
			// Identity short-circuit: the same reference is equal without any field being read.
			if (obj == this) {
				int value = counter;
				int doubled = (value ^ 0x65 | value & 0x65) << 1;
				int negated = -(~value & 0x65 | value & ~0x65);
				phase7 = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
				return true;
			}
			// A null argument also returns false here, since instanceof is false for null.
			if (!(obj instanceof Contact)) {
				phase7 = ((counter = (phase7 + 125) % 128) + 41) % 128;
				return false;
			}
			Contact contact = (Contact) obj;
			// Asks the other object whether it accepts this one. A subclass that overrides
			// isSameKind can therefore refuse equality with a plain Contact and keep equals
			// symmetric.
			if (!contact.isSameKind(this)) {
				int value = counter;
				int mixed = value & ~0x45 | ~value & 0x45;
				int carried = -(-((value & 0x45) << 1));
				phase7 = (((mixed | carried) << 1) - (carried ^ mixed)) % 128;
				return false;
			}
			// Fields are compared in a fixed order, firstName first and token last. The first
			// mismatch returns false, and the fields after it are never read.
			String firstName = getFirstName();
			String otherFirstValue = contact.getFirstName();
			// The same null rule applies to every field: two nulls count as a match, and a null on
			// only one side returns false.
			if (firstName == null) {
				int value = phase7;
				int next = BitOps.subtractMod(value & ~0x5b | ~value & 0x5b, ~((value & 0x5b) << 1), 1, 128);
				counter = next;
				if (otherFirstValue != null) {
					int masked = next & 0x5d;
					phase7 = ((~masked & (next | 0x5d)) + (masked << 1)) % 128;
					return false;
				}
			} else {
				int value = (counter + 113) % 128;
				phase7 = value;
				counter = ((value ^ 0x1b) + ((value & 0x1b) << 1)) % 128;
				boolean equal;
				try {
					Object[] objects = {otherFirstValue};
					// The method runs on this contact's value, with the other contact's value as
					// its single argument. A null otherFirstValue is therefore handed to the
					// invoked method and needs no check here.
					equal = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(firstName, objects);
				} catch (Throwable throwable) {
					// A failure inside the invoked method arrives wrapped, so its cause is
					// rethrown to surface the original exception. A reflective failure that has no
					// cause is rethrown as it is.
					Throwable cause = throwable.getCause();
					if (cause != null)
						throw cause;
					throw throwable;
				}
				if (!equal)
					return false;
			}
			// lastName follows the same pattern. A false result from the reflective call, with
			// newLastNameValue as the argument, ends equals with false.
			String oldLastNameValue = getLastName();
			String newLastNameValue = contact.getLastName();
			if (oldLastNameValue == null) {
				int value = phase7;
				counter = ((value & 5) + (value | 5)) % 128;
				if (newLastNameValue != null)
					return false;
			} else {
				int value = phase7;
				int sum = ((value | 0x47) << 1) - (value ^ 0x47);
				counter = sum % 128;
				int parity = sum % 2;
				try {
					if (parity == 0) {
						Object[] objects = new Object[0];
						objects[0] = newLastNameValue;
						Class<Object> objectClass = Object.class;
						Class[] classObjArr = new Class[0];
						classObjArr[0] = Object.class;
						if (!(Boolean) objectClass.getMethod(methodName, classObjArr).invoke(oldLastNameValue, objects))
							return false;
					} else {
						Object[] objects = {newLastNameValue};
						if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(oldLastNameValue, objects))
							return false;
					}
				} catch (Throwable throwable) {
					Throwable cause = throwable.getCause();
					if (cause != null)
						throw cause;
					throw throwable;
				}
			}
			String email = getEmail();
			String otherEmail = contact.getEmail();
			// Labeled block: break emailCheck means the emails matched and control moves on to
			// phone. Falling out of the if/else reaches the return false at the end of the block.
			emailCheck: {
				if (email == null) {
					int value = counter;
					int next = (-2 - ~((value ^ 0xc) + ((value & 0xc) << 1))) % 128;
					phase7 = next;
					if (otherEmail == null)
						break emailCheck;
					next += 45;
					counter = next % 128;
				} else {
					int value = counter;
					int next = (((value | 0x33) << 1) - (value ^ 0x33)) % 128;
					phase7 = next;
					int sum = ((next | 0x58) << 1) - (next ^ 0x58) - 1;
					counter = sum % 128;
					int parity = sum % 2;
					try {
						if (parity == 0) {
							Object[] objects = new Object[1];
							objects[1] = otherEmail;
							Class<Object> objectClass = Object.class;
							Class[] classObjArr = new Class[0];
							classObjArr[0] = Object.class;
							if ((Boolean) objectClass.getMethod(methodName, classObjArr).invoke(email, objects))
								break emailCheck;
						} else {
							Object[] objects = {otherEmail};
							if ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(email, objects))
								break emailCheck;
						}
					} catch (Throwable throwable) {
						Throwable cause = throwable.getCause();
						if (cause != null)
							throw cause;
						throw throwable;
					}
				}
				// Reached only when the emails differ; phase7 is updated before the method returns
				// false.
				int value = counter;
				int sum = (value ^ 0x7a) + ((value & 0x7a) << 1) - 1;
				phase7 = sum % 128;
				if (sum % 2 != 0) {
					int unused = 75 / 0;
				}
				return false;
			}
			String phone = getPhone();
			String otherPhone = contact.getPhone();
			// phone uses plain if/else returns rather than a labeled block, but the outcome is the
			// same: a null on one side only, or a false reflective result, returns false.
			if (phone == null) {
				int sum = counter + 107;
				int next = sum % 128;
				phase7 = next;
				if (sum % 2 != 0)
					throw null;
				if (otherPhone != null) {
					int masked = next & 0x49;
					counter = BitOps.subtractMod(masked, ~-(-(next ^ 0x49 | masked)), 1, 128);
					return false;
				}
			} else {
				int value = counter;
				int shifted = value + 82;
				phase7 = (~shifted + (shifted << 1)) % 128;
				int sum = (value & 5) + (value | 5);
				phase7 = sum % 128;
				int parity = sum % 2;
				try {
					if (parity != 0) {
						Object[] objects = new Object[0];
						objects[0] = otherPhone;
						if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(phone, objects))
							return false;
					} else {
						Object[] objects = {otherPhone};
						if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(phone, objects))
							return false;
					}
				} catch (Throwable throwable) {
					Throwable cause = throwable.getCause();
					if (cause != null)
						throw cause;
					throw throwable;
				}
			}
			String address = getAddress();
			String otherAddress = contact.getAddress();
			// Same shape as emailCheck: a break means the addresses matched, and otherwise the
			// return false after the if/else follows.
			addressCheck: {
				if (address == null) {
					int value = phase7;
					int ored = value | 0x3d;
					int doubled = ored << 1;
					int negated = -(~(value & 0x3d) & ored);
					int next = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
					counter = next;
					if (otherAddress == null)
						break addressCheck;
					int masked = next & 0x1d;
					int union = next | 0x1d;
					phase7 = ((masked ^ union) + ((masked & union) << 1)) % 128;
				} else {
					int sum = phase7 + 5;
					counter = sum % 128;
					int parity = sum % 2;
					try {
						if (parity == 0) {
							Object[] objects = new Object[0];
							objects[1] = otherAddress;
							Class<Object> objectClass = Object.class;
							Class[] classObjArr = new Class[0];
							classObjArr[1] = Object.class;
							if ((Boolean) objectClass.getMethod(methodName, classObjArr).invoke(address, objects))
								break addressCheck;
						} else {
							Object[] objects = {otherAddress};
							if ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(address, objects))
								break addressCheck;
						}
					} catch (Throwable throwable) {
						Throwable cause = throwable.getCause();
						if (cause != null)
							throw cause;
						throw throwable;
					}
				}
				return false;
			}
			String city = getCity();
			String otherCity = contact.getCity();
			// For city, region and postalCode, a match on either side of the null test simply
			// falls through to the next field.
			if (city == null) {
				int value = phase7;
				int doubled = (value ^ 0x5f | value & 0x5f) << 1;
				int negated = -(~value & 0x5f | value & ~0x5f);
				int sum = (doubled ^ negated) + ((negated & doubled) << 1);
				counter = sum % 128;
				if (sum % 2 == 0)
					throw null;
				if (otherCity != null)
					return false;
			} else {
				int value = phase7;
				int masked = value & 0x77;
				int ored = -(-(value ^ 0x77 | masked));
				int sum = ((masked | ored) << 1) - (ored ^ masked);
				counter = sum % 128;
				int parity = sum % 2;
				try {
					if (parity == 0) {
						Object[] objects = {otherCity};
						Class<Object> objectClass = Object.class;
						Class[] classObjArr = new Class[0];
						classObjArr[1] = Object.class;
						if (!(Boolean) objectClass.getMethod(methodName, classObjArr).invoke(city, objects))
							return false;
					} else {
						Object[] objects = {otherCity};
						if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(city, objects))
							return false;
					}
				} catch (Throwable throwable) {
					Throwable cause = throwable.getCause();
					if (cause != null)
						throw cause;
					throw throwable;
				}
			}
			String region = getRegion();
			String otherRegion = contact.getRegion();
			if (region == null) {
				int value = counter;
				int masked = value & 0x23;
				phase7 = (masked + (value ^ 0x23 | masked)) % 128;
				if (otherRegion != null)
					return false;
			} else {
				int value = counter;
				int next = ((value & ~0x29 | ~value & 0x29) + ((value & 0x29) << 1)) % 128;
				phase7 = next;
				int sum = (next ^ 5) + ((next & 5) << 1);
				counter = sum % 128;
				int parity = sum % 2;
				try {
					if (parity == 0) {
						Object[] objects = new Object[0];
						objects[1] = otherRegion;
						if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(region, objects))
							return false;
					} else {
						Object[] objects = {otherRegion};
						if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(region, objects))
							return false;
					}
				} catch (Throwable throwable) {
					Throwable cause = throwable.getCause();
					if (cause != null)
						throw cause;
					throw throwable;
				}
			}
			String country = getCountry();
			String otherCountry = contact.getCountry();
			if (country == null) {
				int value = counter;
				int flipped = value ^ 0x35;
				int doubled = (value & 0x35 | flipped) << 1;
				int negated = -flipped;
				int sum = ((doubled | negated) << 1) - (doubled ^ negated);
				int next = sum % 128;
				phase7 = next;
				if (sum % 2 != 0)
					throw null;
				if (otherCountry != null) {
					counter = ((next & 0x29) + (next | 0x29)) % 128;
					return false;
				}
			} else {
				int value = counter;
				// (value & 0xb) + (value | 0xb) is value + 11, so phase7 becomes (counter + 11) %
				// 128.
				phase7 = ((value & 0xb) + (value | 0xb)) % 128;
				boolean equal;
				try {
					Object[] objects = {otherCountry};
					equal = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(country, objects);
				} catch (Throwable throwable) {
					Throwable cause = throwable.getCause();
					if (cause != null)
						throw cause;
					throw throwable;
				}
				if (!equal)
					return false;
			}
			String postalCode = getPostalCode();
			String otherPostalCode = contact.getPostalCode();
			if (postalCode == null) {
				int value = counter;
				int masked = value & 0x41;
				int ored = value ^ 0x41 | masked;
				int sum = ((masked | ored) << 1) - (ored ^ masked);
				phase7 = sum % 128;
				if (sum % 2 != 0)
					throw null;
				if (otherPostalCode != null)
					return false;
			} else {
				int value = counter;
				int masked = value & 0xd;
				int sum = masked - ~-(-(value ^ 0xd | masked)) - 1;
				phase7 = sum % 128;
				int parity = sum % 2;
				try {
					if (parity != 0) {
						Object[] objects = new Object[0];
						objects[0] = otherPostalCode;
						Class<Object> objectClass = Object.class;
						Class[] classObjArr = new Class[0];
						classObjArr[0] = Object.class;
						if (!(Boolean) objectClass.getMethod(methodName, classObjArr).invoke(postalCode, objects))
							return false;
					} else {
						Object[] objects = {otherPostalCode};
						if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(postalCode, objects))
							return false;
					}
				} catch (Throwable throwable) {
					Throwable cause = throwable.getCause();
					if (cause != null)
						throw cause;
					throw throwable;
				}
			}
			String notes = getNotes();
			String otherNotes = contact.getNotes();
			// In notesCheck the mismatch path also recomputes counter from phase7 before returning
			// false.
			notesCheck: {
				if (notes == null) {
					int value = phase7;
					int mixed = value & ~0x45 | ~value & 0x45;
					int carried = (value & 0x45) << 1;
					int next = ((mixed & carried) + (carried | mixed)) % 128;
					counter = next;
					if (otherNotes == null)
						break notesCheck;
					int masked = next & 0x31;
					int ored = next ^ 0x31 | masked;
					phase7 = (((masked | ored) << 1) - (masked ^ ored)) % 128;
				} else {
					int value = phase7;
					int sum = (value & 0x1c) + (value | 0x1c);
					counter = (~sum + (sum << 1)) % 128;
					boolean equal;
					try {
						Object[] objects = {otherNotes};
						equal = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(notes, objects);
					} catch (Throwable throwable) {
						Throwable cause = throwable.getCause();
						if (cause != null)
							throw cause;
						throw throwable;
					}
					if (equal)
						break notesCheck;
				}
				int value = phase7;
				int sum = (value & ~0x71 | ~value & 0x71) + ((value & 0x71) << 1);
				counter = sum % 128;
				if (sum % 2 == 0)
					throw null;
				return false;
			}
			// token is the last field. A match here, with both null or the reflective call true,
			// is the only way equals returns true apart from the identity case.
			String token = getToken();
			String otherToken = contact.getToken();
			if (token == null) {
				int value = counter;
				phase7 = BitOps.subtractMod(value & ~0x67 | ~value & 0x67, ~-(-((value & 0x67) << 1)), 1, 128);
				if (otherToken == null)
					return true;
			} else {
				int value = counter;
				int masked = value & 0x23;
				phase7 = BitOps.subtractMod((value | 0x23) & ~masked, ~-(-(masked << 1)), 1, 128);
				boolean equal;
				try {
					Object[] objects = {otherToken};
					equal = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(token, objects);
				} catch (Throwable throwable) {
					Throwable cause = throwable.getCause();
					if (cause != null)
						throw cause;
					throw throwable;
				}
				if (equal)
					return true;
			}
			// Reached only when the tokens differ; counter is recomputed from phase7 before the
			// method returns false.
			int last = phase7;
			int flipped = last ^ 0x61;
			int doubled = (last & 0x61 | flipped) << 1;
			int negated = -flipped;
			counter = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
			return false;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Field hashes are obtained by invoking the decoded method name reflectively.
	@Override
	public int hashCode() {
		try {
			// phase7 becomes (counter + 91) % 128. The decoded name below is looked up as a public
			// no-argument method of Object whose result is cast to Integer.
			phase7 = (counter + 91) % 128;
			String methodName = decodeString(131, 8, '\ue0a2').intern();
			String firstName = getFirstName();
			// tokenHash starts at 43, the value kept when token is null. Several other null
			// branches choose between 43 and a second constant by a parity test on the shared
			// state.
			int tokenHash = 43;
			int firstNameHash;
			if (firstName == null) {
				int value = phase7;
				int sum = ((value | 0x41) << 1) - (value ^ 0x41);
				counter = sum % 128;
				firstNameHash = sum % 2 == 0 ? 74 : 43;
			} else {
				int value = phase7;
				int mixed = value & ~0x4b | ~value & 0x4b;
				int carried = (value & 0x4b) << 1;
				phase7 = ((counter = (((mixed | carried) << 1) - (carried ^ mixed)) % 128) + 101) % 128;
				try {
					// Passing null for both the parameter types and the arguments selects and
					// calls the no-argument overload on firstName itself.
					firstNameHash = (Integer) Object.class.getMethod(methodName, null).invoke(firstName, null);
				} catch (Throwable throwable) {
					Throwable cause = throwable.getCause();
					if (cause != null)
						throw cause;
					throw throwable;
				}
				int next = counter;
				int masked = next & 0x1b;
				int ored = next ^ 0x1b | masked;
				phase7 = ((masked & ored) + (ored | masked)) % 128;
			}
			// 58 - ~firstNameHash equals 59 + firstNameHash, which is 1 * 59 + hash, the start of
			// a 59-based rolling hash. A first-name hash of 5 gives 64.
			int afterFirstName = 58 - ~firstNameHash;
			String lastName = getLastName();
			// Each later field multiplies the running total by 59 and adds its own hash, so the
			// result depends on field order and on every field.
			int lastNameBase = afterFirstName * 59;
			int lastNameHash;
			if (lastName == null) {
				int value = phase7;
				int mixed = value & ~0x47 | ~value & 0x47;
				int carried = -(-((value & 0x47) << 1));
				counter = (((mixed | carried) << 1) - (carried ^ mixed)) % 128;
				lastNameHash = 43;
			} else {
				int value = phase7;
				int masked = value & 0x1b;
				int rest = ~masked & (value | 0x1b);
				int carried = masked << 1;
				counter = ((rest ^ carried) + ((carried & rest) << 1)) % 128;
				int common = value & 0x73;
				int diff = (value | 0x73) & ~common;
				int doubled = -(-(common << 1));
				int sum = (diff & doubled) + (diff | doubled);
				counter = sum % 128;
				int parity = sum % 2;
				try {
					if (parity == 0) {
						((Integer) Object.class.getMethod(methodName, null).invoke(lastName, null)).intValue();
						throw null;
					}
					lastNameHash = (Integer) Object.class.getMethod(methodName, null).invoke(lastName, null);
				} catch (Throwable throwable) {
					Throwable cause = throwable.getCause();
					if (cause != null)
						throw cause;
					throw throwable;
				}
			}
			int lastNameTerm = -(-lastNameHash);
			int lastNameCommon = lastNameBase & lastNameTerm;
			// xor | common is lastNameBase | lastNameTerm, and AND plus OR of two ints is their
			// sum. With the -1 cancelling the +1 from ~, afterLastName is lastNameBase +
			// lastNameHash.
			int afterLastName = lastNameCommon - ~(lastNameBase ^ lastNameTerm | lastNameCommon) - 1;
			String email = getEmail();
			int emailBase = afterLastName * 59;
			int emailHash;
			if (email == null) {
				int value = counter;
				int sum = (value ^ 0x60) + ((value & 0x60) << 1) - 1;
				phase7 = sum % 128;
				if (sum % 2 != 0) {
					emailHash = 9;
				} else {
					emailHash = 43;
				}
			} else {
				counter = (phase7 + 9) % 128;
				try {
					emailHash = (Integer) Object.class.getMethod(methodName, null).invoke(email, null);
				} catch (Throwable throwable) {
					Throwable cause = throwable.getCause();
					if (cause != null)
						throw cause;
					throw throwable;
				}
				counter = (phase7 + 45) % 128;
			}
			int emailCommon = emailBase & emailHash;
			int emailUnion = -(-(emailHash | emailBase));
			// common plus union again equals the sum, so afterEmail = emailBase + emailHash.
			int afterEmail = (emailCommon ^ emailUnion) + ((emailUnion & emailCommon) << 1);
			String phone = getPhone();
			int phoneBase = afterEmail * 59;
			int phoneHash;
			if (phone == null) {
				int value = phase7;
				int sum = (value ^ 0x29) + ((value & 0x29) << 1);
				counter = sum % 128;
				phoneHash = sum % 2 == 0 ? 12 : 43;
				int masked = value & 5;
				counter = BitOps.subtractMod(masked, ~(value ^ 5 | masked), 1, 128);
			} else {
				phase7 = ((counter = (phase7 + 115) % 128) + 123) % 128;
				try {
					phoneHash = (Integer) Object.class.getMethod(methodName, null).invoke(phone, null);
				} catch (Throwable throwable) {
					Throwable cause = throwable.getCause();
					if (cause != null)
						throw cause;
					throw throwable;
				}
				int value = phase7;
				int masked = value & 5;
				int ored = value ^ 5 | masked;
				counter = ((masked & ored) + (ored | masked)) % 128;
			}
			int phoneTerm = -(-phoneHash);
			int phoneDoubled = (phoneBase ^ phoneTerm | phoneBase & phoneTerm) << 1;
			int phoneNegated = -(phoneTerm & ~phoneBase | ~phoneTerm & phoneBase);
			// 2 * (a | b) minus (a ^ b) is a + b, so afterPhone = phoneBase + phoneHash.
			int afterPhone = (phoneDoubled ^ phoneNegated) + ((phoneNegated & phoneDoubled) << 1);
			String address = getAddress();
			int addressBase = afterPhone * 59;
			int addressHash;
			if (address == null) {
				int value = phase7;
				int masked = value & 0x27;
				int ored = value ^ 0x27 | masked;
				counter = ((masked ^ ored) + ((ored & masked) << 1)) % 128;
				addressHash = 43;
			} else {
				int value = phase7;
				int mixed = value & ~0x43 | ~value & 0x43;
				int carried = (value & 0x43) << 1;
				int next = ((mixed ^ carried) + ((carried & mixed) << 1)) % 128;
				counter = next;
				int sum = (next & 0x29) + (next | 0x29);
				phase7 = sum % 128;
				int parity = sum % 2;
				try {
					if (parity != 0) {
						((Integer) Object.class.getMethod(methodName, null).invoke(address, null)).intValue();
						throw null;
					}
					addressHash = (Integer) Object.class.getMethod(methodName, null).invoke(address, null);
				} catch (Throwable throwable) {
					Throwable cause = throwable.getCause();
					if (cause != null)
						throw cause;
					throw throwable;
				}
				int current = counter;
				int masked = current & 0x1b;
				int ored = -(-(current | 0x1b));
				phase7 = ((masked & ored) + (ored | masked)) % 128;
			}
			// XOR plus doubled AND is addition without intermediate carries, giving addressBase +
			// addressHash.
			int afterAddress = (addressBase ^ addressHash) + ((addressHash & addressBase) << 1);
			String city = getCity();
			int cityBase = afterAddress * 59;
			int cityHash;
			if (city == null) {
				int sum = phase7 + 97;
				counter = sum % 128;
				cityHash = sum % 2 == 0 ? 92 : 43;
			} else {
				int sum = phase7 + 45;
				counter = sum % 128;
				int parity = sum % 2;
				try {
					if (parity == 0) {
						((Integer) Object.class.getMethod(methodName, null).invoke(city, null)).intValue();
						throw null;
					}
					cityHash = (Integer) Object.class.getMethod(methodName, null).invoke(city, null);
				} catch (Throwable throwable) {
					Throwable cause = throwable.getCause();
					if (cause != null)
						throw cause;
					throw throwable;
				}
			}
			// cityTerm = -~cityHash is cityHash + 1, and ~s + 2s below is s - 1, so the two
			// offsets cancel. For example, cityBase 590 with cityHash 7 gives citySum 598 and
			// afterCity 597.
			int cityTerm = -~-(-cityHash);
			int citySum = (cityBase ^ cityTerm) + ((cityTerm & cityBase) << 1);
			int afterCity = ~citySum + (citySum << 1);
			String region = getRegion();
			int regionBase = afterCity * 59;
			int regionHash;
			if (region == null) {
				int sum = phase7 + 116;
				counter = (~sum + (sum << 1)) % 128;
				regionHash = 43;
			} else {
				int value = counter;
				phase7 = (((value | 5) << 1) - (value ^ 5)) % 128;
				try {
					regionHash = (Integer) Object.class.getMethod(methodName, null).invoke(region, null);
				} catch (Throwable throwable) {
					Throwable cause = throwable.getCause();
					if (cause != null)
						throw cause;
					throw throwable;
				}
			}
			int regionXor = regionBase ^ regionHash;
			int regionCarry = (regionBase & regionHash) << 1;
			// XOR plus doubled AND, applied twice, still yields regionBase + regionHash.
			int afterRegion = (regionXor ^ regionCarry) + ((regionCarry & regionXor) << 1);
			String country = getCountry();
			int countryBase = afterRegion * 59;
			int countryHash;
			if (country == null) {
				int next = (phase7 + 31) % 128;
				counter = next;
				phase7 = (((next | 0x4b) << 1) - (next ^ 0x4b)) % 128;
				countryHash = 43;
			} else {
				int value = phase7;
				counter = ((value & 0x21) + (value | 0x21)) % 128;
				try {
					countryHash = (Integer) Object.class.getMethod(methodName, null).invoke(country, null);
				} catch (Throwable throwable) {
					Throwable cause = throwable.getCause();
					if (cause != null)
						throw cause;
					throw throwable;
				}
			}
			int countryTerm = -(-countryHash);
			int countryXor = ~countryTerm & countryBase | ~countryBase & countryTerm;
			int countryCarry = -(-((countryTerm & countryBase) << 1));
			// countryXor and countryCarry are XOR and doubled AND, so AND plus OR of them is
			// countryBase + countryHash.
			int afterCountry = (countryXor & countryCarry) + (countryCarry | countryXor);
			String postalCode = getPostalCode();
			int postalCodeBase = afterCountry * 59;
			int postalCodeHash;
			if (postalCode == null) {
				int value = phase7;
				int sum = value + 119;
				counter = sum % 128;
				postalCodeHash = sum % 2 == 0 ? 82 : 43;
				counter = BitOps.addMod(value ^ 0x7e, (value & 0x7e) << 1, 1, 128);
			} else {
				int value = phase7;
				counter = BitOps.addScaledMod((value | 0x54) << 1, value ^ 0x54, -1, 128);
				try {
					postalCodeHash = (Integer) Object.class.getMethod(methodName, null).invoke(postalCode, null);
				} catch (Throwable throwable) {
					Throwable cause = throwable.getCause();
					if (cause != null)
						throw cause;
					throw throwable;
				}
				int next = phase7;
				counter = ((next ^ 3) + ((next & 3) << 1)) % 128;
			}
			int postalCodeTerm = -~postalCodeHash;
			// postalCodeTerm is hash + 1, and -2 - ~x is x - 1, so afterPostalCode =
			// postalCodeBase + postalCodeHash.
			int afterPostalCode = -2 - ~((postalCodeBase & postalCodeTerm) + (postalCodeTerm | postalCodeBase));
			String notes = getNotes();
			int notesBase = afterPostalCode * 59;
			int notesHash;
			int notesDoubled;
			int notesXor;
			if (notes == null) {
				int value = counter;
				int sum = value + 73;
				phase7 = sum % 128;
				notesHash = sum % 2 != 0 ? 7 : 43;
				notesDoubled = (value | 0x1f) << 1;
				notesXor = value ^ 0x1f;
			} else {
				int value = counter;
				phase7 = ((value ^ 0x43) + ((value & 0x43) << 1)) % 128;
				try {
					notesHash = (Integer) Object.class.getMethod(methodName, null).invoke(notes, null);
				} catch (Throwable throwable) {
					Throwable cause = throwable.getCause();
					if (cause != null)
						throw cause;
					throw throwable;
				}
				int next = counter;
				notesDoubled = (next ^ 0x67 | next & 0x67) << 1;
				notesXor = ~next & 0x67 | next & ~0x67;
			}
			// On both branches notesDoubled and notesXor are 2 * (v | c) and v ^ c, so phase7
			// becomes (counter + c) % 128 for the branch's constant c.
			phase7 = (notesDoubled - notesXor) % 128;
			int notesTerm = -(-notesHash);
			int notesCommon = notesBase & notesTerm;
			String token = getToken();
			// notesCommon + (xor | common) is notesBase + notesHash, multiplied by 59 to start the
			// token step.
			int tokenBase = (notesCommon + (notesBase ^ notesTerm | notesCommon)) * 59;
			if (token == null) {
				int value = counter;
				int masked = value & 0x13;
				int rest = (value | 0x13) & ~masked;
				int carried = masked << 1;
				phase7 = (((rest | carried) << 1) - (rest ^ carried)) % 128;
			} else {
				int value = phase7;
				counter = ((value ^ 0x25) + ((value & 0x25) << 1)) % 128;
				try {
					tokenHash = (Integer) Object.class.getMethod(methodName, null).invoke(token, null);
				} catch (Throwable throwable) {
					Throwable cause = throwable.getCause();
					if (cause != null)
						throw cause;
					throw throwable;
				}
			}
			int tokenTerm = -~-(-tokenHash);
			int total = (tokenBase ^ tokenTerm) + ((tokenTerm & tokenBase) << 1);
			// tokenTerm carries a +1 that ~total + 2 * total subtracts again, so the result is
			// tokenBase + tokenHash. Overflow along the way wraps in int arithmetic.
			return ~total + (total << 1);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Returns the stored city, but it also writes counter, so every read made by equals or
	 * hashCode moves the shared state.
	 */
	public String getCity() {
		int value = phase7;
		String result = city;
		int flipped = value ^ 0x1d;
		counter = BitOps.subtractMod((value & 0x1d | flipped) << 1, ~-flipped, 1, 128);
		return result;
	}

	public void setCity(String city) {
		int value = counter;
		this.city = city;
		int shifted = value + 60;
		int next = ~shifted + (shifted << 1);
		phase7 = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
	}

	public String getRegion() {
		int value = counter;
		String result = region;
		// Passes value & 0x78 and value | 0x78, whose sum is value + 120, to BitOps.addMod
		// together with 1 and 128.
		phase7 = BitOps.addMod(value & 0x78, value | 0x78, 1, 128);
		return result;
	}

	public void setRegion(String region) {
		int value = phase7;
		// (value & 0xf) + (value | 0xf) is value + 15, so counter becomes (phase7 + 15) % 128; for
		// example, a phase7 of 110 gives 125.
		int next = ((value & 0xf) + (value | 0xf)) % 128;
		counter = next;
		this.region = region;
		int masked = next & 0x3f;
		int doubled = (next ^ 0x3f | masked) << 1;
		int negated = -(~masked & (next | 0x3f));
		int sum = (doubled & negated) + (doubled | negated);
		phase7 = sum % 128;
		if (sum % 2 != 0) {
			throw null;
		}
	}

	public String getCountry() {
		int value = counter;
		int masked = value & 0x13;
		int ored = value ^ 0x13 | masked;
		int next = ((masked & ored) + (ored | masked)) % 128;
		phase7 = next;
		String result = country;
		int shifted = ((next | 0x4e) << 1) - (next ^ 0x4e);
		int sum = ~shifted + (shifted << 1);
		counter = sum % 128;
		if (sum % 2 == 0) {
			throw null;
		}
		return result;
	}

	public void setCountry(String country) {
		// -2 - ~(phase7 + 80) is phase7 + 79, so counter is that value modulo 128.
		int next = (-2 - ~(phase7 + 80)) % 128;
		counter = next;
		this.country = country;
		int sum = ((next | 0x63) << 1) - (next ^ 0x63);
		phase7 = sum % 128;
		if (sum % 2 != 0) {
			int unused = 96 / 0;
		}
	}

	public String getToken() {
		int value = phase7;
		String result = token;
		// AND plus OR of value and 0x37 is their sum, so counter becomes (phase7 + 55) % 128.
		counter = ((value & 0x37) + (value | 0x37)) % 128;
		return result;
	}

	public void setToken(String token) {
		int value = phase7;
		int masked = value & 0x2d;
		// masked + (value ^ 0x2d | masked) is value + 45, the value whose parity is tested after
		// token is stored.
		int sum = masked + (value ^ 0x2d | masked);
		counter = sum % 128;
		int parity = sum % 2;
		this.token = token;
		if (parity == 0) {
			throw null;
		}
	}
	
	public String getFirstName() {
		int value = phase7;
		int sum = ((value | 0x46) << 1) - (value ^ 0x46) - 1;
		counter = sum % 128;
		if (sum % 2 == 0) {
			throw null;
		}
		String result = firstName;
		int shifted = (value ^ 0x52) + ((value & 0x52) << 1);
		counter = (~shifted + (shifted << 1)) % 128;
		return result;
	}

	public void setFirstName(String firstName) {
		int value = phase7;
		// XOR plus doubled AND is a sum, so counter is (phase7 + 113) % 128 before firstName is
		// stored.
		int next = ((value ^ 0x71) + ((value & 0x71) << 1)) % 128;
		counter = next;
		this.firstName = firstName;
		int flipped = next ^ 0x7d;
		int sum = ((next & 0x7d | flipped) << 1) - flipped;
		phase7 = sum % 128;
		if (sum % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Unlike setJson, reads only token, country, postalCode and notes, in that order, with
	 * getString. A missing key throws JSONException: fields already assigned keep their new values
	 * and the rest keep their old ones.
	 */
	public void readJson(JSONObject c) throws JSONException {
		int value = phase7;
		int masked = value & 0x71;
		counter = (masked + (value ^ 0x71 | masked)) % 128;
		token = c.getString(keyName);
		country = c.getString(decodeString(48, 11, '\0').intern());
		postalCode = c.getString(decodeString(59, 11, '\0').intern());
		notes = c.getString(decodeString(70, 10, '\0').intern());
        phase7 = (counter + 85) % 128;
	}

	@Override
	public BaseRecord2 setJson(JSONObject c) throws JSONException {
		int value = counter;
		int masked = value & 0x3b;
		int ored = -(-(value | 0x3b));
		phase7 = ((masked & ored) + (ored | masked)) % 128;
		// super.setJson(c) runs first. The optString lookups that follow take only a key, not c.
		super.setJson(c);
		// Each key comes from the same (offset, length, key) triple used in newJsonObject, so an
		// object written there is read back field for field. Changing a triple in only one of the
		// two methods breaks that round trip.
		firstName = optString(decodeString(0, 16, '\u2e0b').intern());
		lastName = optString(decodeString(16, 16, '\0').intern());
		email = optString(decodeString(32, 16, '\0').intern());
		country = optString(decodeString(48, 11, '\0').intern());
		postalCode = optString(decodeString(59, 11, '\0').intern());
		notes = optString(decodeString(70, 10, '\0').intern());
		city = optString(decodeString(80, 9, '\u1f5f').intern());
		phone = optString(decodeString(89, 12, '\ucddc').intern());
		address = optString(decodeString(101, 12, '\0').intern());
		region = optString(decodeString(113, 12, '\u98d5').intern());
		token = optString(keyName);
		int current = phase7;
		int sum = ((current | 0x4f) << 1) - (current ^ 0x4f);
		counter = sum % 128;
		if (sum % 2 == 0) {
			int unused = 88 / 0;
		}
		// Returns this so calls can be chained, typed as BaseRecord2 to match the overridden
		// method.
		return this;
	}

	public String getLastName() {
		int value = counter;
		String result = lastName;
		// phase7 becomes (counter + 45) % 128, and lastName is returned unchanged.
		phase7 = (value + 45) % 128;
		return result;
	}

	public void setLastName(String lastName) {
		int value = counter;
		int mixed = value & ~0x59 | ~value & 0x59;
		int carried = -(-((value & 0x59) << 1));
		// 2 * (a | b) minus (a ^ b) is a + b, so sum is counter + 89.
		int sum = ((mixed | carried) << 1) - (mixed ^ carried);
		phase7 = sum % 128;
		int parity = sum % 2;
		this.lastName = lastName;
		if (parity != 0) {
			throw null;
		}
		int doubled = (value | 0x7d) << 1;
		int negated = -(value ^ 0x7d);
		int next = (doubled & negated) + (doubled | negated);
		phase7 = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Answers whether obj is a Contact. equals calls it on the other object with this as the
	 * argument, so it is the point where a subclass can narrow equality.
	 */
	public boolean isSameKind(Object obj) {
		int value = phase7;
		int flipped = value ^ 0xb;
		int carried = -(-((value & 0xb) << 1));
		int sum = ((flipped | carried) << 1) - (carried ^ flipped);
		counter = sum % 128;
		int parity = sum % 2;
		boolean sameKind = obj instanceof Contact;
		if (parity == 0) {
			throw null;
		}
		return sameKind;
	}

	@Override
	public JSONObject newJsonObject() throws JSONException {
		// Writes all eleven fields, with every key except token's decoded at each call.
		// JSONObject.put returns the same object, which is what allows the single chain.
		JSONObject json = new JSONObject().put(decodeString(0, 16, '\u2e0b').intern(), firstName).put(decodeString(16, 16, '\0').intern(), lastName)
				.put(decodeString(32, 16, '\0').intern(), email).put(decodeString(48, 11, '\0').intern(), country).put(decodeString(59, 11, '\0').intern(), postalCode)
				.put(decodeString(70, 10, '\0').intern(), notes).put(decodeString(80, 9, '\u1f5f').intern(), city).put(decodeString(89, 12, '\ucddc').intern(), phone)
				.put(decodeString(101, 12, '\0').intern(), address).put(decodeString(113, 12, '\u98d5').intern(), region).put(keyName, token);
		int value = counter;
		int flipped = value ^ 0x17;
		int carried = -(-((value & 0x17) << 1));
		// flipped | carried doubled, minus their XOR, is their sum, so phase7 becomes (counter +
		// 23) % 128 after the object is built.
		phase7 = (((flipped | carried) << 1) - (carried ^ flipped)) % 128;
		return json;
	}

	public String getEmail() {
		int value = counter;
		String result = email;
		int masked = value & 0x1f;
		phase7 = BitOps.subtractMod((value | 0x1f) & ~masked, ~-(-(masked << 1)), 1, 128);
		return result;
	}

	public void setEmail(String email) {
		// counter + 1 is stored as phase7 before email is assigned.
		int next = counter + 1;
		phase7 = next % 128;
		int parity = next % 2;
		this.email = email;
		if (parity != 0) {
			throw null;
		}
	}
	
	public String getPhone() {
		int value = counter;
		int ored = value | 0x3d;
		int doubled = ored << 1;
		int negated = -(~(value & 0x3d) & ored);
		// The chained assignment stores the new value in phase7 and keeps it in next for the
		// counter update.
		int next = phase7 = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
		String result = phone;
		int sum = next + 59;
		counter = sum % 128;
		if (sum % 2 == 0) {
			throw null;
		}
		return result;
	}

	public void setPhone(String phone) {
		int value = counter;
		int masked = value & 0x71;
		// masked + (value ^ 0x71 | masked) is value + 113.
		int sum = masked + (value ^ 0x71 | masked);
		int next = sum % 128;
		phase7 = next;
		int parity = sum % 2;
		this.phone = phone;
		if (parity != 0) {
			throw null;
		}
		int common = next & 0x5b;
		int rest = ~common & (next | 0x5b);
		int carried = -(-(common << 1));
		counter = ((rest & carried) + (carried | rest)) % 128;
	}
	
	public String getAddress() {
		int value = phase7;
		int masked = value & 5;
		int ored = -(-(value | 5));
		int sum = (masked ^ ored) + ((ored & masked) << 1);
		counter = sum % 128;
		if (sum % 2 == 0) {
			throw null;
		}
		return address;
	}

	public void setAddress(String address) {
		// counter becomes (phase7 + 81) % 128, then phase7 becomes counter + 47 modulo 128 through
		// XOR plus doubled AND; this setter has no parity test.
		int next = (phase7 + 81) % 128;
		counter = next;
		this.address = address;
		phase7 = ((next ^ 0x2f) + ((next & 0x2f) << 1)) % 128;
	}

	public String getPostalCode() {
		int value = counter;
		int flipped = value ^ 3;
		// value & 3 | value ^ 3 is value | 3, and 2 * (value | 3) - (value ^ 3) is value + 3.
		int sum = ((value & 3 | flipped) << 1) - flipped;
		int next = sum % 128;
		phase7 = next;
		if (sum % 2 != 0) {
			throw null;
		}
		String result = postalCode;
		counter = ((next & ~0xf | ~next & 0xf) + ((next & 0xf) << 1)) % 128;
		return result;
	}

	public void setPostalCode(String postalCode) {
		int value = phase7;
		// 2 * (value | 0x27) - (value ^ 0x27) is phase7 + 39, so counter is that value modulo 128.
		int sum = ((value | 0x27) << 1) - (value ^ 0x27);
		counter = sum % 128;
		int parity = sum % 2;
		this.postalCode = postalCode;
		if (parity == 0) {
			throw null;
		}
	}
	
	public String getNotes() {
		int value = counter;
		int shifted = ((value | 6) << 1) - (value ^ 6);
		// shifted is value + 6, and ~s + 2s is s - 1, so phase7 becomes (counter + 5) % 128.
		int next = (~shifted + (shifted << 1)) % 128;
		phase7 = next;
		String result = notes;
		int masked = next & 0x55;
		counter = BitOps.subtractMod(masked, ~(next ^ 0x55 | masked), 1, 128);
		return result;
	}

	public void setNotes(String notes) {
		int value = counter;
		// (value & 0x73) + (value | 0x73) is counter + 115.
		int sum = (value & 0x73) + (value | 0x73);
		phase7 = sum % 128;
		int parity = sum % 2;
		this.notes = notes;
		if (parity != 0) {
			throw null;
		}
	}

	// Rethrows a checked throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast to T is erased, so the original throwable, checked or not, is thrown
		// as it is. The RuntimeException return type only lets callers write throw
		// sneakyThrow(...) and is never actually returned.
		throw (T) thrown;
	}
}
