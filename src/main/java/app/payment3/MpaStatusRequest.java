package app.payment3;

import analytics.EventCategory;

import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.MpaStatus;

public class MpaStatusRequest extends BaseEntry {
    private static int firstKeyword = 1;
    private static int secondKeyword = 0;

    public MpaStatusRequest() {
        this.setCards(new CardModel[0]);
        this.setRequest(EventCategory.MPA_STATUS);
    }

    @Override
    public boolean equals(Object object) {
        int state = firstKeyword;
        int masked = state & 0x33;
        int sum = masked - ~-(-(state ^ 0x33 | masked)) - 1;
        int counter = sum % 128;
        secondKeyword = counter;
        int parity = sum % 2;
        boolean flag = false;
        identity: {
            if (parity != 0) {
                int trap = 5 / 0;
                if (object != this) {
                    break identity;
                }
            } else if (object != this) {
                break identity;
            }
            int low = counter & 0x21;
            int rest = ~low & (counter | 0x21);
            int carry = low << 1;
            firstKeyword = (((rest | carry) << 1) - (carry ^ rest)) % 128;
            return true;
        }
        if (!(object instanceof MpaStatusRequest)) {
            int low = counter & 0x1d;
            int next = ((counter ^ 0x1d | low) << 1) - (~low & (counter | 0x1d));
            firstKeyword = next % 128;
            boolean result = !(next % 2 != 0 ? true : flag);
            int after = (counter ^ 0x4d) + ((counter & 0x4d) << 1);
            firstKeyword = after % 128;
            if (after % 2 == 0) {
                throw null;
            }
            return result;
        }
        if (!((MpaStatusRequest) object).canEqual(this)) {
            int current = secondKeyword;
            int low = current & 7;
            firstKeyword = (low + (current ^ 7 | low)) % 128;
            return false;
        }
        int current = firstKeyword;
        int diff = current ^ 9;
        secondKeyword = (((current & 9 | diff) << 1) - diff) % 128;
        return true;
    }

    @Override
    public int hashCode() {
        int state = firstKeyword;
        int counter = ((state & 0x35) + (state | 0x35)) % 128;
        secondKeyword = counter;
        int sum = (counter & 5) + (counter | 5);
        firstKeyword = sum % 128;
        if (sum % 2 == 0) {
            int trap = 91 / 0;
        }
        return 1;
    }

    public boolean canEqual(Object object) {
        int state = firstKeyword;
        int combined = state | 0x4d;
        int sum = (combined << 1) - ~-(combined & ~(state & 0x4d)) - 1;
        secondKeyword = sum % 128;
        if (sum % 2 != 0) {
            boolean flag = object instanceof MpaStatusRequest;
            throw null;
        }
        boolean flag = object instanceof MpaStatusRequest;
        int next = ((state | 6) << 1) - (state ^ 6) - 1;
        secondKeyword = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return flag;
    }

    public void setStatus(MpaStatus mpaStatus) {
        secondKeyword = (firstKeyword + 43) % 128;
        this.setMpaStatus(mpaStatus);
        this.submit();
        int state = firstKeyword;
        int diff = state & ~0x37 | ~state & 0x37;
        int carry = (state & 0x37) << 1;
        int sum = ((diff | carry) << 1) - (carry ^ diff);
        secondKeyword = sum % 128;
        if (sum % 2 != 0) {
            int trap = 15 / 0;
        }
    }
}
