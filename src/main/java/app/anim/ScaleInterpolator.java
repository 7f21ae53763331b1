/*
 * Maps an input fraction linearly onto the range from 0.4 to 1.0, ignoring the second argument.
 */
package app.anim;

import android.view.animation.LinearInterpolator;

public final class ScaleInterpolator extends com.google.crypto.tink.shaded.protobuf.j_2 {
    @Override
    public final float a(float f, float f2) {
        LinearInterpolator linear = app.motion.Interpolators.LINEAR;
        // For example, f = 0 gives 0.4, f = 0.5 gives 0.7 and f = 1 gives 1.0.
        return (f * 0.6f) + 0.4f;
    }
}
