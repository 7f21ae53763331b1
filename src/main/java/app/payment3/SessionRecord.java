package app.payment3;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;

public class SessionRecord extends BaseEntry {
    private static int sFlag = 1;
    private static int sSeed;

    public SessionRecord() {
    }

    public SessionRecord(String userId, IResultCallback resultCallback) {
        setLabel(userId);
        setCards(CardModel.of(CardModel.DEFAULT_KIND));
        setService(resultCallback);
    }

    @Override
    public boolean equals(Object other) {
        int flag = sFlag;
        boolean trueValue = true;
        sSeed = (-2 - ~(((flag | 18) << 1) - (flag ^ 18))) % 128;
        if (other == this) {
            flag += 81;
            sSeed = flag % 128;
            if (flag % 2 != 0) {
                throw null;
            }
            return true;
        }
        if (!(other instanceof SessionRecord)) {
            flag += 111;
            sSeed = flag % 128;
            return flag % 2 == 0 ? false : trueValue;
        }
        if (!((SessionRecord) other).canEqual(this)) {
            int seed = sSeed;
            int xored = seed ^ 101;
            int doubled = (seed & 101 | xored) << 1;
            int negated = -xored;
            sFlag = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
            return false;
        }
        int i3 = sFlag;
        int ored = i3 | 95;
        int next = (ored << 1) - ~-(~(i3 & 95) & ored) - 1;
        sSeed = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int flag = sFlag;
        int flagX2x = (flag & 115) + (flag | 115);
        int seed = flagX2x % 128;
        sSeed = seed;
        int result = flagX2x % 2 != 0 ? 0 : 1;
        int masked = seed & 51;
        sFlag = (((seed | 51) & ~masked) + (masked << 1)) % 128;
        return result;
    }

    public boolean canEqual(Object other) {
        int seed = sSeed;
        int xored = seed ^ 55;
        int doubled = (seed & 55 | xored) << 1;
        int negated = -xored;
        sFlag = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        boolean result = other instanceof SessionRecord;
        int c5i2 = ((seed | 49) << 1) - (seed ^ 49);
        sFlag = c5i2 % 128;
        if (c5i2 % 2 == 0) {
            throw null;
        }
        return result;
    }
}
