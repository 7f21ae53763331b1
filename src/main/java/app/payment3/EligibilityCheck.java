/*
 * Readiness and eligibility answers that ignore any outside input: checkReady returns false,
 * isReady true and getStatus ELIGIBLE whenever their parity checks pass, all driven by static
 * counters shared across instances.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.MpaStatus;

public class EligibilityCheck extends Connection {

    // Parity counters; some odd/even branches fail on purpose.
    private static int counter4 = 1;
    public static final int LIMIT = 10;
    private static int lastValue;

    @Override
    public boolean checkReady() {
        lastValue = (counter4 + 53) % 128;
        // counter4 moves by 172, that is 44 modulo 128, so odd stays odd: 1 becomes 45, and
        // getStatus then computes 110, which is even.
        counter4 = (lastValue + 119) % 128;
        if(counter4 % 2 == 0) {
            int unused = 29 / 0;
        }
        return false;
    }

    @Override
    public boolean isReady() {
        int current = counter4;
        lastValue = CounterMath.Ops.subtractMod(current ^ 1, -((current & 1) << 1) - 1, 1, 128);
        counter4 = (lastValue + 23) % 128;
        if(counter4 % 2 == 0) {
            throw null;
        }
        return true;
    }

    @Override
    public MpaStatus getStatus() {
        lastValue = (counter4 + 65) % 128;
        if(lastValue % 2 != 0) {
            MpaStatus status = MpaStatus.STOPPED;
            throw null;
        }
        return MpaStatus.ELIGIBLE;
    }
}
