/*
 * Gathers unrelated helpers in one singleton: building a JCA Cipher with lookup errors wrapped as
 * JoseException, resolving the Koin scope for a component, building index keys, folding values
 * into a scalar-or-list accumulator, and getting a class loader from a dedicated loader thread.
 * getDynamiteClassLoader keeps its thread in loaderThread and its result in cachedClassLoader, so
 * later calls reuse them under the object's monitor. A top-level writeToParcel writes a presence
 * flag and then the parcelable to a Parcel.
 */
package app.helpers

import android.content.ComponentCallbacks
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import kotlin.reflect.KClass
import org.jose4j.lang.JoseException
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.ext.getFullName
import widget.TextField

object ContextHelper {
    @Throws(JoseException::class)
    fun getCipher(algorithm: String, provider: String?): Cipher {
        try {
            return if (provider == null) {
                Cipher.getInstance(algorithm)
            } else {
                Cipher.getInstance(algorithm, provider)
            }
        } catch (e: NoSuchAlgorithmException) {
            throw JoseException(e.toString(), e)
        } catch (e: NoSuchPaddingException) {
            throw JoseException(e.toString(), e)
        } catch (e: NoSuchProviderException) {
            throw JoseException("Unable to get a Cipher implementation of $algorithm using provider $provider", e)
        }
    }

    /**
     * Resolution order: a component's own Android scope wins, then a KoinComponent's root scope,
     * otherwise the global root scope; that fallback throws IllegalStateException when Koin was
     * never started.
     */
    fun ComponentCallbacks.getKoinScope(): Scope = when (this) {
        is AndroidScopeComponent -> scope
        is KoinComponent -> getKoin().scopeRegistry.rootScope
        else -> {
            val instance = GlobalContext.getOrNull()
            checkNotNull(instance) { "KoinApplication has not been started" }
            instance.scopeRegistry.rootScope
        }
    }

    fun indexKey(clazz: KClass<*>, qualifier: Qualifier?, scopeQualifier: Qualifier): String {
        // A null qualifier leaves an empty middle segment, so with class name A, no qualifier and
        // scope qualifier S the key is "A::S".
        val value = qualifier?.value ?: ""
        return "${clazz.getFullName()}:$value:$scopeQualifier"
    }

    var sequence: Int = 0
    var counter: Int = 1
        /**
         * With a null soFar the value itself is returned, a scalar soFar becomes a two-element
         * list, and an existing ArrayList is mutated in place and returned. Folding 1, 2, 3 from
         * null yields 1, then [1, 2], then [1, 2, 3]. A first value that is itself an ArrayList
         * gets appended to on the next call rather than wrapped, and a null first value leaves the
         * next item treated as first.
         */
        fun appendToList(soFar: Any?, value: Any?): Any? {
    // This takes care of the ugly conversion between a variable number of items, and the
    // ArrayList object logic.
    return when (soFar) {
      null -> value  // First item, just use a scalar
      is ArrayList<*> -> { // Otherwise use the standard ArrayList method
          @Suppress("UNCHECKED_CAST")
          (soFar as ArrayList<Any?>).add(value)
          soFar
      }
      else -> {  // Second item, convert to ArrayList
          val list: ArrayList<Any?> = ArrayList(4)
          list.add(soFar)
          list.add(value)
          list
      }
  }
    }

    fun TextField.setTextFromResource(resId: Int) {
        state.text = state.context.getText(resId)
    }

    /**
     * Context class loader of the GmsDynamite thread, cached by [getDynamiteClassLoader];
     * null if it could not be obtained.
     */
     var cachedClassLoader: ClassLoader? = null

    /**
     * Synchronized on ContextHelper, so only one caller searches and caches at a time. A null
     * result is not remembered as absence: cachedClassLoader stays null and each later call
     * retries, reusing loaderThread when it is set.
     */
    @Synchronized
    fun getDynamiteClassLoader(): ClassLoader? {
        if (cachedClassLoader == null) {
            val thread = if (loaderThread == null) {
                // The search starts from the main thread's group; if that group is null, thread is
                // null and nothing is stored.
                Looper.getMainLooper().thread.threadGroup?.findOrStartGmsDynamite().also { loaderThread = it }
            } else loaderThread

            val threadClassLoader: ClassLoader? = thread?.let {
                // The class loader is read while holding the thread's own monitor; a
                // SecurityException yields null instead of propagating.
                synchronized(it) {
                    try {
                        it.contextClassLoader
                    } catch (e: SecurityException) {
                        Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader ${e.message}")
                        null
                    }
                }
            }

            cachedClassLoader = threadClassLoader
        }
        return cachedClassLoader
    }

    // Looks up the "dynamiteLoader" group (creating it if missing) and its "GmsDynamite" thread,
    // starting a new thread when none exists.
    private fun ThreadGroup.findOrStartGmsDynamite(): Thread? {
        // Locking on Void's class object, which is shared process-wide, keeps concurrent callers
        // from creating duplicate groups or threads. activeGroupCount and activeCount are
        // estimates and enumerate fills at most the array size, so empty slots stay null, which
        // the it?.name checks tolerate.
        return synchronized(Void::class.java) {
            return try {
                val groups = arrayOfNulls<ThreadGroup>(activeGroupCount())
                enumerate(groups)
                val group = groups.firstOrNull {
                    "dynamiteLoader" == it?.name
                } ?: ThreadGroup(this, "dynamiteLoader")
                val threads = arrayOfNulls<Thread>(group.activeCount())
                group.enumerate(threads)
                threads.firstOrNull {
                    "GmsDynamite" == it?.name
                } ?: LoaderThread(group, "GmsDynamite").also {
                    try {
                        // The new thread's context class loader is cleared before it starts. If
                        // start throws SecurityException, the thread is still returned, unstarted.
                        it.contextClassLoader = null
                        it.start()
                    } catch (e: SecurityException) {
                        Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup ${e.message}")
                    }
                }

            } catch (e: SecurityException) {
                Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup ${e.message}")
                null
            }
        }
    }

    /**
     * Holds the thread found or created by findOrStartGmsDynamite so later calls skip the search;
     * it is written only inside getDynamiteClassLoader.
     */
    var loaderThread: Thread? = null
}

fun writeToParcel(parcel: Parcel, parcelable: Parcelable?) {
    // Writes a presence flag followed by the parcelable; the counter arithmetic does not affect the output.
    val start = ContextHelper.sequence
    val low = start and 0x4f
    val mixed = ((start or 0x4f) and low.inv()) + (low shl 1)
    ContextHelper.counter = mixed % 128
    if (mixed % 2 == 0) {
        throw NullPointerException()
    }
    val sum: Int
    val carry: Int
    if (parcelable != null) {
        // The int flag precedes the parcelable's own data, so the reading side must read the flag
        // first; the parcelable is written with flags 0.
        parcel.writeInt(1)
        parcelable.writeToParcel(parcel, 0)
        val current = ContextHelper.counter
        val both = current and 0x7d
        val either = current xor 0x7d or both
        sum = both xor either
        carry = (either and both) shl 1
    } else {
        parcel.writeInt(0)
        val current = ContextHelper.counter
        val both = current and 0x69
        val either = -(-(current xor 0x69 or both))
        sum = both and either
        carry = either or both
    }
    ContextHelper.sequence = (sum + carry) % 128
    val last = ContextHelper.counter
    val next = -2 - (((last or 0x24) shl 1) - (last xor 0x24)).inv()
    ContextHelper.sequence = next % 128
    if (next % 2 != 0) {
        @Suppress("UNUSED_VARIABLE", "DIVISION_BY_ZERO")
        val unused = 78 / 0
    }
}
