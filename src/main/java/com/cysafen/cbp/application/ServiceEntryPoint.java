package com.cysafen.cbp.application;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

import protect.runtime.ClassInitializer;

public class ServiceEntryPoint extends BinderService {

    public static int pendingCount = 0,activeState = 1;
    /**
     * Built once per service instance and final, so the same reference lasts for the service's
     * whole lifetime.
     */
    public final LocalBinder callbacks = new LocalBinder();

    @Override
    public final native IInterface ˊ();

    @Override
    public final native IBinder onBind(Intent intent);

    @Override
    public final native boolean onUnbind(Intent intent);
    static {
        // Runs before onBind or any other method can be called.
        ClassInitializer.onInitialize(ServiceEntryPoint.class);
    }




}
