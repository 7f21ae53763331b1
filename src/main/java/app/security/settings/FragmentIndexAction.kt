/*
 * Zero-argument Unit function object that captures a SecurityFragment and an index; invoke is
 * declared external, so native code supplies its body.
 */
package app.security.settings

import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.settings.security.SecurityFragment
import kotlin.jvm.internal.Lambda

class FragmentIndexAction(
    val fragment: SecurityFragment,
    val index: Int,
) : Lambda<Unit>(0), () -> Unit {
    external override fun invoke()

    companion object {
        init {
            ClassInitializer.onInitialize(FragmentIndexAction::class.java)
        }
    }
}
