/*
 * Bundles a ConnectionActivity and an integer id into a one-argument function object whose
 * external invoke does the work; loading the class registers it with ClassInitializer.
 */
package app.connection

import fr.fensavo.macarte.presentation.connection.ConnectionActivity
import kotlin.jvm.internal.Lambda
import protect.runtime.ClassInitializer

class ConnectionInvoker(private val activity: ConnectionActivity, val id: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    external override fun invoke(p1: Any?): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(ConnectionInvoker::class.java)
        }
    }
}
