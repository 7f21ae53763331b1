package com.cysafen.cbp.application;

import android.os.IInterface;

/**
 * Implementations must also supply asBinder from IInterface.
 */
public interface IResultCallback extends IInterface {


    /**
     * Called on success.
     */
    void onSuccess();

    /**
     * Called on failure.
     */
    void onFailure(Failure failure);

}
