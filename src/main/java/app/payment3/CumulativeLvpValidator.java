/*
 * Rejects one more operation when it would push the LimitState count past its limit, throwing
 * ScheduleException with the cumulative LVP number threshold error.
 */
package app.payment3;

import com.cysafen.cbp.generic.broadcast.RiskParameterError;

public class CumulativeLvpValidator extends LimitChecker<LimitState> {

    private static int flowStep = 1;
    private static int flowState;

    @Override
    public void validate() throws ScheduleException {
        flowState = (flowStep + 75) % 128;
        // With count 4 and limit 5 the test is 5 > 5, which is false, so the check passes; with
        // count 5 it throws.
        if ((getState().getCount() + 1) > getState().getLimit()) {
            throw new ScheduleException(RiskParameterError.CUMULATIVE_LVP_NUMBER_THRESHOLD_ERROR);
        }
        flowStep = (flowState + 49) % 128;
    }
}
