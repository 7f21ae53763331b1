/*
 * Zero-argument lambda holding a PmpMpinFragment and a step number, both fixed at construction;
 * invoke and dismiss are both native.
 */
package app.pmp.flow

import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.pmp.views.PmpMpinFragment
import kotlin.jvm.internal.Lambda

class MpinDismissAction(
    val fragment: PmpMpinFragment,
    val step: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    external override fun invoke(): Any?

    external fun dismiss()

    companion object {
        init {
            ClassInitializer.onInitialize(MpinDismissAction::class.java)
        }
    }
}
