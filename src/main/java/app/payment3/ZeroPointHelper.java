/*
 * Passes a newly made two-element array of zeros to the given PointSink's apply, so the sink gets
 * a fresh array on each call.
 */
package app.payment3;

public final class ZeroPointHelper {

    private static int counter = 1;

    private static int state;

    private ZeroPointHelper() {
    }

    public static void applyZeroPoint(PointSink sink) {
        state = (counter + 75) % 128;
        sink.apply(new double[]{0.0, 0.0});
        int step = counter + 25;
        state = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }
}
