/*
 * A zero-arity function reference bound to an AbstractPmpActivity. The flag computed from index
 * decides the owner class and which StringTable entries supply the reported name and signature.
 * invoke and e are native.
 */
package app.pmp.ui

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import fr.fensavo.macarte.presentation.pmp.AbstractPmpActivity
import fr.fensavo.macarte.presentation.pmp.PmpActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

class AbstractPmpActivityRef private constructor(
    val index: Int,
    receiver: AbstractPmpActivity,
    pmpActivity: Boolean
) :
    FunctionReferenceImpl(0, receiver, ownerOf(pmpActivity), nameOf(pmpActivity), signatureOf(pmpActivity), 0),
    Function0<Any?> {

    /**
     * The flag is derived here, before delegating, because FunctionReferenceImpl takes owner, name
     * and signature at construction.
     */
    constructor(index: Int, receiver: AbstractPmpActivity) : this(index, receiver, isPmpActivity(index))

    companion object {
        init {
            ClassInitializer.onInitialize(AbstractPmpActivityRef::class.java)
        }

        private fun isPmpActivity(index: Int): Boolean {
            if (index != 1) {
                val get = StringTable.get(178)
                // Index 1 is never the variant. Any other index must equal 2, 460 or -1 when
                // StringTable entry 178 is negative, zero or positive. For example, index 2
                // matches only for a negative entry.
                return index == (if (get >= 0) if (get != 0) -1 else 460 else 2)
            }
            return false
        }

        private fun ownerOf(pmpActivity: Boolean) = if (pmpActivity) PmpActivity::class.java else AbstractPmpActivity::class.java

        private fun nameOf(pmpActivity: Boolean): String {
            return if (pmpActivity) StringTable.get("250") else StringTable.get("248")
        }

        private fun signatureOf(pmpActivity: Boolean): String {
            return if (pmpActivity) StringTable.get("249") else StringTable.get("247")
        }
    }

    external fun e()

    override external fun invoke(): Any?
}
