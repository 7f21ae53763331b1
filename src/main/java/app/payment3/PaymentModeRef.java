/*
 * Wraps a PaymentMode. The callback constructor registers the callback and the payment-mode card
 * with the inherited entry; the no-argument constructor sets nothing. equals and hashCode pass the
 * work to the mode through reflective calls to Object methods whose names come from decryptString.
 * Every method moves the static counter and lastPhase, which all instances share; their parity
 * chooses branches, some of which throw.
 */
package app.payment3;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.PaymentMode;

public class PaymentModeRef extends BaseEntry {

    // Counters stepped on every call; their parity picks the branches below.
    private static int counter = 1;
    private static int lastPhase;

    PaymentMode mode;

    /**
     * XORed, cut down to a char, into every decoded character.
     */
    private static long key = (long) 3883987766007574359L;

    /**
     * The first input character is a per-string key. Each later character c[i] is XORed with i
     * times that key and with key, so the output is one character shorter; a 5-character input
     * yields 4. The input must hold at least that leading character.
     */
    private static String decryptString(String s) {
        lastPhase = (counter + 115) % 128;
        char[] c = (s != null) ? s.toCharArray() : null;
        char _key = c[0];
        char[] decode = new char[c.length - 1];
        for (int i = 1; i < c.length; counter = (lastPhase + 79) % 128) {
            decode[i - 1] = (char) (c[i] ^ i * _key ^ key);
            i++;
        }
        return new String(decode);
    }

    public PaymentModeRef() {
    }

    public PaymentModeRef(PaymentMode mode, IResultCallback callback) {
        setService(callback);
        setCards(new CardModel[] {CardModel.PAYMENT_MODE});
        this.mode = mode;
    }

    @Override
    public boolean equals(final Object o) {
        int s = counter;
        int c = s & 0x13;
        // Simplifies to s + 19. With counter 1 this gives 20, which is even, so the comparison
        // goes on.
        int t = ((s ^ 0x13 | c) << 1) + (-(~c & (s | 0x13)));
        lastPhase = t % 128;
        if (t % 2 != 0) {
            throw null;
        }
        if (o == this) {
            int v = (lastPhase & 0x6C) + (lastPhase | 0x6C) - 1;
            counter = v % 128;
            if (v % 2 == 0) {
                // deliberately throws ArithmeticException
                int crash = 4 / 0;
            }
            return true;
        }
        if (!(o instanceof PaymentModeRef)) {
            // Any object that is not a PaymentModeRef, null included, is unequal.
            lastPhase = ((s & 0x4D) + (s | 0x4D)) % 128;
            return false;
        }

        final PaymentModeRef other = (PaymentModeRef) o;
        // The other object's canEqual decides whether the comparison may go on, so a subclass can
        // decline.
        if (other.canEqual((Object) this)) {
            final PaymentMode this$mode = getMode();
            final PaymentMode other$mode = other.getMode();
            // Two null modes count as equal and reach the final parity step.
            if (this$mode == null) {
                int x = counter;
                int v = x ^ 7;
                int z = (x & 7 | v) << 1;
                int b = -v;
                // z + b reduces to x + 7; a counter of 1 gives 8, which is even, so the null check
                // on the other mode follows.
                int w = ((z | b) << 1) - (z ^ b);
                int p = w % 128;
                lastPhase = p;
                if (w % 2 != 0) {
                    throw null;
                }
                if (other$mode != null) {
                    int q = p & 0x5D;
                    int r = (p | 0x5D) & ~q;
                    int u = -(-(q << 1));
                    counter = ((r ^ u) + ((r & u) << 1)) % 128;
                    x = lastPhase;
                    counter = ((x ^ 0x57) + ((x & 0x57) << 1)) % 128;
                    return false;
                }
            } else {
                int x = lastPhase;
                int v = (x ^ 0x35 | x & 0x35) << 1;
                int z = -(~x & 0x35 | x & ~0x35);
                lastPhase = ((counter = ((v & z) + (z | v)) % 128) + 39) % 128;
                boolean ret;
                try {
                    // Passes the other mode as the only argument to the Object method named by
                    // decryptString, called on this mode.
                    Object[] data = new Object[] {other$mode};
                    ret = (Boolean) Object.class
                        .getMethod(decryptString("").intern(), Object.class)
                        .invoke(this$mode, data);
                } catch (Throwable throwable) {
                    // Rethrows the invoked method's own exception when reflection wrapped it,
                    // otherwise the reflection error.
                    Throwable code = throwable.getCause();
                    if (code != null) throw sneakyThrow(code);
                    else throw sneakyThrow(throwable);
                }
                if (!ret) {
                    x = lastPhase;
                    counter = ((x ^ 0x57) + ((x & 0x57) << 1)) % 128;
                    return false;
                }
            }
            // b is x + 71 mod 128; only an even value reaches return true.
            int x = counter;
            int v = x & ~0x47 | ~x & 0x47;
            int z = -(-((x & 0x47) << 1));
            int b = ((v | z) << 1) - (z ^ v);
            lastPhase = b % 128;
            if (b % 2 != 0) {
                throw null;
            }
            return true;
        }
        int x = counter;
        lastPhase = ((x ^ 0x57) + ((x & 0x57) << 1)) % 128;
        // Overwrites the value set just above with x + 39 mod 128.
        lastPhase = ((x & 0x27) + (x | 0x27)) % 128;
        return false;
    }

    @Override
    public int hashCode() {
        // Steps lastPhase to counter + 81 before the mode is read.
        lastPhase = (counter + 81) % 128;
        final PaymentMode $mode = this.getMode();
        int result;
        if ($mode == null) {
            int x = lastPhase;
            int z = x & 0x11;
            int v = ~z & (x | 0x11);
            int b = z << 1;
            int w = (v & b) + (b | v);
            counter = w % 128;
            // A null mode contributes the constant 62 or 43, picked by the parity of w.
            result = w % 2 == 0 ? 62 : 43;
            int p = x & ~0x1F | ~x & 0x1F;
            int q = -(-((x & 0x1F) << 1));
            counter = ((p ^ q) + ((q & p) << 1)) % 128;
        } else {
            int z = counter;
            // x is z + 77 mod 128, and v is x + 35, whose parity chooses the reflective path.
            int x = ((z & ~0x4D | ~z & 0x4D) + ((z & 0x4D) << 1)) % 128;
            lastPhase = x;
            int v = (x ^ 0x23) + ((x & 0x23) << 1);
            counter = v % 128;
            try {
                if (v % 2 == 0) {
                    ((Integer) Object.class
                        .getMethod(decryptString("").intern(), (Class<?>[]) null)
                        .invoke($mode, (Object[]) null)).intValue();
                    throw null;
                }
                result = (Integer) Object.class
                    .getMethod(decryptString("").intern(), (Class<?>[]) null)
                    .invoke($mode, (Object[]) null);
            } catch (Throwable throwable) {
                Throwable code = throwable.getCause();
                if (code != null) throw sneakyThrow(code);
                else throw sneakyThrow(throwable);
            }
        }
        // -~-(-result) is result + 1, and -2 - ~y is y - 1, so hash equals result + 59. A null
        // mode with 43 hashes to 102.
        int a = -~-(-result);
        int hash = -2 - ~(((0x3B | a) << 1) - (a ^ 0x3B));
        int x = counter;
        int z = x & 0x23;
        int b = -(-(x | 0x23));
        lastPhase = ((z ^ b) + ((b & z) << 1)) % 128;
        return hash;
    }

    public PaymentMode getMode() {
        int x = counter;
        // w is x + 13; counter 1 gives 14, which is even, so the mode is returned.
        int y = (x | 0x0D) << 1;
        int z = -(~x & 0x0D | x & ~0x0D);
        int w = ((y | z) << 1) - (z ^ y);
        lastPhase = w % 128;
        if (w % 2 != 0) {
            throw null;
        }
        return this.mode;
    }

    public boolean canEqual(final Object other) {
        int h = lastPhase;
        // The counter is first set to h + 103 mod 128, then replaced by h + 3 mod 128; the
        // returned value depends only on instanceof.
        counter = (h & 0x67) + (h ^ 0x67 | h & 0x67);
        counter = counter % 128;
        boolean canEqual = other instanceof PaymentModeRef;
        h = lastPhase;
        int i = h & 3;
        counter = (((h | 3) & ~i) + (i << 1)) % 128;
        if (counter % 2 == 0) {
            // deliberately throws ArithmeticException
            int crash = 66 / 0;
        }
        return canEqual;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so any throwable leaves unchanged; the return type only lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
