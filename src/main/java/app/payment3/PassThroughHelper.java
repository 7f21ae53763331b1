/*
 * Returns the given card info object unchanged, after advancing two static counters kept modulo
 * 128 whose parity is tested only inside prepare itself.
 */
package app.payment3;

public class PassThroughHelper {
    private static int stateA;
    private static int stateB = 1;

    public static CardInfo2 prepare(CardInfo2 cardInfo) {
        int tempState = stateA + 91;
        stateB = tempState % 128;

        if ((tempState % 2) == 0) {
            int unused = 24 / 0;
        }

        tempState = stateB + 97;
        stateA = tempState % 128;

        if ((tempState % 2) != 0) {
            int unused = 7 / 0;
        }

        return cardInfo;
    }
}
