/*
 * Mutable holder for one String. The no-argument constructor leaves text null. getText and setText
 * also step two static counters modulo 128 that all instances share.
 */
package app.payment3;

public class TextHolder extends AbstractValue {
    private static int stateA = 1;
    private static int stateB;
    private String text;

    public TextHolder() {
    }

    public TextHolder(final String text) {
        this.text = text;
    }

    public String getText() {
        int current = stateB;
        String value = text;
        int mask = current & 5;
        int sum = ((current | 5) & ~mask) + (mask << 1);
        stateA = sum % 128;
        if (sum % 2 == 0) {
            int unused = 75 / 0;
        }
        return value;
    }

    public void setText(final String text) {
        int current = stateA;
        int doubled = (current ^ 0x27 | current & 0x27) << 1;
        int negated = -(~current & 0x27 | current & ~0x27);
        int next = stateB = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
        this.text = text;
        int shifted = next + 112;
        // ~s + (s << 1) equals s - 1, so stateA becomes the stateB value computed above plus 111,
        // modulo 128.
        int sum = ~shifted + (shifted << 1);
        stateA = sum % 128;
        if (sum % 2 == 0) {
            int unused = 81 / 0;
        }
    }
}
