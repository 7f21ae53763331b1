/*
 * Packages a callback, a CguViewModel and a text string as a two-parameter suspending block whose
 * three entry points are external, so their bodies live in native code.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.enrollment

import protect.runtime.ClassInitializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

internal class CguCallbackSuspendLambda(val callback: Function1<Any?, Any?>, val viewModel: CguViewModel, val text: String, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var pendingCallback: Function1<Any?, Any?>? = null
    var label: Int = 0
    companion object {
        /**
         * Runs once when the class is first initialized, before any instance exists, passing the
         * class object to ClassInitializer.
         */
        init { ClassInitializer.onInitialize(CguCallbackSuspendLambda::class.java) }
    }
    external override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>
    external override fun invoke(value: Any?, continuation: Any?): Any?
    external override fun invokeSuspend(result: Result<Any?>): Any?
}
