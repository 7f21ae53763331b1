package com.cysafen.cbp.application;

import android.os.Binder;

public abstract class ResultListenerStub extends Binder implements ResultListener {

    public static int counter;
    public static int seed = 1;
    public static final char[] chars = {};
}
