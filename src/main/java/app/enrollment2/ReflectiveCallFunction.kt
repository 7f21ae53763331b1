package app.enrollment2

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * No-argument function reference to a member of [VallaRaRepository]. The member's name and
 * signature are read from [StringTable]; the call itself is native.
 */
class ReflectiveCallFunction(receiver: Any?) : FunctionReferenceImpl(
    0, receiver,
    VallaRaRepository::class.java,
    StringTable.get("110"),
    StringTable.get("109"),
    0
), Function0<Any?> {

    /**
     * Arity 0, so no arguments are passed; the constructor's receiver is the bound instance.
     */
    external override fun invoke(): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(ReflectiveCallFunction::class.java)
        }
    }
}
