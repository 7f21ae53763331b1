/*
 * Width and height pair that Sizing.targetSize returns and SampleSizeListener reads as the limit
 * when choosing a sample size.
 */
package app.async;

import protect.runtime.ClassInitializer;

public final class TargetSize {
    public final int width;
    public final int height;

    static {
        ClassInitializer.onInitialize(TargetSize.class);
    }

    public TargetSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final native boolean equals(Object other);

    @Override
    public final native int hashCode();
}
