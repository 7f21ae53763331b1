/*
 * Holds a Fragment and an index as a zero-argument function whose result comes from native code,
 * after ClassInitializer runs at class load.
 */
package app.security.settings

import androidx.fragment.app.Fragment
import protect.runtime.ClassInitializer
import kotlin.jvm.internal.Lambda

class FragmentManagerProvider(
    val fragmentManager: Fragment,
    val index: Int,
) : Lambda<Any?>(0), () -> Any? {
    external override fun invoke(): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(FragmentManagerProvider::class.java)
        }
    }
}
