/*
 * One-argument function object capturing a SecurityFragment and an index and returning Any?;
 * Lambda(1) records arity one, and invoke is external, so native code supplies the body.
 */
package app.security.settings

import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.settings.security.SecurityFragment
import kotlin.jvm.internal.Lambda

class FragmentIndexCallback(
    val fragment: SecurityFragment,
    val index: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    external override fun invoke(value: Any?): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(FragmentIndexCallback::class.java)
        }
    }
}
