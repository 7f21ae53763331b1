/*
 * Binder interface for receiving a result list or a Failure.
 */
package com.cysafen.cbp.application;

import android.os.IInterface;

import java.util.List;

public interface ResultListener extends IInterface {

    void onResult(List list);

    void onFailure(Failure failure);
}
