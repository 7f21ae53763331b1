package app.payment3;

/** Takes a point (its coordinates) that a helper hands on, as {@link ZeroPointHelper} does. */
public interface PointSink {
    void apply(double[] point);
}
