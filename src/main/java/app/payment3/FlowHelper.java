/*
 * Offers prepare and release hooks that ignore their argument; each only steps lastResult from
 * seed, reduced modulo 128, and release works out to seed + 39.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;


public class FlowHelper {
    private static int lastResult;
    private static int seed = 1;

    public void prepare(Failure failure) {
        int next = seed + 123;
        lastResult = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    public void release(Object resource) {
        int current = seed;
        int mixed = ((current ^ 0x27 | current & 0x27) << 1) - ~-(~current & 0x27 | current & ~0x27) - 1;
        lastResult = mixed % 128;
        if (mixed % 2 != 0) {
            int unused = 99 / 0;
        }
    }
}
