/*
 * A two-argument suspending lambda that holds an AlertThresholdsViewModel; the suppressions let a
 * public class extend the library-internal SuspendLambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.alerts

import protect.runtime.ClassInitializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * The arity 2 given to SuspendLambda matches the Function2 interface.
 */
class AlertLoadLambda(val owner: AlertThresholdsViewModel, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0
    var viewModel: AlertThresholdsViewModel? = null

    override fun create(value: Any?, completion: Continuation<*>) = TODO()

    override fun invoke(p1: Any?, p2: Any?) = TODO()

    override fun invokeSuspend(value: Result<Any?>) = TODO()

    companion object {
        // Runs once, when the JVM initializes this class, and passes its Class object on.
        init {
            ClassInitializer.onInitialize(AlertLoadLambda::class.java)
        }
    }
}
