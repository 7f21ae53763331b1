/*
 * Maps one SecurityState to another, capturing an index and an arbitrary value; invoke is
 * external, so native code computes the returned state.
 */
package app.security.settings

import protect.runtime.ClassInitializer
import kotlin.jvm.internal.Lambda

class IndexedTransform(
    val index: Int,
    val value: Any?,
) : Lambda<SecurityState>(1), (SecurityState) -> SecurityState {
    external override fun invoke(state: SecurityState): SecurityState

    companion object {
        init {
            ClassInitializer.onInitialize(IndexedTransform::class.java)
        }
    }
}
