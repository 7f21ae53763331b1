/*
 * Card value extending BaseCard with a scheme in holder, a number and an expiry. equals and
 * hashCode compare and hash those three fields. Their String and CardScheme methods are called
 * reflectively, with method names decoded from encodedChars. newJsonObject adds number and expiry
 * to the base JSON. Every member updates the static seedState and mixState counters, and some
 * parities of those values end a call with an exception instead of a result.
 */
package app.payment3;

import app.payment2.CardScheme;

import arith.ModMath;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

import org.json.JSONException;
import org.json.JSONObject;
import a.BaseCard;

public class PaymentCard extends BaseCard {

    // Opaque-predicate state shared by all members
    private static int seedState = 1;
    private static int mixState;

    private static final String NO_LABEL = null;
    private static final String NO_VALUE = null;

    // Character table and key used by decode
    private static char[] encodedChars = {};
    /**
     * decode multiplies this by the char index and XORs the product into each table entry; only
     * the low 16 bits survive the char cast.
     */
    private static long decodeKey = 6509490986381734048L;

    /**
     * Card scheme, compared first in equals and hashed first in hashCode.
     */
    private CardScheme holder;
    private String number;
    private String expiry;

    public PaymentCard() {}

    /**
     * Calls BaseCard's no-argument constructor implicitly, so only the three card fields are set
     * here.
     */
    public PaymentCard(CardScheme cardType2, String number, String expiry) {
        this.holder = cardType2;
        this.number = number;
        this.expiry = expiry;
    }

    public PaymentCard(String primary, String secondary, String extra, CardScheme cardType2, String number, String expiry) {
        super(primary, secondary, ComponentIdentifier.CARD.getValue(), extra);
        this.holder = cardType2;
        this.number = number;
        this.expiry = expiry;
    }

    // Decodes a string from the character table
    private static String decode(int offset, int length, char mask) {
        int t = seedState + 49;
        mixState = t % 128;
        char[] chars;
        int index;
        if (t % 2 != 0) {
            chars = new char[length];
            index = 1;
        } else {
            chars = new char[length];
            index = 0;
        }
        while (index < length) {
            int t1 = seedState + 103;
            mixState = t1 % 128;
            if (t1 % 2 != 0) {
                chars[index] = (char) (int) (encodedChars[offset % index] - index * decodeKey | mask);
                index += 2;
                continue;
            }
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ mask);
            index++;
        }
        return new String(chars);
    }

    @Override
    public boolean equals(Object object) {
        // The body calls methods reflectively, which throws checked exceptions. The outer catch
        // rethrows them through sneakyThrow without a throws clause.
        try {
            int t = mixState;
            int t1 = (((t | 5) << 1) - (t ^ 5)) % 128;
            seedState = t1;
            boolean flag = false;
            if (object == this) {
                int t2 = (t & ~0x25 | ~t & 0x25) - ~((t & 0x25) << 1) - 1;
                seedState = t2 % 128;
                boolean same = !(t2 % 2 == 0 ? true : flag);
                int t3 = ((t | 0x3c) << 1) - (t ^ 0x3c);
                seedState = (~t3 + (t3 << 1)) % 128;
                return same;
            }
            // Any object that is not a PaymentCard, including null, is unequal.
            if (!(object instanceof PaymentCard)) {
                int t2 = t1 ^ 0x13;
                int t3 = ((t1 & 0x13 | t2) << 1) - t2;
                mixState = t3 % 128;
                if (t3 % 2 != 0) {
                    throw null;
                }
                return false;
            }
            PaymentCard paymentCard = (PaymentCard) object;
            // The other object is asked whether it accepts this one, so a subclass that narrows
            // isComponent can refuse equality symmetrically.
            if (!paymentCard.isComponent(this)) {
                int t2 = seedState;
                int t3 = (t2 & 0x52) + (t2 | 0x52) - 1;
                mixState = t3 % 128;
                if (t3 % 2 != 0) {
                    throw null;
                }
                return false;
            }
            CardScheme holder = getHolder();
            CardScheme holder2 = paymentCard.getHolder();
            // Holders match when both are null, or when a one-argument Object method, named by the
            // decoded string, returns true on holder for holder2.
            holderCheck: {
                if (holder == null) {
                    int t2 = mixState;
                    seedState = (t2 + 119) % 128;
                    if (holder2 == null) {
                        break holderCheck;
                    }
                    t2 += 21;
                    seedState = t2 % 128;
                } else {
                    int t2 = seedState;
                    int t3 = t2 & 0x19;
                    int t4 = (t2 ^ 0x19 | t3) << 1;
                    int t5 = -((t2 | 0x19) & ~t3);
                    mixState = ((t4 & t5) + (t5 | t4)) % 128;
                    boolean holdersEqual;
                    try {
                        Object[] args = {holder2};
                        holdersEqual = (Boolean) Object.class.getMethod(decode(16, 6, '\0').intern(), Object.class)
                                .invoke(holder, args);
                    } catch (Throwable e) {
                        // Method.invoke wraps the invoked method's exception in
                        // InvocationTargetException. Unwrapping it rethrows the original
                        // exception, and only reflection failures themselves propagate as they
                        // are.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (holdersEqual) {
                        break holderCheck;
                    }
                }
                // Reached when exactly one holder is null or the reflective comparison returned
                // false.
                int t2 = mixState;
                int t3 = t2 ^ 1;
                int t4 = ((t2 & 1 | t3) << 1) - t3;
                seedState = t4 % 128;
                if (t4 % 2 == 0) {
                    throw null;
                }
                return false;
            }
            String number = getNumber();
            String number2 = paymentCard.getNumber();
            // Breaking out of this block means the numbers differ and leads to the final return
            // false. Falling through continues to the expiry check. Both numbers null falls
            // through, and only one null breaks.
            numberCheck: {
                if (number == null) {
                    int t2 = seedState;
                    int t3 = ((t2 & 0x6b) + (t2 | 0x6b)) % 128;
                    mixState = t3;
                    if (number2 != null) {
                        int t4 = t3 & 0x5d;
                        int t5 = (t3 ^ 0x5d | t4) << 1;
                        int t6 = -(~t4 & (t3 | 0x5d));
                        seedState = ((t5 ^ t6) + ((t5 & t6) << 1)) % 128;
                        break numberCheck;
                    }
                } else {
                    int t2 = mixState;
                    seedState = ModMath.diffMod(t2 & ~0x63 | ~t2 & 0x63, ~-(-((t2 & 0x63) << 1)), 1, 128);
                    int t3 = t2 | 0x53;
                    int t4 = t3 << 1;
                    int t5 = -(~(t2 & 0x53) & t3);
                    int t6 = (t4 ^ t5) + ((t5 & t4) << 1);
                    seedState = t6 % 128;
                    int t7 = t6 % 2;
                    try {
                        if (t7 == 0) {
                            Object[] args = new Object[0];
                            args[1] = number2;
                            Class<Object> type = Object.class;
                            String name = decode(127, 49, '\0').intern();
                            Class[] parameterTypes = new Class[1];
                            parameterTypes[1] = Object.class;
                            if (!(Boolean) type.getMethod(name, parameterTypes).invoke(number, args)) {
                                break numberCheck;
                            }
                        } else {
                            Object[] args = {number2};
                            if (!(Boolean) Object.class.getMethod(decode(16, 6, '\0').intern(), Object.class).invoke(number, args)) {
                                break numberCheck;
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
                // Expiries match when both are null or the reflective comparison on expiry returns
                // true. Any other combination returns false immediately.
                String expiry = getExpiry();
                String expiry2 = paymentCard.getExpiry();
                if (expiry == null) {
                    int t2 = (mixState + 75) % 128;
                    seedState = t2;
                    if (expiry2 != null) {
                        mixState = ((t2 ^ 0x35) + ((t2 & 0x35) << 1)) % 128;
                        seedState = (mixState + 105) % 128;
                        return false;
                    }
                } else {
                    int t2 = (mixState + 109) % 128;
                    seedState = t2;
                    mixState = ((t2 & ~0xf | ~t2 & 0xf) + ((t2 & 0xf) << 1)) % 128;
                    boolean expiriesEqual;
                    try {
                        Object[] args = {expiry2};
                        expiriesEqual = (Boolean) Object.class.getMethod(decode(16, 6, '\0').intern(), Object.class)
                                .invoke(expiry, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!expiriesEqual) {
                        seedState = (mixState + 105) % 128;
                        return false;
                    }
                }
                // All three fields matched, so the cards are equal.
                int t2 = mixState;
                int t3 = t2 & 0x29;
                int t4 = t2 ^ 0x29 | t3;
                seedState = ((t3 ^ t4) + ((t4 & t3) << 1)) % 128;
                return true;
            }
            // Only reached by breaking out of numberCheck.
            int t2 = mixState;
            int t3 = t2 & 0x4f;
            seedState = (t3 + (t2 ^ 0x4f | t3)) % 128;
            return false;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public int hashCode() {
        try {
            // The try block lets the reflective calls below throw checked exceptions, which are
            // rethrown through sneakyThrow.
            int t = seedState + 78;
            mixState = (~t + (t << 1)) % 128;
            CardScheme holder = getHolder();
            int expiryHash = 43;
            int holderHash;
            if (holder == null) {
                int t3 = mixState;
                int t4 = ((t3 | 0x75) << 1) - (t3 ^ 0x75);
                seedState = t4 % 128;
                // A null holder contributes 43 or 60, depending on the parity of t4.
                holderHash = t4 % 2 == 0 ? 60 : 43;
                t3 += 95;
                seedState = t3 % 128;
            } else {
                int t3 = seedState;
                int t4 = t3 ^ 0x75;
                int t5 = -(-((t3 & 0x75) << 1));
                int t6 = ((t4 & t5) + (t5 | t4)) % 128;
                mixState = t6;
                int t7 = t6 & 5;
                int t8 = t6 ^ 5 | t7;
                seedState = ((t7 & t8) + (t7 | t8)) % 128;
                try {
                    // Calls a no-argument Object method, named by the decoded string, on the
                    // holder and uses its Integer result as the holder's hash.
                    holderHash = (Integer) Object.class.getMethod(decode(22, 8, '\u65c4').intern(), null).invoke(holder, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int t9 = seedState;
                mixState = ((t9 & 0x2b) + (t9 | 0x2b)) % 128;
            }
            // t6 equals holderHash + 59, because (h & 0x3b) + (h | 0x3b) always equals h + 0x3b.
            int t3 = -(-holderHash);
            int t4 = 0x3b & t3;
            int t5 = t3 | 0x3b;
            int t6 = (t4 & t5) + (t5 | t4);
            String number = getNumber();
            int t7 = t6 * 59;
            int numberHash;
            if (number == null) {
                int t9 = seedState;
                int t10 = (t9 & 0x1d) - ~-(-(t9 | 0x1d)) - 1;
                mixState = t10 % 128;
                // A null number contributes 72 or 43, depending on parity.
                numberHash = t10 % 2 != 0 ? 72 : 43;
            } else {
                int t9 = mixState;
                int t10 = t9 & 0x39;
                int t11 = t9 | 0x39;
                seedState = ((t10 ^ t11) + ((t11 & t10) << 1)) % 128;
                try {
                    numberHash = (Integer) Object.class.getMethod(decode(22, 8, '\u65c4').intern(), null).invoke(number, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int t12 = seedState;
                int t13 = t12 & 0x63;
                mixState = (((t12 | 0x63) & ~t13) + (t13 << 1)) % 128;
            }
            int t9 = -(-numberHash);
            // 2*(a|b) - (a^b) equals a+b, so t10 is t7 + numberHash.
            int t10 = ((t7 | t9) << 1) - (t9 ^ t7);
            String expiry = getExpiry();
            int t11 = t10 * 59;
            if (expiry == null) {
                int t12 = seedState + 41;
                int t13 = t12 % 128;
                mixState = t13;
                if (t12 % 2 != 0) {
                    // A null expiry contributes 103 or 43, depending on the parity of t12.
                    expiryHash = 103;
                }
                seedState = (((t13 | 0x65) << 1) - (t13 ^ 0x65)) % 128;
            } else {
                int t12 = seedState;
                mixState = ModMath.diffMod((t12 | 6) << 1, t12 ^ 6, 1, 128);
                int t13 = t12 + 59;
                mixState = t13 % 128;
                int t14 = t13 % 2;
                try {
                    // Parity picks one of two decoded method names, and the chosen method is
                    // invoked on expiry with no arguments.
                    expiryHash = t14 != 0
                            ? (Integer) Object.class.getMethod(decode(5, 28, '\u65c4').intern(), null).invoke(expiry, null)
                            : (Integer) Object.class.getMethod(decode(22, 8, '\u65c4').intern(), null).invoke(expiry, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // The hash is ((59 + holderHash) * 59 + numberHash) * 59 + expiryHash, with int
            // overflow wrapping. Hashes 1, 2 and 3 give (60*59 + 2)*59 + 3 = 208981.
            int t12 = t11 + expiryHash;
            int t13 = seedState;
            int t14 = (t13 & ~0x27 | ~t13 & 0x27) + ((t13 & 0x27) << 1);
            mixState = t14 % 128;
            if (t14 % 2 != 0) {
                throw null;
            }
            return t12;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public void setExpiry(String expiry) {
        int t = mixState;
        // The field is assigned before the parity check, so it already holds the new value if the
        // call then throws.
        this.expiry = expiry;
        int t1 = (t | 0x49) << 1;
        int t2 = -(t ^ 0x49);
        int t3 = (t1 & t2) + (t1 | t2);
        seedState = t3 % 128;
        if (t3 % 2 == 0) {
            throw null;
        }
    }

    public String getExpiry() {
        int t = seedState;
        int t1 = t ^ 0x53;
        // The bit expression equals t + 0x53. For example, seedState 1 makes mixState 84, then t3
        // becomes 151 and seedState 23. Because 151 is odd, the value is returned.
        int t2 = mixState = (((t & 0x53 | t1) << 1) - t1) % 128;
        String value = this.expiry;
        int t3 = t2 + 67;
        seedState = t3 % 128;
        if (t3 % 2 == 0) {
            int trap = 66 / 0;
        }
        return value;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        int t = seedState;
        int t1 = t & 0xd;
        int t2 = -(-(t | 0xd));
        mixState = ((t1 & t2) + (t2 | t1)) % 128;
        // Two keys decoded from the table map to number and expiry, and holder is not written.
        // With org.json, putting a null value removes that key, so a null field is left out.
        JSONObject object = super.newJsonObject().put(decode(0, 10, '\0').intern(), this.number).put(decode(10, 6, '\0').intern(), this.expiry);
        int t3 = mixState;
        int t4 = (t3 ^ 0x25 | t3 & 0x25) << 1;
        int t5 = -(~t3 & 0x25 | t3 & ~0x25);
        seedState = ((t4 ^ t5) + ((t5 & t4) << 1)) % 128;
        return object;
    }

    public CardScheme getHolder() {
        int t = mixState;
        int t1 = (((t ^ 0x13 | t & 0x13) << 1) - (~t & 0x13 | t & ~0x13)) % 128;
        seedState = t1;
        CardScheme value = this.holder;
        int t2 = t1 & 0x6b;
        mixState = ModMath.diffMod((t1 ^ 0x6b | t2) << 1, ~-((t1 | 0x6b) & ~t2), 1, 128);
        return value;
    }

    public void setNumber(String number) {
        int t = mixState;
        int t1 = (t & 0x23) + (t | 0x23);
        seedState = t1 % 128;
        int t2 = t1 % 2;
        // The number is stored before the parity check, so the assignment stands even if the call
        // then fails.
        this.number = number;
        if (t2 == 0) {
            int trap = 23 / 0;
        }
    }

    public String getNumber() {
        int t = seedState;
        String value = this.number;
        // The expression reduces to t + 0x13, so mixState becomes (seedState + 19) % 128 and its
        // parity decides whether the value is returned.
        int t1 = (t & ~0x13 | ~t & 0x13) - ~((t & 0x13) << 1) - 1;
        mixState = t1 % 128;
        if (t1 % 2 != 0) {
            throw null;
        }
        return value;
    }

    public void setHolder(CardScheme cardType2) {
        int t = mixState;
        // The scheme is stored first, so it keeps the new value whatever the parity check below
        // decides.
        this.holder = cardType2;
        int t1 = t & 0x71;
        int t2 = (t ^ 0x71 | t1) << 1;
        int t3 = -(~t1 & (t | 0x71));
        int t4 = ((t2 | t3) << 1) - (t2 ^ t3);
        seedState = t4 % 128;
        if (t4 % 2 == 0) {
            throw null;
        }
    }

    @Override
    public boolean isComponent(Object object) {
        int t = seedState;
        int t1 = t & 0x6d;
        int t2 = -(-(t ^ 0x6d | t1));
        mixState = ((t1 & t2) + (t1 | t2)) % 128;
        // True for PaymentCard and any subclass. equals calls this on the other object to make the
        // check symmetric.
        boolean matches = object instanceof PaymentCard;
        // The expression reduces to t + 0x47, so mixState becomes (seedState + 71) % 128.
        int t3 = (t ^ 0x47) + ((t & 0x47) << 1);
        mixState = t3 % 128;
        if (t3 % 2 != 0) {
            throw null;
        }
        return matches;
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e), so the compiler sees the path end.
        throw (T) thrown;
    }
}
