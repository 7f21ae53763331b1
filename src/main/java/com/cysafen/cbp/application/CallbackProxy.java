/*
 * A client-side ICallback that holds the remote binder it stands for; asBinder, onFailure, c and
 * the static d are native, so their behaviour lies outside the Java code.
 */
package com.cysafen.cbp.application;

import android.os.IBinder;

import protect.runtime.ClassInitializer;

public final class CallbackProxy implements ICallback {

    public static int pendingCount = 0,activeState = 1;
    public IBinder remote;

    static {
        ClassInitializer.onInitialize(CallbackProxy.class);
    }
    @Override
    public final native IBinder asBinder();

    public static native String d();

    /**
     * Called on failure.
     */
    public final native void onFailure(Failure failure);

    public final native void c(String value, boolean flag,boolean otherFlag);
}
