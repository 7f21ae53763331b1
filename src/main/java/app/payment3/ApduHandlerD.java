package app.payment3;

public class ApduHandlerD extends CardStatusCheck {
    private static int cursor = 1;
    private static int lastState;
    /**
     * Timeout returned by getTimeout, in milliseconds: 6000 is six seconds.
     */
    private static final int TIMEOUT_MS2 = 6000;

    @Override
    public int getDefaultCode() {
        int i = cursor + 61;
        int i1 = i % 128;
        lastState = i1;
        int code = i % 2 != 0 ? 124 : 8;
        cursor = (-2 - ~((i1 ^ 0x22) + ((i1 & 0x22) << 1))) % 128;
        return code;
    }

    @Override
    public long getTimeout() {
        int i = lastState;
        int i1 = i & 0x65;
        int i2 = (i ^ 0x65 | i1) << 1;
        int i3 = -((i | 0x65) & ~i1);
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        cursor = i4 % 128;
        if (i4 % 2 == 0) {
            int trap = 24 / 0;
        }
        return TIMEOUT_MS2;
    }
}
