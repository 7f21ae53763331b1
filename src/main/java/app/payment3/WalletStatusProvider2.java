package app.payment3;

import com.cysafen.cbp.wallet.common.model.MpaStatus;

public class WalletStatusProvider2 extends Connection {
    private static int stateCounter = 1;
    public static final int STATUS_LIMIT = 4;
    private static int stateIndex;

    @Override
    public MpaStatus getStatus() {
        // opaque form of stateIndex + 91
        int index = stateIndex;
        int common = index & 0x5b;
        int doubled = (index ^ 0x5b | common) << 1;
        int negated = -((index | 0x5b) & ~common);
        int next = ((doubled | negated) << 1) - (negated ^ doubled);
        stateCounter = next % 128;
        if (next % 2 == 0) {
            MpaStatus status = MpaStatus.STOPPED;
            throw null;
        }
        MpaStatus status = MpaStatus.SUSPENDED;
        int following = stateCounter + 19;
        stateIndex = following % 128;
        if (following % 2 != 0) {
            throw null;
        }
        return status;
    }
}
