/*
 * A two-argument suspending lambda that captures an AlertThresholdsViewModel and an enabled flag;
 * the suppressions allow a public class to extend the library-internal SuspendLambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.alerts

import protect.runtime.ClassInitializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Both captured values are fixed at construction, and arity 2 matches Function2.
 */
class AlertToggleLambda(val viewModel: AlertThresholdsViewModel, val enabled: Boolean, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>) = TODO()

    override fun invoke(p1: Any?, p2: Any?) = TODO()

    override fun invokeSuspend(value: Result<Any?>) = TODO()

    companion object {
        // Called once, at class initialization.
        init {
            ClassInitializer.onInitialize(AlertToggleLambda::class.java)
        }
    }
}
