/*
 * Has the same shape as the other PmpActivity suspend lambdas, plus a public label counter;
 * create, invoke and invokeSuspend are native, and the suppressions allow extending the internal
 * SuspendLambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.pmp.ui

import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.pmp.PmpActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

class PmpActivityLambda(
    val activity: PmpActivity,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {

    /**
     * Starts at 0 for every new instance; it is public and mutable, so code outside the class can
     * read or set it.
     */
    var label = 0

    companion object {
        init {
            ClassInitializer.onInitialize(PmpActivityLambda::class.java)
        }
    }

    override external fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>

    override external fun invoke(value: Any?, completion: Any?): Any?

    public override external fun invokeSuspend(value: Result<Any?>): Any?

}
