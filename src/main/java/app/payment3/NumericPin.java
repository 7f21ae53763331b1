/*
 * Checks a mobile PIN held as a byte array of digit values, one value per byte rather than
 * character codes. isSupported checks the array's length against MIN_LENGTH and MAX_LENGTH and
 * then each byte against an upper limit. getValue reports BAD_MOBILE_PIN_FORMAT as the failure for
 * a PIN that fails that check. Two static indices are stepped modulo 128 on each call and are
 * shared by all instances.
 */
package app.payment3;

import app.arith.BitOps;
import com.cysafen.cbp.application.Failure;

/**
 * Mobile PIN made of decimal digits, validated by length and digit range.
 */
public final class NumericPin extends BasePaymentResult {
    private static int phaseIndex = 1;
    private static int stateIndex;

    /**
     * A byte above this value marks the PIN invalid, so character codes such as '5' (value 53) do
     * not count as digits.
     */
    public static final byte LIMIT_BYTE = 9;
    /**
     * Inclusive length bounds: a 4-byte PIN {1,2,3,4} passes the length test, while a 9-byte one
     * fails before any byte is inspected.
     */
    public static final int MIN_LENGTH = 4;
    public static final int MAX_LENGTH = 8;
    /**
     * Held by reference, since the constructor and setDigits store the caller's array without
     * copying it, so later edits by the caller affect the next isSupported call.
     */
    private byte[] digits;

    public NumericPin(byte[] digits) {
        this.digits = digits;
    }

    @Override
    public boolean isSupported() {
        int state = stateIndex;
        phaseIndex = (state + 85) % 128;
        byte[] pin = digits;
        boolean valid = false;
        // A null array skips every check and leaves valid false.
        if (pin != null) {
            int sum = (state & 25) + (state | 25);
            int phase = sum % 128;
            phaseIndex = phase;
            if ((sum % 2 == 0 ? pin.length >= 3 : pin.length >= MIN_LENGTH) && pin.length <= MAX_LENGTH) {
                int doubled = (phase ^ 81 | phase & 81) << 1;
                int negated = -(~phase & 81 | phase & ~81);
                int mixed = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
                stateIndex = mixed;
                phaseIndex = BitOps.sumMod(mixed & 48, mixed | 48, 1, 128);
                int index = 0;
                // valid starts true and is only ever cleared, so a single out-of-range byte makes
                // the whole PIN invalid while the loop still runs to the end; for example,
                // {1,2,12,4} gives false.
                valid = true;
                while (true) {
                    byte[] current = digits;
                    // The field is re-read on each pass, and the loop stops after the last index.
                    if (index >= current.length) {
                        break;
                    }
                    int counter = stateIndex;
                    int masked = counter & 91;
                    int shifted = (counter ^ 91 | masked) << 1;
                    int inverted = -(~masked & (counter | 91));
                    int step = (shifted ^ inverted) + ((shifted & inverted) << 1);
                    phaseIndex = step % 128;
                    if (step % 2 == 0 ? current[index] > 16 : current[index] > LIMIT_BYTE) {
                        phaseIndex = (counter + 113) % 128;
                        valid = false;
                    }
                    // index + 1, written with bit operations
                    int lowBit = index & 1;
                    int rest = (index | 1) & ~lowBit;
                    int carry = lowBit << 1;
                    index = ((rest & carry) << 1) + (rest ^ carry);
                    int flipped = counter & ~123 | ~counter & 123;
                    int carried = (counter & 123) << 1;
                    phaseIndex = ((flipped ^ carried) + ((flipped & carried) << 1)) % 128;
                }
                int counter = stateIndex;
                phaseIndex = ((counter & 99) + (counter | 99)) % 128;
            } else {
                int current = phaseIndex;
                int masked = current & 95;
                stateIndex = (masked + (current ^ 95 | masked)) % 128;
            }
        } else {
            int current = phaseIndex;
            int masked = current & 95;
            stateIndex = (masked + (current ^ 95 | masked)) % 128;
        }
        int current = phaseIndex;
        int step = (current ^ 22) + ((current & 22) << 1) - 1;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return valid;
    }

    @Override
    public Failure getValue() {
        int state = stateIndex;
        int masked = state & 71;
        int step = ((state ^ 71 | masked) << 1) - ((state | 71) & ~masked);
        phaseIndex = step % 128;
        if (step % 2 == 0) {
            getDefaultResult();
            throw null;
        }
        return getDefaultResult();
    }

    /**
     * Replaces the array without checking it, so isSupported must be called again to know whether
     * the new PIN is valid.
     */
    public void setDigits(byte[] digits) {
        int phase = phaseIndex;
        this.digits = digits;
        stateIndex = ((phase ^ 125) + ((phase & 125) << 1)) % 128;
    }

    /**
     * The failure returned here is BAD_MOBILE_PIN_FORMAT whatever the PIN holds; getValue passes
     * it on.
     */
    public Failure getDefaultResult() {
        stateIndex = (phaseIndex + 41) % 128;
        Failure failure = Failure.BAD_MOBILE_PIN_FORMAT;
        int phase = phaseIndex;
        int masked = phase & 39;
        int either = -(-(phase | 39));
        int step = ((masked | either) << 1) - (either ^ masked);
        stateIndex = step % 128;
        if (step % 2 != 0) {
            int trap = 79 / 0;
        }
        return failure;
    }
}
