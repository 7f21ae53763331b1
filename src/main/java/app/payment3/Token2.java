/*
 * Request type built on BaseRequest, optionally from a CardInfo2, whose equality depends on type
 * alone. equals returns true for the same reference and otherwise defers to the other object's
 * matches, which only checks that its argument is a Token2. hashCode gives 0 or 1 from the parity
 * of a static counter. All three methods update two static counters shared by every instance.
 */
package app.payment3;

public class Token2 extends BaseRequest {
    // Opaque control-flow counters, only read and written by the members below
    private static int state = 1, counter;

    public Token2() {}
    public Token2(CardInfo2 card) { super(card); }

    @Override
    public boolean equals(Object obj) {
        int c0 = counter;
        int and0 = c0 & 21;
        // sum0 equals (counter + 21) % 128, because the AND plus the XOR-with-AND-removed is the
        // sum.
        int sum0 = (and0 + (c0 ^ 21 | and0)) % 128;
        state = sum0;
        if (obj == this) {
            int mix = Arith.Mod.subtract(c0 & 33, ~(c0 | 33), 1, 128);
            state = mix;
            int rot = (mix ^ 119 | mix & 119) << 1;
            int neg = -(~mix & 119 | mix & ~119);
            counter = (((rot | neg) << 1) - (neg ^ rot)) % 128;
            return true;
        }
        if (!(obj instanceof Token2)) {
            int c1 = Arith.Mod.subtract(sum0 & ~103 | ~sum0 & 103, ~((sum0 & 103) << 1), 1, 128);
            counter = c1;
            int x1 = c1 ^ 109;
            int a1 = (c1 & 109) << 1;
            int r1 = (x1 & a1) + (a1 | x1);
            state = r1 % 128;
            if (r1 % 2 == 0) {
                throw null;
            }
            return false;
        }
        // Here matches receives this, a Token2, so this test passes for any Token2 argument.
        if (!((Token2) obj).matches(this)) {
            int c2 = counter;
            int a2 = c2 & 37;
            int x2 = (c2 | 37) & ~a2;
            int s2 = a2 << 1;
            state = (((x2 | s2) << 1) - (x2 ^ s2)) % 128;
            return false;
        }
        counter = (state + 69) % 128;
        return true;
    }

    @Override
    public int hashCode() {
        int c3 = counter;
        int n1 = c3 & 37;
        int n2 = -(-(c3 | 37));
        // hc equals counter + 37; for example, counter 0 gives 37, which is odd, so 1 is returned.
        int hc = ((n1 | n2) << 1) - (n2 ^ n1);
        state = hc % 128;
        return hc % 2 == 0 ? 0 : 1;
    }

    public boolean matches(Object obj) {
        int s = state;
        int a = s ^ 93;
        int b = -(-((s & 93) << 1));
        int m = (a & b) + (a | b);
        counter = m % 128;
        // The result depends only on the type of obj, not on any field of either object.
        boolean result = obj instanceof Token2;
        if (m % 2 != 0) {
            int zero = 9 / 0;
        }
        counter = Arith.Mod.subtract(s & ~9 | ~s & 9, ~((s & 9) << 1), 1, 128);
        return result;
    }
}
