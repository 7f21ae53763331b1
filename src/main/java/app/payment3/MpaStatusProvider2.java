/*
 * Reports a fixed MPA status of SIGNED_UP. checkReady returns the parity of a static counter, so
 * its answer depends on earlier calls rather than on any real connection state.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.MpaStatus;

public class MpaStatusProvider2 extends Connection {
    public static final int MPA_FLAG = 7;
    // Rolling counters updated on every call.
    private static int lastStatus = 1;
    private static int tempStatus = 0;

    @Override
    public boolean checkReady() {
        int step = lastStatus + 53;
        tempStatus = step % 128;
        return step % 2 != 0;
    }

    @Override
    public MpaStatus getStatus() {
        int step = tempStatus + 63;
        lastStatus = step % 128;
        MpaStatus status = MpaStatus.SIGNED_UP;
        if (step % 2 == 0) {
            int fault = 9 / 0;
        }
        return status;
    }
}
