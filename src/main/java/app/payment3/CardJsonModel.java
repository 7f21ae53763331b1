/*
 * Holds a card expiry and a name, converts them to and from a JSONObject through the BaseRecord2
 * hooks, and defines value equality and hashing over those same two fields. The JSON keys, and the
 * names of the methods that equals and hashCode call reflectively, are built at run time by
 * decryptChars. Two static counters, stepCounter and opCounter, are shared by every instance and
 * rewritten modulo 128 by most methods, including the getters, so a call on one object changes
 * state that all the others see.
 */
package app.payment3;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import arith.CounterMath;

/**
 * JSON record holding a {@link CardExpiry} and a name.
 */
public class CardJsonModel extends BaseRecord2 implements Serializable {

    //region Fields
    private static final String keyA = null;
    private static final String keyB = null;
    /**
     * Starts at 1 while opCounter starts at 0; each update takes the other counter plus a constant
     * modulo 128, which keeps both in 0..127.
     */
    private static int stepCounter = 1;
    private static int opCounter;
    /**
     * Pins the serialization identity; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2122588610483937127L;
    // substitution table used by decryptChars
    private static char[] table = {};
    /**
     * Divisor passed to CharMath when decryptChars splits a character into a row and a column.
     */
    private static char shiftChar = (char) 5;
    private CardExpiry expiry;
    private String name;
    //endregion

    //region Constructors
    public CardJsonModel() { }
    /**
     * Either argument may be null; equals and hashCode both handle a null expiry and a null name.
     */
    public CardJsonModel(CardExpiry expiry, String name) {
        this.expiry = expiry;
        this.name = name;
    }
    //endregion

    //region Implementation of Object
    @Override
    public boolean equals(Object other) {

        // Checks run in order: identity, type, canEqual, expiry, name. The first mismatch returns
        // false, so later fields are never read.
        try {
            int stepCount = opCounter;
            stepCounter = CounterMath.combine((stepCount | 43) << 1, (stepCount ^ 43) - 1, 1, 128);
            if (other == this) {
                opCounter = (stepCounter + 15) % 128;
                return true;
            }
            if (!(other instanceof CardJsonModel)) {
                stepCounter = (stepCount + 125) % 128;
                return false;
            }
            CardJsonModel user = (CardJsonModel) other;
            // Asks the other object rather than this one, so a subclass that narrows canEqual can
            // refuse a comparison with a plain CardJsonModel and keep equals symmetric.
            if (!user.canEqual(this)) {
                stepCounter = (opCounter + 125) % 128;
                return false;
            }
            CardExpiry thisExpiry = this.getExpiry();
            CardExpiry otherExpiry = user.getExpiry();
            // Two null expiries count as equal and fall through to the name check; a null expiry
            // against a non-null one returns false.
            if (thisExpiry == null) {
                opCounter = (stepCounter + 57) % 128;
                if (opCounter % 2 != 0) throw null;
                if (otherExpiry != null) {
                    stepCounter = (opCounter + 123) % 128;
                    stepCounter = (opCounter + 79) % 128;
                    return false;
                }
            } else {
                stepCounter = (opCounter + 87) % 128;
                stepCounter = (opCounter + 73) % 128;
                boolean sameExpiry;
                // Looks up a public one-argument method of Object whose name decryptChars builds,
                // calls it on thisExpiry with otherExpiry, and unboxes its Boolean result.
                try {
                    // the compared method's name is decoded at runtime
                    sameExpiry = (Boolean) Object.class
                            .getMethod(decryptChars("", (byte) 61, 6).intern(), Object.class)
                            .invoke(thisExpiry, new Object[] {otherExpiry});
                } catch (Throwable e) {
                    // Reflection wraps an exception thrown by the called method in
                    // InvocationTargetException; rethrowing its cause surfaces the original
                    // exception, and the wrapper itself is thrown only when it has no cause.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!sameExpiry) {
                    stepCounter = (opCounter + 79) % 128;
                    return false;
                }
            }
            String thisName = this.getName();
            String otherName = user.getName();
            // Names use the same null handling as expiries: both null counts as equal, and only
            // one null returns false.
            if (thisName == null) {
                stepCounter = (opCounter + 21) % 128;
                if (otherName != null) {
                    opCounter = (stepCounter + 11) % 128;
                    opCounter = (stepCounter + 119) % 128;
                    return false;
                }
            } else {
                opCounter = (stepCounter + 15) % 128;
                stepCounter = (opCounter + 39) % 128;
                boolean sameName;
                try {
                    // The parity of stepCounter picks which decoded method name is invoked on
                    // thisName.
                    if (stepCounter % 2 == 0) {
                        sameName = (Boolean) Object.class
                                .getMethod(decryptChars("", (byte) 36, 7).intern(), Object.class)
                                .invoke(thisName, new Object[] {otherName});
                    } else {
                        sameName = (Boolean) Object.class
                                .getMethod(decryptChars("", (byte) 61, 6).intern(), Object.class)
                                .invoke(thisName, new Object[] {otherName});
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!sameName) {
                    opCounter = (stepCounter + 119) % 128;
                    return false;
                }
            }
            stepCounter = (opCounter + 7) % 128;
            return true;
        } catch (Throwable undeclared) {
            // Any Throwable, checked ones included, leaves equals unchanged through rethrow, even
            // though equals declares none.
            throw rethrow(undeclared);
        }
    }

    @Override
    public int hashCode() {
        try {
            // hash = (seed + expiryHash) * 59 + nameHash, with 43 used for a null field. seed is
            // 103 when step is odd and 59 when it is even. For example, with an even step and both
            // fields null: (59 + 43) * 59 + 43 = 6061.
            int step = stepCounter + 73;
            opCounter = step % 128;
            int nameHash = 43;
            int seed;
            int expiryHash;
            CardExpiry currentExpiry;
            if (step % 2 != 0) {
                currentExpiry = this.getExpiry();
                seed = 103;
            } else {
                currentExpiry = this.getExpiry();
                seed = 59;
            }
            if (currentExpiry == null) {
                stepCounter = (opCounter + 61) % 128;
                expiryHash = 43;
            } else {
                stepCounter = (opCounter + 75) % 128;
                opCounter = (stepCounter + 89) % 128;
                try {
                    // The parity of opCounter picks which decoded no-argument method name is
                    // called on currentExpiry; its Integer result is unboxed into expiryHash.
                    expiryHash = opCounter % 2 != 0
                            ? (Integer) Object.class
                            .getMethod(decryptChars("", (byte) 29, 90).intern())
                            .invoke(currentExpiry)
                            : (Integer) Object.class
                            .getMethod(decryptChars("", (byte) 6, 8).intern())
                            .invoke(currentExpiry);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int combined = seed + expiryHash;
            String currentName = this.getName();
            int result = combined * 59;
            if (currentName == null) {
                int current = opCounter;
                stepCounter = CounterMath.combine((current | 95) << 1, (current ^ 95) - 1, 1, 128);
                opCounter = (stepCounter + 57) % 128;
            } else {
                opCounter = (stepCounter + 57) % 128;
                try {
                    // Calls the same decoded no-argument method as the even branch for the expiry,
                    // this time on currentName.
                    nameHash = (Integer) Object.class
                            .getMethod(decryptChars("", (byte) 6, 8).intern())
                            .invoke(currentName);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                opCounter = (stepCounter + 81) % 128;
            }
            // Int arithmetic here wraps silently on overflow instead of failing.
            int hash = result + nameHash;
            opCounter = (stepCounter + 87) % 128;
            return hash;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    //endregion

    private static String decryptChars(String enc, byte keyByte, int len) {
        char[] encChars = enc == null ? null : enc.toCharArray();
        char[] decoded = new char[len];
        char currentChar;
        char nextChar;
        // An odd len first decodes the last character alone as the encoded char minus keyByte, so
        // the pair loop below always covers an even count.
        if (len % 2 != 0) {
            len--;
            decoded[len] = (char) (encChars[len] - keyByte);
            opCounter = (stepCounter + 73) % 128;
        }
        if (len > 1) {
            for (int i = 0; i < len; i += 2) {
                currentChar = encChars[i];
                nextChar = encChars[i + 1];
                // A pair of identical characters is decoded by subtracting keyByte from each,
                // without using the table.
                if (currentChar == nextChar) {
                    opCounter = (stepCounter + 57) % 128;
                    decoded[i]     = (char) (currentChar - keyByte);
                    decoded[i + 1] = (char) (nextChar - keyByte);
                } else {
                    // Otherwise CharMath splits each character of the pair into a row and a column
                    // using shiftChar, and those positions drive the table lookup.
                    int currentRow = CharMath.quotient(currentChar, shiftChar);
                    int currentCol = CharMath.remainder(currentChar, shiftChar);
                    int nextRow = CharMath.quotient(nextChar, shiftChar);
                    int nextCol = CharMath.remainder(nextChar, shiftChar);
                    // Same column: both rows pass through CharMath.wrapIndex, then each row and
                    // column are combined by CharMath.multiplyAdd into an index into table.
                    if (currentCol == nextCol) {
                        currentRow = CharMath.wrapIndex(currentRow, shiftChar);
                        nextRow = CharMath.wrapIndex(nextRow, shiftChar);
                        currentCol = CharMath.multiplyAdd(currentRow, currentCol, shiftChar);
                        nextCol = CharMath.multiplyAdd(nextRow, nextCol, shiftChar);
                        decoded[i] = table[currentCol];
                        decoded[i + 1] = table[nextCol];
                    } else if (currentRow == nextRow) {
                        stepCounter = (opCounter + 37) % 128;
                        currentCol = CharMath.wrapIndex(currentCol, shiftChar);
                        nextCol = CharMath.wrapIndex(nextCol, shiftChar);
                        currentRow = CharMath.multiplyAdd(currentRow, currentCol, shiftChar);
                        nextRow = CharMath.multiplyAdd(nextRow, nextCol, shiftChar);
                        decoded[i] = table[currentRow];
                        decoded[i + 1] = table[nextRow];
                    } else {
                        currentRow = CharMath.multiplyAdd(currentRow, nextCol, shiftChar);
                        nextRow = CharMath.multiplyAdd(nextRow, currentCol, shiftChar);
                        decoded[i] = table[currentRow];
                        decoded[i + 1] = table[nextRow];
                    }
                }
            }
        }
        // decoded is exactly as long as the len that was passed in.
        return new String(decoded);
    }

    /**
     * @return the expiry.
     */
    public CardExpiry getExpiry() {
        // Reading the expiry also advances stepCounter, so this getter changes shared state.
        stepCounter = (opCounter + 81) % 128;
        CardExpiry expiry = this.expiry;
        if (stepCounter % 2 == 0) {
            int dummy = 32 / 0;
        }
        return expiry;
    }

    /**
     * @param expiry the expiry to set.
     */
    public void setExpiry(CardExpiry expiry) {
        opCounter = (stepCounter + 53) % 128;
        this.expiry = expiry;
        if (opCounter % 2 != 0) {
            throw null;
        }
    }

    /**
     * @param name the name to set.
     */
    public void setName(String name) {
        stepCounter = (opCounter + 7) % 128;
        this.name = name;
        if (stepCounter % 2 == 0) {
            throw null;
        }
    }

    /**
     * Counterpart of equals for subclasses.
     *
     * @param other the object to check.
     * @return {@code true} if the given object is a {@code CardJsonModel}.
     */
    public boolean canEqual(Object other) {
        opCounter = (stepCounter + 5) % 128;
        // Any CardJsonModel, subclasses included, passes; a subclass can override this to be
        // stricter.
        boolean result = other instanceof CardJsonModel;
        stepCounter = (opCounter + 39) % 128;
        if (stepCounter % 2 == 0) throw null;
        return result;
    }

    //region Implementation of BaseRecord2

    @Override
    public BaseRecord2 setJson(JSONObject jsonObject) throws JSONException {
        opCounter = (stepCounter + 79) % 128;
        // The superclass reads its own part of jsonObject first; the two fields here are then
        // overwritten from the same object.
        super.setJson(jsonObject);
        name = optString(
                decryptChars("", (byte) 121, 5).intern());
        // The key strings come from the same decryptChars arguments that newJsonObject uses, so a
        // record written there reads back here.
        expiry = objOpt(
                decryptChars("", (byte) 68, 14).intern(),
                                                              false, CardExpiry.class);
        opCounter = (stepCounter + 23) % 128;
        // Returns this so calls can be chained.
        return this;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        // The name is put as it stands, while the expiry is first converted through toJsonObject.
        JSONObject json = new JSONObject()
                .put(decryptChars("", (byte) 121, 5).intern(), name)
                .put(decryptChars("", (byte) 68, 14).intern(), toJsonObject(expiry));
        opCounter = (stepCounter + 97) % 128;
        return json;
    }
    //endregion

    //region Public methods
    /**
     * @return the name.
     */
    public String getName() {
        // (x ^ 37) + ((x & 37) << 1) equals x + 37, because xor adds without carries and the
        // shifted and supplies them. For example, opCounter 10 gives 47 + 0 = 47.
        stepCounter = ((opCounter ^ 37) +
                (((opCounter & 37) << 1))) % 128;
        if (stepCounter % 2 == 0) throw null;
        return name;
    }

    //endregion

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so thrown is rethrown unchanged even when it is
        // checked. The RuntimeException return type only lets callers write throw rethrow(e); the
        // method never returns normally.
        throw (T) thrown;
    }

}
