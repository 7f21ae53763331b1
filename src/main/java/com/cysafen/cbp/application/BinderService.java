/*
 * Base for a bound service: onCreate stores whatever the subclass's createBinder returns in
 * binder, and onBind hands that object's IBinder to every client.
 */
package com.cysafen.cbp.application;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

import protect.runtime.ClassInitializer;

public abstract class BinderService extends Service {

    private static int flagOne;

    public abstract IInterface createBinder();

    /**
     * Hands every client the binder that onCreate built.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder.asBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built once per service instance; if createBinder returns null, each later onBind throws
        // NullPointerException on binder.asBinder().
        binder = createBinder();
    }

    protected static final String EMPTY = "";
    private static int intSeed = 1;
    protected IInterface binder;

    static {
        ClassInitializer.onInitialize(BinderService.class);
    }

}
