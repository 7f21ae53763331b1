package com.cysafen.cbp.application;

import android.os.Binder;
import android.os.IBinder;

public abstract class ResultListenerStub extends Binder implements ResultListener {

    // Binder code 28 reads seed first and runs only from an even value (from 1 it always ends in
    // its 6 / 0 trap); each call that passes leaves it even again.
    public static int counter = 1;
    public static int seed;
    public static final char[] chars = {};

    /**
     * The listener's hidden descriptor (WalletServiceBase's binder code 28 looks the local listener
     * up under it): a setting of this machine, "stringtable.ResultListenerStub.descriptor".
     */
    public ResultListenerStub() {
        attachInterface(this, System.getProperty("stringtable.ResultListenerStub.descriptor"));
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
