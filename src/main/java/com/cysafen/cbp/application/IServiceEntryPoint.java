/*
 * A binder interface that declares no methods beyond IInterface's asBinder.
 */
package com.cysafen.cbp.application;

import android.os.IInterface;

public interface IServiceEntryPoint extends IInterface {
}
