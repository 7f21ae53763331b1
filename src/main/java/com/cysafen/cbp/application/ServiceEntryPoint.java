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

    /**
     * The wallet service that clients reach through the binder.
     */
    @Override
    public final IInterface createBinder() {
        return new WalletServiceStub();
    }

    /**
     * The app binds the wallet service: the engine starts with the application's context before
     * any call comes.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        app.payment3.AppContextHolder.init(getApplicationContext());
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
    static {
        // Runs before onBind or any other method can be called.
        ClassInitializer.onInitialize(ServiceEntryPoint.class);
    }




}
