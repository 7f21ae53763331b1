/*
 * Lazily builds one store per delegate instance and caches it with double-checked locking: the
 * volatile cache is read without locking, and only on a miss is the store built under the lock,
 * with a kind-0 DispatchLambda supplying its file.
 */
package app.datastore

import android.content.Context
import e0.a_2
import g0.d_2
import K5.i_2
import U7.H_2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// Creates the store once per delegate; creation is guarded by [lock].
class DataStoreDelegate(
    val name: String,
    val corruptionHandler: a_2?,
    val produceMigrations: (Context) -> List<Any?>,
    val scope: H_2,
) : ReadOnlyProperty<Context, d_2> {

    @Volatile var cachedStore: d_2? = null
    val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): d_2 {
        return cachedStore ?: synchronized(lock) {
            // Rechecked inside the lock so a caller that lost the race reuses the store instead of
            // building a second one.
            if (cachedStore == null) {
                val applicationContext = thisRef.applicationContext
                cachedStore = i_2.i(
                    corruptionHandler,
                    produceMigrations(applicationContext),
                    scope,
                    DispatchLambda(0, applicationContext, this),
                )
            }
            cachedStore!!
        }
    }
}
