/*
 * Forwards each animation frame's value to the owning ShadowHolder's applyScale, paired with a
 * fixed scale that is captured at construction.
 */
package app.anim;

import android.animation.ValueAnimator;

public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ShadowHolder owner;
    public final float scale;

    public ScaleUpdateListener(ShadowHolder owner, float scale) {
        this.owner = owner;
        this.scale = scale;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast assumes the animator produces Float values, as ValueAnimator.ofFloat does; any
        // other value type throws ClassCastException here.
        this.owner.applyScale(((Float) valueAnimator.getAnimatedValue()).floatValue(), this.scale);
    }
}
