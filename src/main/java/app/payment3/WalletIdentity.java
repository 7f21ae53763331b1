/*
 * Represents the wallet as a card-style component, passing the WALLET component identifier to the
 * parent constructor along with the alias, state and owner. Equality goes by type, not by field:
 * equals returns true for the same object, and otherwise only when the argument is a
 * WalletIdentity whose isComponent accepts this one. isComponent accepts any WalletIdentity, so
 * any two instances compare equal whatever their alias, state or owner.
 */
package app.payment3;

import app.arith.BitOps;
import com.cysafen.cbp.generic.common.model.ComponentIdentifier;
import a.BaseCard;

/**
 * Wallet component identity; two instances are equal when each accepts the other via isComponent.
 */
public class WalletIdentity extends BaseCard {
    private static int lastIndex;
    private static int stateIndex = 1;

    public WalletIdentity(String alias, String state, String owner) {
        // The component type is fixed to WALLET; callers choose only the other three values.
        super(alias, state, ComponentIdentifier.WALLET.getValue(), owner);
    }

    @Override
    public boolean equals(Object o) {
        int state = stateIndex;
        int next = -2 - ~((state & 58) + (state | 58));
        lastIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        if (o == this) {
            int step = ((state ^ 97 | state & 97) << 1) - (state & ~97 | ~state & 97);
            lastIndex = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return true;
        }
        if (!(o instanceof WalletIdentity)) {
            int step = (((state | 63) << 1) - (state & ~63 | ~state & 63)) % 128;
            lastIndex = step;
            int after = ((step | 47) << 1) - (step ^ 47);
            stateIndex = after % 128;
            if (after % 2 == 0) {
                throw null;
            }
            return false;
        }

        // Delegates to the other object's isComponent, so a subclass that overrides it can make
        // equality one-sided.
        if (!((WalletIdentity) o).isComponent(this)) {
            int last = lastIndex;
            int both = last & 61;
            int either = last ^ 61 | both;
            stateIndex = (((both | either) << 1) - (either ^ both)) % 128;
            return false;
        }
        int current = stateIndex;
        lastIndex = BitOps.sumMod(current ^ 96, (current & 96) << 1, 1, 128);
        return true;
    }

    /**
     * Returns 1 for every instance, which keeps hashes consistent with equals, since equals treats
     * any two WalletIdentity objects alike.
     */
    @Override
    public int hashCode() {
        int last = lastIndex;
        int mixed = last ^ 41;
        int doubled = (last & 41 | mixed) << 1;
        int negated = -mixed;
        int step = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
        stateIndex = step;
        int low = step ^ 77;
        int high = -(-((step & 77) << 1));
        lastIndex = ((low ^ high) + ((low & high) << 1)) % 128;
        return 1;
    }

    /**
     * Accepts any WalletIdentity, including subclasses, and compares no field values; anything
     * else, null included, gives false.
     */
    @Override
    public boolean isComponent(Object o) {
        int state = stateIndex;
        int step = (state & 109) + (state | 109);
        lastIndex = step % 128;
        int parity = step % 2;
        boolean matches = o instanceof WalletIdentity;
        if (parity != 0) {
            throw null;
        }
        return matches;
    }
}
