/*
 * Holds one card's details for enrollment and defines value equality and hashing on those details.
 * The constructor passes a fixed primary-then-secondary card list, the callback and the parameters
 * to inherited setters, and it keeps the card itself. equals and hashCode read the card through
 * getCard2 and reach its methods by reflection. Every method also rewrites two static counters
 * that all instances share, and the parity of a value taken from them picks between branches.
 */
package app.payment3;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.usecase.enrollment.add.card.model.CardDetails;
import util.CounterMath;

import java.util.Map;

public class CardEnrollment3 extends BaseEntry {
    // Control-flow counters updated on every call
    private static int stateA = 1, stateB = 0;

    /**
     * Only the low 16 bits of this key matter, because decode casts each result to char.
     */
    private static long decryptKey = -8075109058858017776L;

    // Decodes an obfuscated string: the first char is the seed, the rest is the payload
    private static String decode(String encoded) {
        stateA = (stateB + 3) % 128;
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char seed = chars[0];
        char[] out = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            // Payload char i is XORed with seed times i and with the key, so the output is one
            // char shorter than the input.
            out[i - 1] = (char)((int)(chars[i] ^ (seed * i) ^ decryptKey));
        }
        String res = new String(out);
        int temp = stateB;
        temp += 55;
        stateA = temp % 128;
        if (temp % 2 == 0) {
            throw null;
        }
        return res;
    }

    /**
     * The card details passed to the constructor, and the only field that equals and hashCode
     * compare.
     */
    private CardDetails card2;

    public CardEnrollment3(final CardDetails card1, final IResultCallback callback, final Map<String, String> params) {
        this.setCards(new CardModel[]{CardModel.PRIMARY, CardModel.SECONDARY});
        this.setService(callback);
        this.card2 = card1;
        this.setParameters(params);
    }

    @Override
    public boolean equals(final Object o) {
        try {
            int s = stateB;
            // This expression reduces to stateB + 49; for example, stateB 0 gives v = 49, which is
            // odd, so the else branch runs.
            int v = ((s ^ 0x31 | s & 0x31) << 1) - ~-(~s & 0x31 | s & ~0x31) - 1;
            stateA = v % 128;
            boolean gate;
            if (v % 2 == 0) {
                int trap = 88 / 0;
                gate = (o == this);
            } else {
                gate = (o == this);
            }
            if (gate) {
                stateB = ((stateA & 0x5b) + (-(-(stateA ^ 0x5b | stateA & 0x5b)))) % 128;
                stateA = (-2 - ~((stateB ^ 0x22) + ((stateB & 0x22) << 1))) % 128;
                return true;
            }
            if (!(o instanceof CardEnrollment3)) {
                int low = stateA & 0x6d;
                int high = stateA ^ 0x6d | low;
                stateB = ((low ^ high) + ((low & high) << 1)) % 128;
                stateB = (((stateA | 0x57) << 1) - (stateA & ~0x57 | ~stateA & 0x57)) % 128;
                return false;
            }
            final CardEnrollment3 card = (CardEnrollment3)o;
            // Asking the other object through canEqual lets a subclass that overrides it refuse
            // equality, which keeps the result the same in both directions.
            if (!card.canEqual(this)) {
                stateA = (((stateB | 0x5d) << 1) - (stateB ^ 0x5d)) % 128;
                return false;
            }
            final CardDetails cardDetails = this.getCard2();
            final CardDetails cardDetails2 = card.getCard2();
            boolean matches;
            // The null check makes two null cards equal, while a null card never equals a non-null
            // one.
            if (cardDetails == null) {
                int b = stateB;
                int hv3 = b ^ 0x15;
                stateA = CounterMath.combine((b & 0x15 | hv3) << 1, ~-hv3, 1, 128);
                matches = cardDetails2 == null;
                if (!matches) {
                    int hv4 = b | 0x1f;
                    stateA = CounterMath.combine(hv4 << 1, ~-(~(b & 0x1f) & hv4), 1, 128);
                }
            } else {
                int shifted = stateA + 10;
                stateB = (~shifted + (shifted << 1)) % 128;
                int w = ((stateB ^ 0x51 | stateB & 0x51) << 1) - ~-(stateB & ~0x51 | ~stateB & 0x51) - 1;
                stateA = w % 128;
                try {
                    if (w % 2 == 0) {
                        Object[] args = new Object[1];
                        args[1] = cardDetails2;
                        Class<?>[] classes = new Class[0];
                        classes[0] = Object.class;
                        matches = (Boolean) Object.class.getMethod(decode("").intern(), classes).invoke(cardDetails, args);
                    } else {
                        Object[] args = {cardDetails2};
                        // Looks up a method on Object that takes one Object, by its decoded name,
                        // and invokes it on this card with the other card as the argument.
                        matches = (Boolean) Object.class.getMethod(decode("").intern(), Object.class).invoke(cardDetails, args);
                    }
                } catch (Throwable e) {
                    // Reflection wraps a failure inside the invoked method in its cause, so
                    // rethrowing the cause gives callers the card's own exception.
                    Throwable t2 = e.getCause();
                    if (t2 != null) {
                        throw t2;
                    } else {
                        throw e;
                    }
                }
            }
            if (!matches) {
                int masked = stateA & 0x71;
                int f = masked - ~-(-(stateA ^ 0x71 | masked)) - 1;
                stateB = f % 128;
                if (f % 2 != 0) {
                    throw null;
                }
                return false;
            }
            int x = stateB ^ 0x39;
            int y = -(-((stateB & 0x39) << 1));
            int z = ((x | y) << 1) - (y ^ x);
            stateA = z % 128;
            if (z % 2 == 0) {
                throw null;
            }
            return true;
        } catch (Throwable thrown) {
            // Sends any checked throwable through rethrow so the method signature needs no throws
            // clause.
            throw rethrow(thrown);
        }
    }

    public CardDetails getCard2() {
        // This works out to stateB + 119, so stateB 0 gives 119.
        int v = (stateB ^ 0x77) + ((stateB & 0x77) << 1);
        stateA = v % 128;
        int fille = v % 2;
        final CardDetails card2 = this.card2;
        if (fille == 0) {
            int trap = 58 / 0;
        }
        return card2;
    }

    @Override
    public int hashCode() {
        try {
            int hashCode;
            int s = stateB;
            // This works out to stateB + 51; stateB 0 gives 51, which is odd, so the seed is 59.
            int v = (s & 0x34) + (s | 0x34) - 1;
            stateA = v % 128;
            boolean gate = v % 2 != 0;
            final CardDetails cardDetails = this.getCard2();
            int hc7 = 0;
            if (gate) {
                hc7 = 59;
            } else {
                hc7 = 64;
            }
            if (cardDetails != null) {
                int w = -2 - ~(((stateA | 0x10) << 1) - (stateA ^ 0x10));
                stateB = w % 128;
                boolean gate69 = w % 2 != 0;
                try {
                    if (gate69) {
                        ((Integer) Object.class.getMethod(decode("").intern(), (Class<?>[]) null)
                                .invoke(cardDetails, (Object[]) null)).intValue();
                        throw null;
                    }
                    // Gets the card's hash from a reflective no-argument method on Object, looked
                    // up by its decoded name.
                    hashCode = (Integer) Object.class.getMethod(decode("").intern(), (Class<?>[]) null)
                            .invoke(cardDetails, (Object[]) null);
                } catch (Throwable e2) {
                    Throwable t = e2.getCause();
                    if (t != null) throw t;
                    throw e2;
                }
                int masked = stateA & 0x6d;
                stateB = (masked + (stateA ^ 0x6d | masked)) % 128;
            } else {
                int masked = stateA & 0x39;
                stateB = (masked + (stateA ^ 0x39 | masked)) % 128;
                // A null card adds the constant 43 to the seed.
                hashCode = 43;
            }
            int p = (hc7 ^ hashCode | hc7 & hashCode) << 1;
            int q = -(hashCode & ~hc7 | ~hashCode & hc7);
            // p and q add up to hc7 + hashCode, with the usual int wraparound; for example, seed
            // 59 with a null card gives 102.
            int result = (p ^ q) + ((q & p) << 1);
            int r = (stateB & ~1 | ~stateB & 1) + ((stateB & 1) << 1);
            stateA = r % 128;
            if (r % 2 == 0) {
                throw null;
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public boolean canEqual(final Object obj) {
        int s = stateA + 36;
        // ~s + 2s equals s - 1, so v is stateA + 35.
        int v = ~s + (s << 1);
        stateB = v % 128;
        boolean b = v % 2 != 0;
        boolean b2  = obj instanceof CardEnrollment3;
        boolean result = false;
        if (!b) {
            result = b2;
        }
        else {
            // The result is only the instanceof test and does not depend on the counters.
            result = b2;
            throw null;
        }
        return result;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so checked throwables get out without a declaration; the RuntimeException
        // return type lets callers write throw rethrow(...), though this method never returns.
        throw (T) thrown;
    }
}
