/*
 * Removes a single entry, chosen by its string key, from the SnappyDB store returned by
 * SnappyStore2.hasAnyKeys(), while two static counters are stepped modulo 128 around the delete.
 */
package app.payment3;

import arith.ModMath;
import com.snappydb.SnappydbException;

public class DatabaseCleaner {

    private static int stateFlag = 1;
    private static int lastState = 0;

    @HandlerAnnotation(getIndexes = 9, getKind = 0)
    public void removeRecord(int tag, int idx, String key, BaseSession3 session) {
        int previous = lastState;
        int midA = previous ^ 0x5b;
        int midB = (previous & 0x5b) << 1;
        // The bit mix equals lastState + 91, so a lastState of 0 yields a stateFlag of 91.
        stateFlag = (((midA | midB) << 1) - (midB ^ midA)) % 128;
        try {
            SnappyStore2.hasAnyKeys().delete(key);
            int flag = stateFlag;
            lastState = ModMath.subtractMod((flag | 0x10) << 1, flag ^ 0x10, 1, 128);
        } catch (SnappydbException ex) {
            // a failed delete is ignored
        }
        int flag = stateFlag;
        // Equals stateFlag + 73; from 91 that is 164, stored as 36.
        int next = ((flag | 0x49) << 1) - (flag ^ 0x49);
        lastState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

}
