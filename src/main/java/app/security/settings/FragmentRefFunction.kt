/*
 * Function reference bound to one SecurityFragment: FunctionReferenceImpl receives arity 0, the
 * fragment as receiver and SecurityFragment as owner, while invoke itself is external.
 */
package app.security.settings

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import fr.fensavo.macarte.presentation.settings.security.SecurityFragment
import kotlin.jvm.internal.FunctionReferenceImpl

public class FragmentRefFunction(
    fragment: SecurityFragment,
) : FunctionReferenceImpl(
    0, fragment, SecurityFragment::class.java, StringTable.get("258"),
    StringTable.get("259"), 0
),
    () -> Any? {
    external override fun invoke(): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(FragmentRefFunction::class.java)
        }
    }
}
