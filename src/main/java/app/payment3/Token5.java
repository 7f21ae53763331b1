/*
 * Token entry that, when constructed, resolves the dispatcher registered under the card name,
 * takes the default status from that dispatcher's card policy and submits itself. Any two Token5
 * instances compare equal unless the type check throws, matching a constant hash of 1. Comparison,
 * hashing and the type check all step two static counters, and the type check throws
 * NullPointerException when its computed value is odd.
 */
package app.payment3;

import analytics.EventCategory;

import counters.CounterMath;

public class Token5 extends BaseEntry {

    public Token5(String cardName) {
        setTitle(cardName);
        setRequest(EventCategory.TOKEN_ENTRY);

        EventDispatcher3 card = EventBus.getByName(cardName);
        setCardStatus(ServiceLocator.getPolicyRegistry().getCardPolicy(card.getId()).getDefaultStatus());
        // submit runs inside the constructor after the status is set, so creating a Token5 already
        // submits it.
        submit();
    }

    @Override
    public boolean equals(Object object) {
        int guard = stage;
        int next = (guard + 15) % 128;
        phase = next;
        if (object == this) {
            int both = next & 0x53;
            int doubled = (next ^ 0x53 | both) << 1;
            int negated = -(~both & (next | 0x53));
            stage = ((doubled & negated) + (doubled | negated)) % 128;
            return true;
        }
        // No field is compared: any Token5 that passes isSameType counts as equal to this one.
        if (!(object instanceof Token5)) {
            int sum = (guard ^ 0x7a) + ((guard & 0x7a) << 1);
            phase = (~sum + (sum << 1)) % 128;
            return false;
        }
        if (!((Token5) object).isSameType(this)) {
            int current = phase;
            int sum = (current ^ 0x20) + ((current & 0x20) << 1);
            stage = (~sum + (sum << 1)) % 128;
            stage = CounterMath.subtractMod(current & 0x1d, ~-(-(current | 0x1d)), 1, 128);
            return false;
        }
        phase = (stage + 105) % 128;
        return true;
    }

    @Override
    public int hashCode() {
        int guard = stage;
        stage = ((phase = ((guard & 0x77) + (guard | 0x77)) % 128) + 59) % 128;
        // A constant hash keeps hashCode consistent with equals, which treats all Token5 instances
        // as equal.
        return 1;
    }

    public boolean isSameType(Object object) {
        int guard = phase;
        // next is phase + 107; an odd value, that is an even phase, throws NullPointerException
        // before the instanceof result is returned.
        int next = ((guard | 0x6b) << 1) - (~guard & 0x6b | guard & ~0x6b);
        stage = next % 128;
        int parity = next % 2;
        boolean result = object instanceof Token5;
        if (parity != 0) {
            throw null;
        }
        return result;
    }

    // Obfuscation counters; their parity decides the trap branches.
    private static int phase = 1;

    private static int stage;

}
