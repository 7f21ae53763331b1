/*
 * Supplies the current Retrofit Response by delegating to the response source from ServiceLocator.
 * It also advances two static guard counters modulo 128, and when their sum is even the call ends
 * in ArithmeticException after fetching.
 */
package app.payment3;

import retrofit2.Response;

public class SessionProvider implements ResponseProvider2 {
    private static int guardCounter = 1;
    private static int guardToken = 0;

    @Override
    public Response getResponse() {
        Response action = null;
        int next = guardToken + 71;
        guardCounter = next % 128;
        if ((next % 2 == 0)) {
            action = ServiceLocator.getResponseSource().getResponse();
            int divisionTrap = 53 / 0;
        } else {
            action = ServiceLocator.getResponseSource().getResponse();
        }
        guardToken = (((guardCounter ^ 0x19) | (guardCounter & 0x19)) << 1) - (~guardCounter & 0x19 | guardCounter & ~0x19);
        guardToken %= 128;
        return action;
    }

}
