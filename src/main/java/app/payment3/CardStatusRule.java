/*
 * Implements a card policy that accepts only the PERSONALIZED_WITHOUT_CVM status, gives it as the
 * default status, reports 1 as the default code, and reports the card as locked and enabled. Every
 * method also updates the shared static counters stateA and stateB. Each update adds a constant
 * through bitwise identities and takes the result modulo 128.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.CardStatus;

import arith.BitOps;

public class CardStatusRule extends CardPolicyBase {

    public static final int DEFAULT_CODE2 = 1;
    private static int stateA = 1;
    private static int stateB = 0;

    @Override
    public int getDefaultCode() {
        // Computes (stateB + 27) % 128 into stateA, then adds 13 to that for stateB; with stateB =
        // 0 this gives stateA = 27 and stateB = (9 + 31) % 128 = 40.
        int current = stateB;
        int xor = current ^ 27;
        int carry = -(-((current & 27) << 1));
        int next = ((xor ^ carry) + ((carry & xor) << 1)) % 128;
        stateA = next;
        stateB = ((next & 13) + (next | 13)) % 128;
        return 1;
    }

    @Override
    public boolean isStatusAllowed(CardStatus status) {
        int next = stateA + 107;
        stateB = next % 128;
        int parity = next % 2;
        boolean allowed = false;
        // Both branches compare status with PERSONALIZED_WITHOUT_CVM by identity. A match falls
        // through and returns true, and a mismatch breaks out of the block to return false.
        notMatched: {
            if (parity != 0) {
                CardStatus expected = CardStatus.PERSONALIZED_WITHOUT_CVM;
                int unused = 79 / 0;
                if (status != expected) {
                    break notMatched;
                }
            } else if (status != CardStatus.PERSONALIZED_WITHOUT_CVM) {
                break notMatched;
            }
            int current = stateB;
            int low = current & 13;
            stateA = (low + (current ^ 13 | low)) % 128;
            allowed = true;
            int latest = stateB;
            // Uses the identity ((x | 3) << 1) - (x ^ 3) = x + 3; with stateB = 10 this gives 22 -
            // 9 = 13.
            stateA = (((latest | 3) << 1) - (latest ^ 3)) % 128;
            return allowed;
        }
        int current = stateB;
        int low = current & 51;
        int doubled = (current ^ 51 | low) << 1;
        int negated = -((current | 51) & ~low);
        stateA = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        int latest = stateB;
        stateA = (((latest | 3) << 1) - (latest ^ 3)) % 128;
        return allowed;
    }

    @Override
    public boolean isLocked() {
        int i = stateA;
        int xor = i ^ 13;
        // Sets stateB to stateA + 13, which the next line overwrites with (stateA + 47) % 128.
        stateB = (((i & 13 | xor) << 1) - xor) % 128;
        int next = i + 47;
        stateB = next % 128;
        if (next % 2 != 0) {
            int unused = 99 / 0;
        }
        return true;
    }

    @Override
    public CardStatus getDefaultStatus() {
        int i = stateA;
        int doubled = (i ^ 79 | i & 79) << 1;
        int negated = -(~i & 79 | i & ~79);
        stateB = ((doubled & negated) + (negated | doubled)) % 128;
        CardStatus status = CardStatus.PERSONALIZED_WITHOUT_CVM;
        int next = stateA + 91;
        stateB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return status;
    }

    @Override
    public boolean isEnabled() {
        int i = stateB;
        stateA = BitOps.sumMod(i & 74, i | 74, 1, 128);
        int xor = i ^ 73;
        int carry = -(-((i & 73) << 1));
        // Produces i + 73, which goes into stateA modulo 128 and replaces the value set from
        // BitOps.sumMod.
        int next = ((xor | carry) << 1) - (carry ^ xor);
        stateA = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return true;
    }
}
