/*
 * Supplies CardScheme.PURE as the default card scheme, whatever the values of the static counters
 * seed and state.
 */
package app.payment3;

import app.payment2.CardScheme;

public class PureModeProvider extends CardReaderPolicy {

    private static int state;

    private static int seed = 1;

    @Override
    public CardScheme getDefaultMode() {
        seed = ((65 & state) + (65 | state)) % 128;
        CardScheme mode = CardScheme.PURE;
        seed = (state + 59) % 128;
        return mode;
    }

}
