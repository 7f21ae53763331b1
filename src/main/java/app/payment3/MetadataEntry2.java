/*
 * A lifecycle metadata entry that pairs a MetadataKey with a Metadata value under a session title
 * and fixes its card and request codes to defaults. equals and hashCode compare and combine the
 * two fields through methods looked up on Object by reflection, whose names come from
 * decodeLiteral. Reflective failures are unwrapped to their cause and rethrown unchecked. Like the
 * handler, each method rewrites the shared static counters state and nextState, and their parity
 * picks branches.
 */
package app.payment3;

import analytics.EventCategory;

import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.usecase.lifecycle.provide.metadata.model.Metadata;
import com.cysafen.cbp.usecase.lifecycle.provide.metadata.model.MetadataKey;

public class MetadataEntry2 extends BaseEntry {
    /**
     * Used as the grid width that decodeLiteral passes to CharMath when it splits each character
     * into a row and a column.
     */
    private static char cipherKey = 4;
    private static int state;
    private static int nextState = 1;

    private static char[] cipherTable = {
    };

    /**
     * Both fields are public, and equals reads them straight from the other instance; a null field
     * is handled as its own case in equals and hashCode.
     */
    public MetadataKey key;

    public Metadata metadata;

    public MetadataEntry2(String id, MetadataKey key, Metadata metadata) {
        setTitle(id);
        this.key = key;
        this.metadata = metadata;
        // The card code and request mode are always set to defaults here; only the title, key and
        // metadata vary per entry.
        setCard(CardModel.DEFAULT_CODE);
        setRequest(EventCategory.DEFAULT_MODE);
    }

    // Decodes a literal by substituting character pairs through the cipher table.
    private static String decodeLiteral(String encoded, byte shift, int length) {
        char[] chars;
        if (encoded != null) {
            nextState = (state + 47) % 128;
            chars = encoded.toCharArray();
        } else {
            chars = null;
        }
        char[] table = cipherTable;
        char keyChar = cipherKey;
        char[] result = new char[length];
        // For an odd length, the last character is only shifted and the rest is handled in pairs;
        // for example, length 5 shifts index 4 and pairs (0,1) and (2,3).
        if (length % 2 != 0) {
            state = (nextState + 5) % 128;
            length--;
            result[length] = (char) (chars[length] - shift);
        }
        if (length > 1) {
            for (int j = 0; j < length; j += 2) {
                int step = state + 53;
                nextState = step % 128;
                char c1, c2;
                if (step % 2 == 0) {
                    c1 = chars[j];
                    c2 = chars[j];
                    // A pair of identical characters is shifted by the given amount instead of
                    // being substituted through the table.
                    if (c1 == c2) {
                        result[j] = (char) (c1 - shift);
                        result[j + 1] = (char) (c2 - shift);
                        continue;
                    }
                } else {
                    c1 = chars[j];
                    c2 = chars[j + 1];
                    if (c1 == c2) {
                        result[j] = (char) (c1 - shift);
                        result[j + 1] = (char) (c2 - shift);
                        continue;
                    }
                }
                int row1 = CharMath.quotient(c1, keyChar);
                int col1 = CharMath.remainder(c1, keyChar);
                int row2 = CharMath.quotient(c2, keyChar);
                int col2 = CharMath.remainder(c2, keyChar);
                // In the same column, each row moves by wrapIndex and the column stays; in the
                // same row, each column moves; otherwise the two characters swap columns and keep
                // their rows.
                if (col1 == col2) {
                    nextState = (state + 85) % 128;
                    int wrapped1 = CharMath.wrapIndex(row1, keyChar);
                    int wrapped2 = CharMath.wrapIndex(row2, keyChar);
                    int index1 = CharMath.multiplyAdd(wrapped1, col1, keyChar);
                    int index2 = CharMath.multiplyAdd(wrapped2, col2, keyChar);
                    result[j] = table[index1];
                    result[j + 1] = table[index2];
                } else if (row1 == row2) {
                    int wrapped1 = CharMath.wrapIndex(col1, keyChar);
                    int wrapped2 = CharMath.wrapIndex(col2, keyChar);
                    int index1 = CharMath.multiplyAdd(row1, wrapped1, keyChar);
                    int index2 = CharMath.multiplyAdd(row2, wrapped2, keyChar);
                    result[j] = table[index1];
                    result[j + 1] = table[index2];
                } else {
                    int index1 = CharMath.multiplyAdd(row1, col2, keyChar);
                    int index2 = CharMath.multiplyAdd(row2, col1, keyChar);
                    result[j] = table[index1];
                    result[j + 1] = table[index2];
                }
            }
        }
        return new String(result);
    }

    @Override
    public boolean equals(Object o) {
        try {
            int i = state;
            int i1 = i + 97;
            nextState = i1 % 128;
            if (i1 % 2 == 0) {
                throw null;
            }
            // Identity short-circuits before any field is compared.
            if (o == this) {
                int i2 = (i ^ 0x41) + ((i & 0x41) << 1);
                nextState = i2 % 128;
                if (i2 % 2 == 0) {
                    throw null;
                }
                return true;
            }
            if (!(o instanceof MetadataEntry2)) {
                int i2 = i ^ 0x11;
                int i3 = -(-((i & 0x11) << 1));
                int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
                nextState = i4 % 128;
                if (i4 % 2 == 0) {
                    throw null;
                }
                return false;
            }
            MetadataEntry2 other = (MetadataEntry2) o;
            // The type check is made on the other object, so equality holds only when both sides
            // accept each other.
            if (!other.isSameType(this)) {
                int i2 = nextState;
                int i3 = i2 & 0x23;
                int i4 = (i2 ^ 0x23 | i3) << 1;
                int i5 = -((i2 | 0x23) & ~i3);
                state = ((i4 & i5) + (i5 | i4)) % 128;
                return false;
            }
            MetadataKey thisKey = this.key;
            MetadataKey otherKey = other.key;
            mismatch: {
                // Two null keys count as equal and the comparison moves on to metadata; a null key
                // against a non-null one is a mismatch.
                if (thisKey == null) {
                    int i2 = state;
                    int i3 = i2 & 0x75;
                    int i4 = (~i3 & (i2 | 0x75)) - ~(i3 << 1) - 1;
                    nextState = i4 % 128;
                    if (i4 % 2 == 0) {
                        throw null;
                    }
                    if (otherKey != null) {
                        nextState = (((i2 | 0x5d) << 1) - (i2 ^ 0x5d)) % 128;
                        break mismatch;
                    }
                } else {
                    int i2 = state;
                    int i3 = (((i2 | 0x57) << 1) - (i2 ^ 0x57)) % 128;
                    nextState = i3;
                    int i4 = (i3 ^ 0x26) + ((i3 & 0x26) << 1);
                    state = (~i4 + (i4 << 1)) % 128;
                    boolean equal;
                    // The equality method is resolved on Object with one Object parameter; if the
                    // reflective call wraps an exception, its cause is rethrown so the caller sees
                    // the original exception.
                    try {
                        Object[] args = {otherKey};
                        equal = (Boolean) Object.class
                                .getMethod(decodeLiteral("", (byte) 9, 6).intern(), Object.class)
                                .invoke(thisKey, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!equal) {
                        break mismatch;
                    }
                }
                Metadata thisMetadata = metadata;
                Metadata otherMetadata = other.metadata;
                int i2;
                // The metadata follows the same rule as the key: both null pass, only one null
                // fails, and otherwise the reflective comparison decides.
                if (thisMetadata == null) {
                    int i3 = nextState;
                    int i4 = i3 & 0x2f;
                    int i5 = ~i4 & (i3 | 0x2f);
                    int i6 = -(-(i4 << 1));
                    int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
                    state = i7 % 128;
                    if (i7 % 2 != 0) {
                        throw null;
                    }
                    if (otherMetadata != null) {
                        state = (((i3 | 0x47) << 1) - (i3 ^ 0x47)) % 128;
                        i2 = nextState;
                        state = ((i2 & 0x67) + (i2 | 0x67)) % 128;
                        return false;
                    }
                } else {
                    int i3 = nextState;
                    int i4 = i3 & ~0x25 | ~i3 & 0x25;
                    int i5 = -(-((i3 & 0x25) << 1));
                    int i6 = ((i4 & i5) + (i5 | i4)) % 128;
                    state = i6;
                    int i7 = (i6 | 0x33) << 1;
                    int i8 = -(i6 & ~0x33 | ~i6 & 0x33);
                    nextState = (((i7 | i8) << 1) - (i7 ^ i8)) % 128;
                    boolean equal;
                    try {
                        Object[] args = {otherMetadata};
                        equal = (Boolean) Object.class
                                .getMethod(decodeLiteral("", (byte) 9, 6).intern(), Object.class)
                                .invoke(thisMetadata, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!equal) {
                        i2 = nextState;
                        state = ((i2 & 0x67) + (i2 | 0x67)) % 128;
                        return false;
                    }
                }
                int i3 = state;
                int i4 = (i3 & 3) - ~(i3 | 3) - 1;
                nextState = i4 % 128;
                if (i4 % 2 == 0) {
                    throw null;
                }
                return true;
            }
            int i2 = nextState;
            int i3 = i2 & 0x47;
            int i4 = -(-(i2 ^ 0x47 | i3));
            state = ((i3 ^ i4) + ((i4 & i3) << 1)) % 128;
            return false;
        } catch (Throwable throwable) {
            // Checked exceptions from the reflective calls leave equals without being declared.
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public int hashCode() {
        try {
            int i = state;
            int i1 = i & 0x49;
            int i2 = ~i1 & (i | 0x49);
            int i3 = -(-(i1 << 1));
            int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
            nextState = i4 % 128;
            int i5 = i4 % 2;
            // A null metadata contributes 43, or 39 when the counter is even at that point.
            int i6 = 43;
            int i7;
            int i8;
            keyHash: {
                MetadataKey keyValue;
                keyNonNull: {
                    if (i5 == 0) {
                        keyValue = this.key;
                        i7 = 0;
                        if (keyValue != null) {
                            break keyNonNull;
                        }
                    } else {
                        keyValue = this.key;
                        // The starting value is 0 or 59, depending on the parity of the counter
                        // computed above.
                        i7 = 59;
                        if (keyValue != null) {
                            break keyNonNull;
                        }
                    }
                    int i9 = i ^ 0x31;
                    int i10 = (i & 0x31 | i9) << 1;
                    int i11 = -i9;
                    nextState = (((i10 | i11) << 1) - (i10 ^ i11)) % 128;
                    // A null key contributes 43 to the running sum.
                    i8 = 43;
                    break keyHash;
                }
                int i9 = i | 0x27;
                nextState = ((i9 << 1) - (i9 & ~(i & 0x27))) % 128;
                int i10 = i ^ 0x23;
                int i11 = ((i & 0x23 | i10) << 1) - ~-i10 - 1;
                nextState = i11 % 128;
                int i12 = i11 % 2;
                try {
                    // The reflective call returns an Integer that is unboxed; the method name is
                    // chosen from one of two literals by parity.
                    i8 = i12 == 0
                            ? (Integer) Object.class
                            .getMethod(decodeLiteral("", (byte) 52, 48).intern(),
                            null).invoke(keyValue, null)
                            : (Integer) Object.class
                            .getMethod(decodeLiteral("", (byte) 6, 8).intern(), null)
                            .invoke(keyValue, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int i9 = -(-i8);
            // (a & b) + (a | b) equals a + b, so this adds the starting value to the key's hash.
            int i10 = (i7 & i9) + (i9 | i7);
            Metadata metadataValue = metadata;
            int i11 = i10 * 59;
            if (metadataValue == null) {
                int i12 = state;
                int i13 = i12 & 0x2b;
                int i14 = (i12 ^ 0x2b | i13) << 1;
                int i15 = -((i12 | 0x2b) & ~i13);
                int i16 = (i14 ^ i15) + ((i15 & i14) << 1);
                int i17 = i16 % 128;
                nextState = i17;
                if (i16 % 2 == 0) {
                    i6 = 39;
                }
                int i18 = (i17 | 0x1f) << 1;
                int i19 = -(~i17 & 0x1f | i17 & ~0x1f);
                state = ((i18 ^ i19) + ((i19 & i18) << 1)) % 128;
            } else {
                int i12 = nextState;
                int i13 = i12 & ~0x4d | ~i12 & 0x4d;
                int i14 = -(-((i12 & 0x4d) << 1));
                int i15 = ((i13 & i14) + (i14 | i13)) % 128;
                state = i15;
                int i16 = (i15 ^ 0x1f) + ((i15 & 0x1f) << 1);
                nextState = i16 % 128;
                int i17 = i16 % 2;
                try {
                    i6 = i17 == 0
                            ? (Integer) Object.class
                            .getMethod(decodeLiteral("", (byte) 25, 46).intern(),
                            null).invoke(metadataValue, null)
                            : (Integer) Object.class
                            .getMethod(decodeLiteral("", (byte) 6, 8).intern(), null)
                            .invoke(metadataValue, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // The bit operations below also reduce to plain addition, so the result is (start +
            // keyHash) * 59 + metadataHash; for example, with start 0, a null key and a metadata
            // value of 43, it is 43 * 59 + 43 = 2580.
            int i12 = -(-i6);
            int i13 = i11 & i12;
            int i14 = i12 ^ i11 | i13;
            int i15 = (i13 ^ i14) + ((i14 & i13) << 1);
            int i16 = nextState + 79;
            state = i16 % 128;
            if (i16 % 2 != 0) {
                throw null;
            }
            return i15;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Replacing the metadata changes both equals and hashCode, so an entry already stored in a
     * hash-based collection will not be found again under its old hash.
     */
    public void setMetadata(Metadata metadata) {
        int i = state;
        int i1 = i + 105;
        nextState = i1 % 128;
        int i2 = i1 % 2;
        this.metadata = metadata;
        if (i2 == 0) {
            throw null;
        }
        int i3 = (i & 0x41) + (i | 0x41);
        nextState = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
    }

    /**
     * equals calls this on the other object, giving a symmetric type check.
     */
    public boolean isSameType(Object other) {
        int i = state;
        int i1 = i & 0x4f;
        int i2 = (i ^ 0x4f | i1) << 1;
        int i3 = -(~i1 & (i | 0x4f));
        nextState = ((i2 ^ i3) + ((i2 & i3) << 1)) % 128;
        boolean result = other instanceof MetadataEntry2;
        int i4 = (i ^ 0x43 | i & 0x43) << 1;
        int i5 = -(~i & 0x43 | i & ~0x43);
        nextState = ((i4 ^ i5) + ((i5 & i4) << 1)) % 128;
        return result;
    }

    /**
     * Replacing the key changes equality and the hash just as setMetadata does.
     */
    public void setKey(MetadataKey key) {
        int i = nextState;
        int i1 = ((i | 0x57) << 1) - (i ^ 0x57);
        state = i1 % 128;
        int i2 = i1 % 2;
        this.key = key;
        if (i2 != 0) {
            throw null;
        }
        int i3 = i & 0x39;
        int i4 = -(-(i ^ 0x39 | i3));
        int i5 = (i3 ^ i4) + ((i3 & i4) << 1);
        state = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
    }

    /**
     * The cast to the erased type variable lets any Throwable, checked or not, propagate without
     * being declared; the RuntimeException return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
