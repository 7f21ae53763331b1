package app.payment3;

import analytics.EventCategory;

import arith.ModArith;
import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;

public class Token3 extends BaseEntry {
    private static int flowState;
    private static int flowStep = 1;

    public Token3() {
        // Set card
        setCards(CardModel.of(CardModel.DEFAULT_TYPE));
        // Set category
        setRequest(EventCategory.DEFAULT);
    }

    public Token3(String name) {
        // Set name
        setTitle(name);
        // Set card
        setCards(CardModel.of(CardModel.DEFAULT_TYPE));
        // Set category
        setRequest(EventCategory.DEFAULT);
    }

    public Token3(String name, IResultCallback callback) {
        // Set name
        setTitle(name);
        // Set callback
        setService(callback);
        // Set card
        setCards(CardModel.of(CardModel.DEFAULT_TYPE));
        // Set category
        setRequest(EventCategory.DEFAULT);
    }

    @Override
    public boolean equals(Object o) {
        int state = flowState;
        boolean result = true;
        int mixed = ModArith.differenceMod((state ^ 0x2d | state & 0x2d) << 1, ~-(state & ~0x2d | ~state & 0x2d), 1, 128);
        flowStep = mixed;
        if (o == this) {
            state += 67;
            flowStep = state % 128;
            return true;
        }
        if (o instanceof Token3) {
            if (!((Token3) o).canEqual(this)) {
                int current = flowState;
                flowStep = ModArith.sumMod(current ^ 0x52, (current & 0x52) << 1, 1, 128);
                return false;
            }
            int current = flowState;
            int common = current & 0x73;
            int diff = (current | 0x73) & ~common;
            int doubled = -(-(common << 1));
            flowStep = (((diff | doubled) << 1) - (diff ^ doubled)) % 128;
            return true;
        }
        int low = mixed & 0xb;
        int sum = low + (mixed ^ 0xb | low);
        flowState = sum % 128;
        return sum % 2 == 0 ? false : result;
    }

    @Override
    public int hashCode() {
        int state = flowState;
        int next = (state ^ 0x4f) + ((state & 0x4f) << 1);
        int step = next % 128;
        flowStep = step;
        int result = next % 2 == 0 ? 0 : 1;
        int after = (step ^ 0x77) - ~((step & 0x77) << 1) - 1;
        flowState = after % 128;
        if (after % 2 != 0) {
            int fault = 85 / 0;
        }
        return result;
    }

    public boolean canEqual(Object other) {
        int step = flowStep;
        int next = step + 83;
        flowState = next % 128;
        if (next % 2 != 0) {
            boolean result = other instanceof Token3;
            throw null;
        }
        boolean result = other instanceof Token3;
        int doubled = (step ^ 7 | step & 7) << 1;
        int negated = -(~step & 7 | step & ~7);
        flowState = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
        return result;
    }
}
