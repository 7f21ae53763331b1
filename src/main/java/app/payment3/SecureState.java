package app.payment3;

import com.cysafen.cbp.wallet.common.model.MpaStatus;

public class SecureState extends Connection {
    public static final int STATUS_CODE = 3;
    private static int stateSeed = 1;
    private static int flagCounter;

    @Override
    public boolean checkReady() {
        int mask = stateSeed;
        int flipped = mask & ~45 | ~mask & 45;
        int carry = -(-((mask & 45) << 1));
        flagCounter = ((flipped & carry) + (carry | flipped)) % 128;

        return false;
    }

    @Override
    public MpaStatus getStatus() {
        int stateLocal = flagCounter;
        int next = (stateLocal & 51) + (stateLocal | 51);
        stateSeed = next % 128;
        if (next % 2 == 0) {
            MpaStatus status = MpaStatus.STOPPED;
            throw null;
        }
        return MpaStatus.SECURED;
    }
}
