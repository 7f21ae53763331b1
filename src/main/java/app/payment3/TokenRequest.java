/*
 * A BaseRequest built from a card and a parameter map. equals treats any two TokenRequest objects
 * as equal through isSameType, and hashCode returns the constant 1, which stays consistent with
 * that equality. Every method also steps the static counters lastHash and guardState modulo 128,
 * using additions written in bitwise form.
 */
package app.payment3;

import arith.BitOps;

import java.util.Map;

public class TokenRequest extends BaseRequest {
    private static int lastHash;
    private static int guardState = 1;

    public TokenRequest(CardInfo2 card, Map<String, String> parameters) {
        super(card);
        setParameters(parameters);
    }

    @Override
    public boolean equals(Object obj) {
        int last = lastHash;
        // ((a | b) << 1) - (a ^ b) equals a + b, so sum is lastHash + 17. For example, lastHash 5
        // gives 42 - 20 = 22.
        int sum = ((last | 0x11) << 1) - (last ^ 0x11);
        int state = sum % 128;
        guardState = state;
        identical: {
            if (sum % 2 == 0) {
                int trap = 86 / 0;
                if (obj != this) {
                    break identical;
                }
            } else if (obj != this) {
                break identical;
            }
            int next = (((state | 0x1d) << 1) - (state ^ 0x1d)) % 128;
            lastHash = next;
            // (a ^ b | a & b) is a | b, and (~a & b | a & ~b) is a ^ b, so after works out to next
            // + 13.
            int after = ((next ^ 0xd | next & 0xd) << 1) - (~next & 0xd | next & ~0xd);
            guardState = after % 128;
            if (after % 2 == 0) {
                throw null;
            }
            return true;
        }
        if (obj instanceof TokenRequest) {
            TokenRequest other = (TokenRequest) obj;

            // isSameType is asked about this, which is a TokenRequest, so this branch is taken for
            // every TokenRequest argument. Fields and parameters are never compared.
            if (other.isSameType(this)) {
                int current = lastHash;
                int masked = current & 0x19;
                int combined = current ^ 0x19 | masked;
                // masked + (lastHash | 0x19) works out to lastHash + 25.
                guardState = ((masked & combined) + (combined | masked)) % 128;
                return true;
            }
            int current = lastHash;
            guardState = (((current | 9) << 1) - (current ^ 9)) % 128;
            lastHash = (guardState + 17) % 128;
            return false;
        }
        last += 7;
        guardState = last % 128;
        int next = guardState + 7;
        lastHash = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int last = lastHash;
        int mixed = BitOps.mixBits(last ^ 0x3b, ~-(-((last & 0x3b) << 1)), 1, 128);
        guardState = mixed;
        // (x ^ y) + ((x & y) << 1) is x + y, so next is mixed + 61.
        int next = (mixed ^ 0x3d) + ((mixed & 0x3d) << 1);
        lastHash = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // Because all TokenRequest objects are equal, a constant hash is required to keep hashCode
        // consistent with equals.
        return 1;
    }

    public boolean isSameType(Object obj) {
        int state = lastHash + 81;
        int next = state % 128;
        guardState = next;

        boolean sameType;

        if (state % 2 == 0) {
            // True for TokenRequest and its subclasses, and false for null.
            sameType = obj instanceof TokenRequest;
            int trap = 77 / 0;
        } else {
            sameType = obj instanceof TokenRequest;
        }
        next += 119;
        lastHash = next % 128;

        return sameType;
    }
}
