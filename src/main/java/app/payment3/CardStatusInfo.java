/*
 * Pairs a label code with a CardStatus and defines equality and hashing by the status alone. The
 * status is compared and hashed by calling Object methods through reflection, and the method names
 * come from decodeName. decodeName runs the characters two at a time through
 * TeaCipher.decryptPairs with four static char keys, then reads the first decoded char as the
 * length of the name that follows. Static counters s and hashSeed step modulo 128 on each call,
 * and their parity can end a call with an exception. Checked exceptions from reflection leave
 * through rethrow.
 */
package app.payment3;

import arith.CounterMath;
import com.cysafen.cbp.wallet.common.model.CardStatus;

public class CardStatusInfo extends BaseRequest {
    private CardStatus status4;
    private static  int s = 1;
    private static int hashSeed;

    private static char charKeyA = (char) 40854;
    private static char charKeyB = (char) 46488;
    private static char charKeyC = (char) 29149;
    private static char charKeyD = (char) 2893;

    public CardStatusInfo(String code, CardStatus cardstatus2) {
        setLabel(code);
        status4 = cardstatus2;
    }

    private static String decodeName(String s2) {
        int next = hashSeed + 45;
        s = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        boolean isNull = (s2 == null);
        String value = s2;
        if (!isNull) {
            value = String.valueOf(s2.toCharArray());
        }
        char[] chars = value.toCharArray();
        char[] resultchar = new char[chars.length];
        char[] tempchar = new char[2];
        // Each pass reads chars[i + 1], so the input must have an even length; the last pair of an
        // odd-length input would index past the end.
        for (int i = 0; i < chars.length; i += 2) {
            hashSeed = (s + 35) % 128;
            tempchar[0] = chars[i];
            int i2 = i + 1;
            tempchar[1] = chars[i2];
            TeaCipher.decryptPairs(tempchar, charKeyC, charKeyD, charKeyB, charKeyA);
            resultchar[i] = tempchar[0];
            resultchar[i2] = tempchar[1];
        }
        // The first decoded char gives the name length: a decoded 3 returns the chars at positions
        // 1 to 3.
        char length = resultchar[0];
        return String.valueOf(resultchar, 1, length);
    }

    @Override
    public boolean equals(Object object) {
        try {
            int i = s;
            int i3 = (i + 41) % 128;
            hashSeed = i3;
            if (object == this) {
                int i4 = i3 + 83;
                s = i4 % 128;
                boolean same = i4 % 2 != 0;
                hashSeed = (s + 77) % 128;
                return same;
            }
            if (!(object instanceof CardStatusInfo)) {
                int i4 = i + 35;
                hashSeed = i4 % 128;
                boolean same = i4 % 2 != 0;
                hashSeed = (i + 89) % 128;
                return same;
            }
            CardStatusInfo other = (CardStatusInfo) object;
            if (!other.isSameType(this)) {
                int i4 = hashSeed;
                s = CounterMath.addMod(i4 & 0x5a, i4 | 0x5a, 1, 128);
                return false;
            }
            CardStatus status = getStatus4();
            CardStatus otherStatus = other.getStatus4();
            boolean matches;
            // A null status matches only another null status; the equals method on the status is
            // not called.
            if (status == null) {
                int i6 = hashSeed + 1;
                s = i6 % 128;
                if (i6 % 2 == 0) {
                    throw null;
                }
                matches = otherStatus == null;
                if (!matches) {
                    hashSeed = (s + 1) % 128;
                }
            } else {
                int i4 = s;
                hashSeed = CounterMath.subtractMod(i4 ^ 0x39, ~((i4 & 0x39) << 1), 1, 128);
                try {
                    // The compared method is looked up by an encoded name.
                    matches = (Boolean) Object.class
                            .getMethod(decodeName("").intern(), Object.class)
                            .invoke(status, new Object[]{otherStatus});
                } catch (Throwable e) {
                    // Method.invoke wraps exceptions thrown by the called method in
                    // InvocationTargetException; passing on its cause lets callers see the
                    // original exception.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            if (!matches) {
                int i5 = s + 27;
                hashSeed = i5 % 128;
                if (i5 % 2 != 0) {
                    int i6 = 36 / 0;
                }
                return false;
            }
            int i8 = hashSeed + 25;
            s = i8 % 128;
            if (i8 % 2 == 0) {
                throw null;
            }
            return true;
        } catch (Throwable thrown) {
            // Lets checked Throwables from reflection leave equals, whose signature declares none,
            // without being wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public int hashCode() {
        try {
            // (s & 113) + (s | 113) equals s + 113, because the AND and OR terms together count
            // each bit of both operands once.
            hashSeed = ((s & 113) + (s | 113)) % 128;
            CardStatus status = getStatus4();
            // A null status keeps this 43, so its hash is 43 + 59 = 102; otherwise the reflected
            // hash result is used plus 59.
            int statusHash = 43;
            if (status == null) {
                hashSeed = (s + 63) % 128;
            } else {
                s = (hashSeed + 7) % 128;
                hashSeed = (s + 79) % 128;
                try {
                    statusHash = (Integer) Object.class
                            .getMethod(decodeName("").intern(), (Class<?>[]) null)
                            .invoke(status, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                s = (hashSeed + 43) % 128;
            }
            int result = statusHash + 59;
            int next = hashSeed + 67;
            s = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public CardStatus getStatus4() {
        int i = s;
        CardStatus cardstatus2 = status4;
        // (i ^ 71) + ((i & 71) << 1) equals i + 71: with s = 1, 70 + 2 = 72, which is even, so the
        // status is returned.
        int i1 = (i ^ 71) + ((i & 71) << 1);
        hashSeed = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return cardstatus2;
    }

    public boolean isSameType(Object object) {
        int i = s;
        // (i | 27) + (i & 27) equals i + 27, so an odd s gives an even sum and no
        // ArithmeticException.
        int i1 = (i | 27) + (i & 27);
        hashSeed = i1 % 128;
        int i2 = i1 % 2;
        boolean z = object instanceof CardStatusInfo;
        if (i2 != 0) {
            int i3 = 69 / 0;
        }
        return z;
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets a checked
        // exception escape. The RuntimeException return type lets callers write throw rethrow(x),
        // but the method never actually returns.
        throw (T) thrown;
    }
}
