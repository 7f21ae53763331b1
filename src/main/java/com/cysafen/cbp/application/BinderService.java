package com.cysafen.cbp.application;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

import protect.runtime.ClassInitializer;

public abstract class BinderService extends Service {

    private static int flagOne;

    public abstract IInterface createBinder();

    @Override
    public native IBinder onBind(Intent intent);

    @Override
    public native void onCreate();

    protected static final String EMPTY = "";
    private static int intSeed = 1;
    protected IInterface binder;

    static {
        ClassInitializer.onInitialize(BinderService.class);
    }

}
