/*
 * Packages a CguViewModel and a forceRefresh flag as a two-parameter suspending block whose
 * create, invoke and invokeSuspend are external native methods.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.enrollment

import androidx.lifecycle.MutableLiveData
import protect.runtime.ClassInitializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * The 2 passed to SuspendLambda is the arity, matching Function2: one argument plus the
 * continuation.
 */
internal class CguLoadSuspendLambda(val viewModel: CguViewModel, val forceRefresh: Boolean, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var liveData: MutableLiveData<Any?>? = null
    var label: Int = 0
    companion object {
        init { ClassInitializer.onInitialize(CguLoadSuspendLambda::class.java) }
    }
    external override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>
    external override fun invoke(value: Any?, continuation: Any?): Any?
    external override fun invokeSuspend(result: Result<Any?>): Any?
}
