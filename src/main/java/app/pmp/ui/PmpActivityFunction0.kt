/*
 * A zero-argument Lambda that keeps a PmpActivity and an index for its native invoke.
 * ClassInitializer.onInitialize is called when the class is first initialized.
 */
package app.pmp.ui

import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.pmp.PmpActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class PmpActivityFunction0(
    val activity: PmpActivity,
    val index: Int
) : Lambda<Any?>(0),
    Function0<Any?> {

    companion object {
        init {
            ClassInitializer.onInitialize(PmpActivityFunction0::class.java)
        }
    }

    override external fun invoke(): Any?

}
