/*
 * ResultListener implementation whose asBinder, onResult and onFailure are all native; it keeps a
 * public remote IBinder field, and how calls use that field is settled in native code.
 */
package com.cysafen.cbp.application;

import android.os.IBinder;

import protect.runtime.ClassInitializer;

import java.util.List;

public final class ResultListenerProxy implements ResultListener {

    public IBinder remote;
    public static int counter;
    public static int seed = 1;

    static {
        ClassInitializer.onInitialize(ResultListenerProxy.class);
    }

    public static native String generate();

    @Override
    public final native IBinder asBinder();

    @Override
    public final native void onResult(List arraylist);

    @Override
    public final native void onFailure(Failure failure);

}
