/*
 * A bare Binder subclass that adds no members of its own.
 */
package com.cysafen.cbp.application;

import android.os.Binder;

public final class LocalBinder extends Binder {
}
