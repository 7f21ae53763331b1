/*
 * Handles an IdentityToken event by turning its FAILURE_CODE attribute into a Failure and its
 * MESSAGE attribute into text. Both are reported to the store from ServiceLocator. When the
 * failure handler is enabled, the Failure is also passed to it. Two static counters, stateA and
 * stateB, are rewritten modulo 128 on most steps, and onCardEvent branches on their parity.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

import analytics.ConfigFields;

import java.util.Map;

import numeric.Arithmetic;

@Logged
public class CardEventHandler7 {

    /**
     * Reads FAILURE_CODE, casts it to String and converts it with Failure.fromString; a non-String
     * attribute value would fail the cast.
     */
    private Failure resolveCardType(IdentityToken e) {
        int current = stateB;
        // (x ^ 0x33) + ((x & 0x33) << 1) equals x + 0x33, so with stateB at its initial 1 this
        // stores 52.
        stateA = ((current ^ 0x33) + ((current & 0x33) << 1)) % 128;
        Failure type = Failure.fromString((String) e.getAttributes().get(ConfigFields.FAILURE_CODE));
        int next = stateA + 81;
        stateB = next % 128;
        if (next % 2 == 0) {
            int unused = 92 / 0;
        }
        return type;
    }

    @HandlerAnnotation(getIndexes = -2147483648)
    public void onCardEvent(IdentityToken e) {
        int current = stateB;
        int sum = (current ^ 0xf) + ((current & 0xf) << 1);
        stateA = sum % 128;
        if (sum % 2 != 0) {
            resolveCardType(e);
            e.getAttributes().containsKey(ConfigFields.MESSAGE);
            throw null;
        }
        Failure type = resolveCardType(e);
        Map<ConfigFields, Object> extras = e.getAttributes();
        ConfigFields key = ConfigFields.MESSAGE;
        String text;

        // A missing MESSAGE key yields an empty string, so notifyGenericError gets text even for
        // events without a message.
        if (extras.containsKey(key)) {
            int value = stateB;
            stateA = (((value | 0x61) << 1) - (value ^ 0x61)) % 128;
            text = (String) e.getAttributes().get(key);
            int after = stateB;
            stateA = ((after & 0x29) + (after | 0x29)) % 128;
        } else {
            int value = stateB;
            int doubled = (value ^ 0x13 | value & 0x13) << 1;
            int negated = -(~value & 0x13 | value & ~0x13);
            stateA = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
            text = "";
        }
        ServiceLocator.getStore().notifyGenericError(type, text);
        // The generic error notification above runs for every event, while handle is reached only
        // when isEnabled returns true.
        if (ServiceLocator.failureHandler().isEnabled()) {
            int value = stateB;
            int mask = value & 0x7b;
            stateA = Arithmetic.combine(mask, ~(value ^ 0x7b | mask), 1, 128);
            ServiceLocator.failureHandler().handle(type);
            int after = stateA;
            stateB = ((after & ~0x23 | ~after & 0x23) + ((after & 0x23) << 1)) % 128;
        }
        int next = stateA + 117;
        stateB = next % 128;
        if (next % 2 == 0) {
            int unused = 79 / 0;
        }
    }

    private static int stateA;
    private static int stateB = 1;
}
