package app.payment3;

/** Takes a point (its coordinates) that a helper hands on, as {@link ZeroPointHelper} does. */
public interface PointSink {
    void apply(double[] point);

    /** Told instead of apply when no point could be had. */
    void onError(Exception error);
}
