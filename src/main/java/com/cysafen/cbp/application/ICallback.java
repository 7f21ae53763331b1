package com.cysafen.cbp.application;

import android.os.IInterface;

/**
 * Declares no methods of its own and inherits only asBinder.
 */
public interface ICallback extends IInterface {


}
