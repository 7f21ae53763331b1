/*
 * Rejects a service request whose amount exceeds its limit by throwing a ScheduleException with
 * the threshold error, while stepping two static counters modulo 128.
 */
package app.payment3;

import com.cysafen.cbp.generic.broadcast.RiskParameterError;

public class AmountLimitValidator extends AbstractValidator<ServiceRequest> {

    private static int stateA = 0;
    private static int stateB = 1;

    @Override
    public void checkAmountLimit() throws ScheduleException {
        stateB = (stateA + 93) % 128;
        // Only a strictly larger amount fails; 100 against a limit of 100 passes.
        if (getRequest().amount() > getRequest().limit()) {
            throw new ScheduleException(RiskParameterError.LVP_AMOUNT_THRESHOLD_ERROR);
        }
        int next = stateA + 103;
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

}
