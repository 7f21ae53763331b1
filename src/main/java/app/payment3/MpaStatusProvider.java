/*
 * Reports a fixed wallet status: getStatus always returns MpaStatus.REGISTERED, advancing the
 * static state from counter5 on the way.
 */
package app.payment3;

import arith.Arithmetic;
import com.cysafen.cbp.wallet.common.model.MpaStatus;

public class MpaStatusProvider extends Connection {

    public static final int LIMIT = 8;
    private static int counter5;
    private static int state = 1;

    @Override
    public MpaStatus getStatus() {
        int i = counter5;
        int i1 = i & 0x61;
        int i2 = (i ^ 0x61 | i1) << 1;
        int i3 = -((i | 0x61) & ~i1);
        // Reduces to counter5 + 97, modulo 128.
        state = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
        MpaStatus status = MpaStatus.REGISTERED;
        int i4 = counter5;
        int i5 = i4 & 9;
        state = Arithmetic.reduce(i5, ~(i4 ^ 9 | i5), 1, 128);
        return status;
    }
}
