/*
 * Collects each line passed to sendText into a StringBuilder, and getOutput returns the
 * accumulated text. sendPair stores nothing, and getCount returns the inherited count. The static
 * counters state and result are stepped modulo 128 on each call and are shared across instances.
 */
package app.payment3;

public class LineLogger extends LineScript {

    private static int state = 1;
    private static int result;
    /**
     * Belongs to each instance and is never cleared here, so the output keeps growing across
     * sendText calls.
     */
    private StringBuilder builder = new StringBuilder();

    public LineLogger(String... lines) {
        super(lines);
    }
    public String getOutput() {
        int current = state;
        int doubled = (current ^ 0x17 | current & 0x17) << 1;
        int negated = -(~current & 0x17 | current & ~0x17);
        int step = (doubled & negated) + (negated | doubled);
        result = step % 128;
        int parity = step % 2;
        StringBuilder sb = builder;
        if (parity != 0) {
            sb.toString();
            throw null;
        }
        String builderString = sb.toString();
        int last = result;
        int flipped = last & ~9 | ~last & 9;
        int carry = -(-((last & 9) << 1));
        state = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;
        return builderString;
    }
    @Override
    public void sendPair(int pos, int value) {
        // Both arguments are ignored; only the shared counter changes.
        int current = result;
        int step = (current & 0x3a) + (current | 0x3a) - 1;
        state = step % 128;
        if (step % 2 == 0) {
            int fault = 75 / 0;
        }
    }

    @Override
    public void sendText(int pos, String input) {
        int current = result;
        int both = current & 0x43;
        state = (both + (current ^ 0x43 | both)) % 128;
        // Every input gets a trailing newline, so sending "a" then "b" yields "a\nb\n"; a null
        // input appends the text null.
        builder.append(input).append('\n');
        int next = state;
        int common = next & 0x23;
        int step = common + (next ^ 0x23 | common);
        result = step % 128;
        if (step % 2 != 0) {
            int fault = 34 / 0;
        }
    }

    public int getCount() {
        int current = result;
        int both = current & 0x23;
        int flipped = (current | 0x23) & ~both;
        int carry = both << 1;
        int step = ((flipped ^ carry) + ((flipped & carry) << 1)) % 128;
        state = step;
        // count comes from LineScript and is read before result is updated.
        int value = count;
        int common = step & 0x2b;
        int either = -(-(step ^ 0x2b | common));
        result = (((common | either) << 1) - (common ^ either)) % 128;
        return value;
    }
}
