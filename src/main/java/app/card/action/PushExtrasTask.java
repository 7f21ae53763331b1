/*
 * Runnable that bundles an extras map, an Android Bundle, a request code and a callback for its
 * native run method.
 */
package app.card.action;

import android.os.Bundle;

import app.core2.CallbackTask;
import protect.runtime.ClassInitializer;

import java.util.HashMap;
import java.util.Map;

public final class PushExtrasTask implements Runnable {
    public final Map extras;
    public final Bundle bundle;
    public final int requestCode;
    public final Runnable callback;

    static {
        ClassInitializer.onInitialize(PushExtrasTask.class);
    }

    /**
     * The CallbackTask is stored as a plain Runnable, and the map and bundle are kept by
     * reference.
     */
    public PushExtrasTask(HashMap map, Bundle bundle, int code, CallbackTask runnable) {
        extras = map;
        this.bundle = bundle;
        requestCode = code;
        callback = runnable;
    }

    @Override
    public final native void run();
}
