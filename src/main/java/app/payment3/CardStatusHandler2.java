/*
 * Supplies fixed card-policy answers: a status is allowed only if it is
 * PERSONALIZED_RESETTING_PIN, isLocked and isEnabled return true, the default status is
 * PERSONALIZED_RESETTING_PIN, and the default code is 13 or 47. Each method also advances counter,
 * lastState or both. These are static ints kept below 128 by modulo and shared by every instance,
 * so the code getDefaultCode returns depends on which of these methods ran earlier in the process.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.CardStatus;

public class CardStatusHandler2 extends CardPolicyBase {
    private static int counter = 1;
    private static int lastState = 0;

    public static final int MAX_RETRIES = 13;

    @Override
    public int getDefaultCode() {
        // The bit mix below reduces to sum = counter + 0x51. With the initial counter of 1, sum is
        // 82, which is even, so the code is 13.
        int value = counter;
        int diff = value ^ 0x51;
        int doubled = (value & 0x51 | diff) << 1;
        int negated = -diff;
        int sum = ((doubled | negated) << 1) - (negated ^ doubled);
        lastState = sum % 128;
        int code = sum % 2 != 0 ? 47 : 13;
        lastState = BitOps.subtractMod(value ^ 0x37, (~((value & 0x37) << 1)), 1, 128);
        return code;
    }

    @Override
    public boolean isStatusAllowed(CardStatus status) {
        int value = counter;
        boolean result = true;
        lastState = BitOps.subtractMod((value | 6) << 1, (value ^ 6), 1, 128);

        // Only this status yields true. Every other status, null included, takes the else branch
        // and returns false.
        if (status == CardStatus.PERSONALIZED_RESETTING_PIN) {
            int temp = counter;
            lastState = ((temp | 0x4b) + (temp & 0x4b)) % 128;
            counter = (((lastState & 0x6f) << 1) + (lastState ^ 0x6f)) % 128;
        } else {
            lastState = (counter + 0x5f) % 128;
            result = false;
        }

        int temp = lastState;
        counter = ((temp + 0x47) % 128);
        if ((temp + 0x47) % 2 == 0) {
            int a = 0x29 / 0;
        }
        return result;
    }

    @Override
    public boolean isLocked() {
        int value = counter;
        lastState = BitOps.addMod(value ^ 0x62, (value & 0x62) << 1, 1, 128);
        counter = ((lastState | 0x77) + (lastState & 0x77)) % 128;
        return true;
    }

    @Override
    public CardStatus getDefaultStatus() {
        int value = lastState & 0x65;
        counter = (value + ((lastState ^ 0x65) | value)) % 128;
        CardStatus status = CardStatus.PERSONALIZED_RESETTING_PIN;
        lastState = (((counter & ~0x31) | ~counter & 0x31)
                + ((counter & 0x31) << 1)) % 128;
        return status;
    }

    @Override
    public boolean isEnabled() {
        int temp = lastState + 0x48;
        counter = (((temp << 1) + ~(lastState + 0x48)) % 128);
        int value = counter & 0x4f;
        lastState = BitOps.subtractMod(value, ~((counter ^ 0x4f) | value), 1, 128);
        return true;
    }
}
