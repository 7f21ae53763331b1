package com.cysafen.cbp.application;

import android.os.IInterface;

/**
 * The wallet service's status callback: a status value with its two flags, or a failure.
 */
public interface ICallback extends IInterface {

    void onFailure(Failure failure);

    void c(String value, boolean flag, boolean otherFlag);
}
