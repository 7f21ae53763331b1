/*
 * Abstract base whose two methods, as shown, only recombine the class's static branch values:
 * advanceState sets branchCounter to (branchState + 65) % 128, and setOutcome sets branchState to
 * (branchCounter + 115) % 128.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;


public abstract class OutcomeHandler {
    private static int branchState = 1;
    private static int branchCounter = 0;

    public void advanceState() {
        int state = branchState;
        branchCounter = ((state & ~65 | ~state & 65) + ((state & 65) << 1)) % 128;
    }

    public void setOutcome(Failure outcome) {
        int current = branchCounter;
        int masked = current & 115;
        int combined = -(-(current ^ 115 | masked));
        int mixed = (masked & combined) + (masked | combined);
        branchState = mixed % 128;

        if (mixed % 2 == 0) {
            int f = 33 / 0;
        }
    }
}
