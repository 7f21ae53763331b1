/*
 * An abstract binder base for ICallback receivers: it extends Binder and leaves onFailure and c to
 * subclasses, adding only public static counters and a shared character table.
 */
package com.cysafen.cbp.application;

import android.os.Binder;

public abstract class CallbackStub extends Binder implements ICallback {



    public static int pendingCount = 0,activeState = 1;
    public static final char[] charTable
            = new char[]{
            'c',
            'o',
            'm',
            '.',
            'd',
            'e',
            'j',
            'a',
            'b',
            'i',
            'l',
            'p',
            'u',
            's',
            'n',
            'r',
            't',
            'g',
            'y',
            'h',
            'k',
            'E',
            'C',
            'f',
            'q'
    };

}
