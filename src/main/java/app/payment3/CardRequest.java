package app.payment3;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;
import util.Counters;

public class CardRequest extends BaseEntry {
    private static int MYPRIME = 1;
    private static int Z = 0;

    boolean pending;

    public CardRequest(String name, boolean pending, IResultCallback request) {
        setTitle(name);
        setService(request);
        setCards(CardModel.of(CardModel.DEFAULT));
        this.pending = pending;
    }

    @Override
    public boolean equals(Object obj) {
        int cur = Z;
        int flipped = cur ^ 0x27;
        boolean fallback = true;
        int step = ((cur & 0x27 | flipped) << 1) - ~-flipped - 1;
        int next = step % 128;
        MYPRIME = next;
        int parity = step % 2;
        boolean result = false;
        identity: {
            if (parity == 0) {
                int trap = 17 / 0;
                if (obj != this) {
                    break identity;
                }
            } else if (obj != this) {
                break identity;
            }
            int sum = (next ^ 0x74) + ((next & 0x74) << 1) - 1;
            Z = sum % 128;
            if (sum % 2 != 0) {
                int trap = 58 / 0;
            }
            return true;
        }
        if (!(obj instanceof CardRequest)) {
            int low = cur & ~0x2b | ~cur & 0x2b;
            int high = -(-((cur & 0x2b) << 1));
            int sum = (low ^ high) + ((low & high) << 1);
            MYPRIME = sum % 128;
            return sum % 2 != 0 ? false : fallback;
        }
        CardRequest other = (CardRequest) obj;
        if (!other.matchesType(this)) {
            int v4 = MYPRIME;
            int low = v4 & 0x43;
            int sum = low - ~(v4 ^ 0x43 | low) - 1;
            int reduced = sum % 128;
            Z = reduced;
            if (sum % 2 != 0) {
                result = true;
            }
            int low2 = reduced ^ 0xb;
            int high2 = (reduced & 0xb) << 1;
            int sum2 = (low2 & high2) + (high2 | low2);
            MYPRIME = sum2 % 128;
            if (sum2 % 2 == 0) {
                throw null;
            }
            return result;
        }
        if (isPending() != other.isPending()) {
            int v6 = MYPRIME;
            int reduced = ((v6 ^ 0x27) + ((v6 & 0x27) << 1)) % 128;
            Z = reduced;
            int low = reduced ^ 0x47;
            int high = (reduced & 0x47) << 1;
            int sum = (low & high) + (low | high);
            MYPRIME = sum % 128;
            if (sum % 2 == 0) {
                int trap = 54 / 0;
            }
            return false;
        }
        int v7 = Z;
        MYPRIME = Counters.sum(v7 ^ 0x24, (v7 & 0x24) << 1, 1, 128);
        return true;
    }

    @Override
    public int hashCode() {
        int v2 = MYPRIME;
        Z = Counters.difference(v2 & ~0x69 | ~v2 & 0x69, ~((v2 & 0x69) << 1), 1, 128);
        int y;
        if (isPending()) {
            int cur = MYPRIME;
            int low = cur & 0x47;
            int reduced = (((cur | 0x47) & ~low) + (low << 1)) % 128;
            Z = reduced;
            MYPRIME = ((reduced & 5) + (reduced | 5)) % 128;
            y = 79;
        } else {
            int cur = MYPRIME;
            int low = cur & 0x27;
            int high = (cur | 0x27) & ~low;
            int doubled = -(-(low << 1));
            Z = ((high ^ doubled) + ((high & doubled) << 1)) % 128;
            y = 97;
        }
        int low = ~y & 0x3b | y & ~0x3b;
        int high = (y & 0x3b) << 1;
        int hash = (low & high) + (high | low);
        int result = Z;
        MYPRIME = Counters.difference((result | 0x1f) << 1, ~-(~result & 0x1f | result & ~0x1f), 1, 128);
        return hash;
    }

    public boolean isPending() {
        int cur = (Z + 21) % 128;
        MYPRIME = cur;
        boolean value = pending;
        int low = cur & 0x17;
        Z = (((cur | 0x17) & ~low) + (low << 1)) % 128;
        return value;
    }

    public boolean matchesType(Object o) {
        int u = Z;
        int low = u & 0x73;
        int reduced = (((u ^ 0x73 | low) << 1) - ((u | 0x73) & ~low)) % 128;
        MYPRIME = reduced;
        boolean goodTypeArgument = o instanceof CardRequest;
        int low2 = reduced & 0x4b;
        int doubled = (reduced ^ 0x4b | low2) << 1;
        int negated = -((reduced | 0x4b) & ~low2);
        int sum = (doubled ^ negated) + ((doubled & negated) << 1);
        Z = sum % 128;
        if (sum % 2 != 0) {
            int trap = 10 / 0;
        }
        return goodTypeArgument;
    }
}
