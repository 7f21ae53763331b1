package app.payment3;

public class EventHandler2 {

    private static int state = 1;
    private static int stateNext;

    @EventBinding(code = 4, version = 0)
    public void handle(final int str, final int offset, final String length,
            final BaseSession3 ossEncryptions) {
        int current = state;
        int common = current & 0x11;
        int either = -(-(current | 0x11));
        int sum = (common & either) + (either | common);
        stateNext = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
    }
}
