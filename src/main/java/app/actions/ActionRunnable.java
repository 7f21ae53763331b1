/*
 * Runnable that pairs an ActionRequest with its arguments, an optional ActionCallback and a
 * Handler. run and deliver are native.
 */
package app.actions;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.payment.PaymentMode2;
import protect.runtime.ClassInitializer;

/**
 * Action request runnable.
 */
public final class ActionRunnable implements Runnable {
    public final ActionRequest request;
    public final PaymentMode2 arguments;
    public final ActionCallback callback;
    public final Handler handler;

    /**
     * Volatile, so a result written on one thread is seen by any other thread that reads it later,
     * without extra locking.
     */
    public volatile PaymentMode2 result;

    static {
        ClassInitializer.onInitialize(ActionRunnable.class);
    }

    public ActionRunnable(@NonNull ActionRequest request, @NonNull PaymentMode2 arguments, @Nullable ActionCallback callback, @NonNull Handler handler) {
        this.callback = callback;
        this.handler = handler;
        this.request = request;
        this.arguments = arguments;
    }

    @Override
    public final native void run();

    public final native void deliver();
}
