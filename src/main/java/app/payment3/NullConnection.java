/*
 * Connection with a fixed status: getStatus queries nothing and, when it returns, always returns
 * MpaStatus.STOPPED, changing only static counters. CODE is a public constant equal to 9.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.MpaStatus;

public class NullConnection extends Connection {

    private static int revision = 1;
    private static int flag;

    public static final int CODE = 9;

    @Override
    public MpaStatus getStatus() {
        int current = flag;
        int merged = current | 79;
        int step = (merged << 1) - (~(current & 79) & merged);
        revision = step % 128;
        if (step % 2 == 0) {
            MpaStatus status = MpaStatus.STOPPED;
            throw null;
        }
        return MpaStatus.STOPPED;
    }
}
