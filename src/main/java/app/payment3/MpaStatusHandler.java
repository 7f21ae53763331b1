/*
 * Reports a fixed MPA state: checkReady and isReady return true, and getStatus returns
 * REGISTERED_RESETTING_PIN. Each call advances the static int counter, and checkReady also
 * advances lastState, modulo 128.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.MpaStatus;

public class MpaStatusHandler extends MpaRequestBase {
    private static int counter;
    private static int lastState = 1;

    public static final int MAX_ATTEMPTS = 12;

    @Override
    public boolean checkReady() {
        int value = counter;
        lastState = BitOps.addMod(value & 0x3a, value | 0x3a, 1, 128);
        int common = lastState & 0x31;
        int merged = (lastState ^ 0x31) | common;
        counter = ((common ^ merged) + ((merged & common) << 1)) % 128;
        return true;
    }

    @Override
    public boolean isReady() {
        int value = lastState;
        counter = (((value & ~0x3d) | ~value & 0x3d)
                + ((value & 0x3d) << 1)) % 128;
        return true;
    }

    @Override
    public MpaStatus getStatus() {
        int value = lastState;
        int temp = value | 0x75;
        // Reduces to next = lastState + 0x75. With the initial lastState of 1, next is 118, which
        // is even, so REGISTERED_RESETTING_PIN is returned.
        int next = (temp << 1) - ~-(~(value & 0x75) & temp) - 1;
        counter = next % 128;
        if (next % 2 != 0) {
            MpaStatus status = MpaStatus.STOPPED;
            throw new NullPointerException();
        }
        return MpaStatus.REGISTERED_RESETTING_PIN;
    }
}
