/*
 * Models an account entry whose card set is always the single card-list model and whose request
 * category is always the account-entry event, optionally holding a result listener. equals()
 * relies on isSameType() and hasCallback(): another Account3 counts as equal only when both have,
 * or both lack, a listener. setAttributes() passes data to the base entry and then submits, but
 * only for entries built with a listener. Every method also rewrites the static integers date and
 * counter, reduced modulo 128, whose parity chooses among branches.
 */
package app.payment3;

import analytics.EventCategory;
import analytics.ConfigFields;

import com.cysafen.cbp.application.ResultListener;
import com.cysafen.cbp.generic.common.model.CardModel;
import counters.CounterMath;

import java.util.Map;

/**
 * Account entry that always holds the single card-list model. Equality depends only on type and
 * on whether a callback was supplied.
 */
public class Account3 extends BaseEntry {
    /**
     * Leaves callbackFlag false, so hasCallback() reports false and setAttributes() ignores its
     * data.
     */
    public Account3(String cardName) {
        setTitle(cardName);
        setCards(new CardModel[] {CardModel.CARD_LIST});
        setRequest(EventCategory.ACCOUNT_ENTRY);
    }

    /**
     * The only place callbackFlag becomes true; the listener is stored through setService before
     * the card set and request are fixed.
     */
    public Account3(String cardName, ResultListener callback) {
        setTitle(cardName);
        setService(callback);
        callbackFlag = true;
        setCards(new CardModel[] {CardModel.CARD_LIST});
        setRequest(EventCategory.ACCOUNT_ENTRY);
    }

    @Override
    public boolean equals(Object object) {
        int guard = counter;
        boolean result = true;
        date = CounterMath.subtractMod((guard | 3) << 1, ~-(guard ^ 3), 1, 128);
        // For the same reference the result depends on the parity of the sum derived from counter:
        // odd gives true, even gives false.
        if (object == this) {
            int both = guard & 0x71;
            int either = -(-(guard ^ 0x71 | both));
            int sum = (both ^ either) + ((both & either) << 1);
            date = sum % 128;
            return sum % 2 == 0 ? false : result;
        }
        if (object instanceof Account3) {
            Account3 tmp = (Account3) object;
            // The argument is this, which is always an Account3, so this test fails only if
            // isSameType itself throws.
            if (!tmp.isSameType(this)) {
                int current = counter;
                int both = current & 0x57;
                int either = current ^ 0x57 | both;
                int next = (((both | either) << 1) - (either ^ both)) % 128;
                date = next;
                int xored = next & ~0x5d | ~next & 0x5d;
                int carry = (next & 0x5d) << 1;
                int sum = (xored ^ carry) + ((xored & carry) << 1);
                counter = sum % 128;
                if (sum % 2 != 0) {
                    int trap = 19 / 0;
                }
                return false;
            }
            // Entries that differ only in whether a listener was supplied compare unequal.
            if (hasCallback() != tmp.hasCallback()) {
                int current = counter;
                date = CounterMath.subtractMod(current ^ 0xb, ~((current & 0xb) << 1), 1, 128);
                return false;
            }
            int current = counter;
            int doubled = (current ^ 0x59 | current & 0x59) << 1;
            int negated = -(~current & 0x59 | current & ~0x59);
            int sum = (doubled ^ negated) + ((negated & doubled) << 1);
            date = sum % 128;
            if (sum % 2 == 0) {
                throw null;
            }
            return true;
        }
        // Reached for any non-Account3 argument, including null, since instanceof is false for
        // null.
        int xored = guard ^ 0x31;
        int carry = (guard & 0x31) << 1;
        int next = ((xored ^ carry) + ((xored & carry) << 1)) % 128;
        date = next;
        int mixed = next ^ 0x6b;
        int shifted = -(-((next & 0x6b) << 1));
        int sum = ((mixed | shifted) << 1) - (mixed ^ shifted);
        counter = sum % 128;
        if (sum % 2 != 0) {
            int trap = 19 / 0;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int guard = counter;
        int both = guard & 0x35;
        int either = -(-(guard ^ 0x35 | both));
        int sum = ((both | either) << 1) - (either ^ both);
        date = sum % 128;
        int parity = sum % 2;
        boolean withCallback = hasCallback();
        // The hash is base plus offset: base is 0 or 59 by the parity of sum; offset is 97 without
        // a listener, otherwise 111 or 79 by the parity of next.
        int base = parity == 0 ? 0 : 59;
        int offset;
        if (!withCallback) {
            int current = counter;
            date = ((current & 0x3f) + (current | 0x3f)) % 128;
            offset = 97;
        } else {
            int current = date;
            int next = ((current ^ 5 | current & 5) << 1) - (~current & 5 | current & ~5);
            int wrapped = next % 128;
            counter = wrapped;
            if (next % 2 != 0) {
                offset = 111;
            } else {
                offset = 79;
            }
            wrapped += 67;
            date = wrapped % 128;
        }
        // This expression reduces to base + offset, e.g. base 59 with no listener gives 59 + 97 =
        // 156, and base 0 gives 97.
        int result = (~offset & base | ~base & offset) - ~((base & offset) << 1) - 1;
        int current = counter;
        date = ((current & 0x3d) + (current | 0x3d)) % 128;
        return result;
    }

    /**
     * Attributes are applied before submit() in both listener branches, so the submission sees the
     * new data.
     */
    public void setAttributes(Map<ConfigFields, Object> data) {
        int guard = counter;
        date = (((guard ^ 0x7d | guard & 0x7d) << 1) - (guard & ~0x7d | ~guard & 0x7d)) % 128;
        if (callbackFlag) {
            int both = guard & 0x3b;
            int xored = (guard | 0x3b) & ~both;
            int carry = both << 1;
            int sum = (xored ^ carry) + ((xored & carry) << 1);
            date = sum % 128;
            if (sum % 2 == 0) {
                super.setAttributes(data);
                this.submit();
                throw null;
            }
            super.setAttributes(data);
            this.submit();
            int current = date;
            int doubled = (current ^ 0x69 | current & 0x69) << 1;
            int negated = -(~current & 0x69 | current & ~0x69);
            counter = ((doubled & negated) + (negated | doubled)) % 128;
        }
        // Runs for both kinds of entry, after any forwarding.
        int current = date;
        int both = current & 0x5d;
        int sum = both + (current ^ 0x5d | both);
        counter = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
    }

    /**
     * Returns the flag set by the two-argument constructor; the counter update before it decides
     * whether the read is reached.
     */
    public boolean hasCallback() {
        int sum = counter + 115;
        int next = sum % 128;
        date = next;
        if (sum % 2 == 0) {
            throw null;
        }
        boolean result = callbackFlag;
        int both = next & 0x7b;
        int xored = (next | 0x7b) & ~both;
        int carry = both << 1;
        counter = (((xored | carry) << 1) - (carry ^ xored)) % 128;
        return result;
    }

    /**
     * Compares only the argument's runtime type; null yields false.
     */
    public boolean isSameType(Object object) {
        int current = date;
        counter = (current + 21) % 128;
        boolean result = object instanceof Account3;
        int sum = ((current ^ 3 | current & 3) << 1) - ~-(~current & 3 | current & ~3) - 1;
        counter = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return result;
    }

    // Obfuscation counters; their parity decides the trap branches.
    private static int date = 1;

    /**
     * Static, so one value is shared by every Account3 and rewritten by each method call.
     */
    private static int counter;

    /**
     * Written only by the listener constructor and never reset.
     */
    private boolean callbackFlag = false;
}
