/*
 * Bundles a TaggedHolder, a PayloadListener and a byte payload for animator callbacks; all four
 * callbacks are declared native, so their bodies are supplied outside Java.
 */
package app.scan;

import protect.runtime.ClassInitializer;

import android.animation.Animator;

import app.core2.TaggedHolder;

public final class AnimatorCallbackListener implements Animator.AnimatorListener {

    public final TaggedHolder handler;
    public final app.callback.PayloadListener listener;
    public final byte[] payload;

    static {
        // Runs when the class is initialized, before any instance can be constructed.
        ClassInitializer.onInitialize(AnimatorCallbackListener.class);
    }

    public AnimatorCallbackListener(TaggedHolder handler, app.callback.PayloadListener listener, byte[] payload) {
        this.handler = handler;
        this.listener = listener;
        // The payload array is stored as passed rather than copied, so the caller must not change
        // it after construction if the callbacks should see the original bytes.
        this.payload = payload;
    }

    @Override
    public final native void onAnimationCancel(Animator animator);

    @Override
    public final native void onAnimationRepeat(Animator animator);

    @Override
    public final native void onAnimationStart(Animator animator);

    @Override
    public final native void onAnimationEnd(Animator animator);
}
