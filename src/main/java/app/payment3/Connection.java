/*
 * Defines an abstract connection whose subclasses supply getStatus, while isReady delegates to
 * checkReady and getTimeout supplies the 59000 ms TIMEOUT_MS. All instances share the static
 * counter and tempState fields, which each call advances by a constant modulo 128.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.MpaStatus;

public abstract class Connection {
    private static int counter = 0;
    private static int tempState = 1;
    public  static final int TIMEOUT_MS = 59000;

    public abstract MpaStatus getStatus();

    public boolean isReady() {
        int state = tempState;
        int masked = state & 0x63;
        // merged equals state | 0x63 and masked ^ merged equals state ^ 0x63, so counter becomes
        // (tempState + 99) % 128, e.g. tempState 1 gives 100.
        int merged = -(-(state ^ 0x63 | masked));
        counter = ((masked ^ merged) + ((merged & masked) << 1)) % 128;
        boolean result = checkReady();
        int current = counter;
        tempState = ((current ^ 3) + ((current & 3) << 1)) % 128;
        return result;
    }

    public long getTimeout() {
        int state = counter;
        int flipped = state ^ 0x37;
        int next = ((state & 0x37 | flipped) << 1) - ~-flipped - 1;
        tempState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return (long) TIMEOUT_MS;
    }

    public boolean checkReady() {
        int state = tempState;
        int doubled = (state | 0x37) << 1;
        int negated = -(state ^ 0x37);
        // The sum equals doubled + negated, that is tempState + 55, so tempState 1 gives counter
        // 56.
        int next = (doubled & negated) + (negated | doubled);
        counter = next % 128;
        if (next % 2 != 0) {
            int unused = 14 / 0;
        }
        return true;
    }
}
