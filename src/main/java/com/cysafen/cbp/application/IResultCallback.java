/*
 * A binder result callback with one success and one failure outcome; either call may throw
 * RemoteException when it crosses processes.
 */
package com.cysafen.cbp.application;

import android.os.IInterface;
import android.os.RemoteException;

public interface IResultCallback extends IInterface {


    /**
     * Called on success.
     */
    void onSuccess() throws RemoteException;

    /**
     * Called on failure.
     */
    void onFailure(Failure failure) throws RemoteException;

}
