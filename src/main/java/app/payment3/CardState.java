/*
 * Base type whose accessors return fixed defaults: code 0, a 30000 ms timeout, scheme NONE, status
 * STOPPED, and enabled false. Every call also rewrites the static counters stateIndex and
 * stateCounter, which all subclasses and instances share. The counter updates rely on bit
 * identities: (a & b) + (a | b) and ((a | b) << 1) - (a ^ b) both equal a + b. isStatusAllowed and
 * isLocked ignore card data and return the parity of a counter-derived sum, so their answers
 * depend only on the order of earlier calls.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.CardStatus;

import arithmetic.BitOps;
import app.payment2.CardScheme;

public abstract class CardState {

    private static int stateIndex = 0;

    public static final int DEFAULT_CODE = 0;

    private static int stateCounter = 1;

    protected static final int TIMEOUT_MS = 30000;

    public int getDefaultCode() {
        int localStateIndex = stateIndex;
        stateCounter = BitOps.addMod((localStateIndex ^ 74), ((localStateIndex & 74) << 1), 1, 128);
        int lowMask = localStateIndex & 15;
        // The double negation leaves stateIndex | 15, so n below equals stateIndex + 15; with
        // stateIndex = 0, n is 15.
        int highMask = -(-(localStateIndex | 15));
        int n = (lowMask & highMask) + (highMask | lowMask);
        stateCounter = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
        return DEFAULT_CODE;
    }

    /**
     * The status argument is never read. The result is true when stateCounter + 45 is odd, that
     * is, when stateCounter is even; stateCounter = 1 gives 46 and false.
     */
    public boolean isStatusAllowed(CardStatus status) {
        int filterMask = stateCounter;
        int filterBitsAny = (filterMask & 45) + (filterMask | 45);
        stateIndex = filterBitsAny % 128;
        boolean isAnySet = filterBitsAny % 2 != 0;
        int filterMask68 = filterMask & ~35 | ~filterMask & 35;
        int filterMaskAny68 = (filterMask & 35) << 1;
        // This reduces to stateCounter + 35 and replaces the stateIndex written above.
        stateIndex = (((filterMask68 | filterMaskAny68) << 1) - (filterMaskAny68 ^ filterMask68)) % 128;
        return isAnySet;
    }

    /**
     * The expression simplifies to stateCounter + 125, so the result is true when stateCounter is
     * even. With stateCounter = 1 the sum is 126: the method returns false and sets stateIndex to
     * 126.
     */
    public boolean isLocked() {
        int filterMaskAny4 = stateCounter;
        int filterLockedOff = filterMaskAny4 & 125;
        int filterLockedAnyOff = (filterMaskAny4 ^ 125 | filterLockedOff) << 1;
        int filterLockedAnyOff3 = -((filterMaskAny4 | 125) & ~filterLockedOff);
        int filterLockedAnyOff4 = (filterLockedAnyOff ^ filterLockedAnyOff3) + ((filterLockedAnyOff3 & filterLockedAnyOff) << 1);
        stateIndex = filterLockedAnyOff4 % 128;
        return filterLockedAnyOff4 % 2 != 0;
    }

    public long getTimeout() {
        int localStateIndex = stateIndex;
        // Together with the next two lines this computes stateIndex + 5, which becomes the new
        // stateCounter; the timeout returned does not depend on it.
        int localStateCounter = (localStateIndex | 5) << 1;
        int localStateCounter46 = -(localStateIndex ^ 5);
        int filterResultTimeout5 = (localStateCounter ^ localStateCounter46) + ((localStateCounter46 & localStateCounter) << 1);
        stateCounter = filterResultTimeout5 % 128;
        if (filterResultTimeout5 % 2 == 0) {
            int unused = 45 / 0;
        }
        return TIMEOUT_MS;
    }

    public CardScheme getDefaultMode() {
        // Since -2 - ~x equals x - 1, this is stateCounter + 83.
        int localStateCounter = -2 - ~(stateCounter + 84);
        stateIndex = localStateCounter % 128;
        if (localStateCounter % 2 != 0) {
            CardScheme unusedScheme = CardScheme.NONE;
            throw null;
        }
        CardScheme scheme = CardScheme.NONE;
        int localStateIndex = stateIndex;
        int localStateIndex49 = ((localStateIndex | 113) << 1) - (localStateIndex ^ 113);
        stateCounter = localStateIndex49 % 128;
        if (localStateIndex49 % 2 == 0) {
            throw null;
        }
        return scheme;
    }

    public CardStatus getDefaultStatus() {
        int var95 = stateIndex;
        // Equals stateIndex + 47.
        int localStateIndex45 = (var95 & 47) + (var95 | 47);
        stateCounter = localStateIndex45 % 128;
        if (localStateIndex45 % 2 == 0) {
            CardStatus unusedStatus = CardStatus.VOID;
            throw null;
        }
        return CardStatus.STOPPED;
    }

    public boolean isEnabled() {
        int localStateIndex = stateIndex;
        int combined = localStateIndex | 27;
        // This stateCounter value (stateIndex + 27) is replaced by stateIndex + 33 computed just
        // below.
        stateCounter = ((combined << 1) - (combined & ~(localStateIndex & 27))) % 128;
        int shared = localStateIndex & 33;
        int doubled = (localStateIndex ^ 33 | shared) << 1;
        int negated = -((localStateIndex | 33) & ~shared);
        int localStateIndex2 = (doubled & negated) + (negated | doubled);
        stateCounter = localStateIndex2 % 128;
        if (localStateIndex2 % 2 == 0) {
            throw null;
        }
        return false;
    }
}
