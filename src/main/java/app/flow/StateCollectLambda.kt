/*
 * Suspend lambda that takes a collector, reads the owner's current state and posts a
 * CheckSyncStatusContinuation when that state is not a LoadedState. It then builds a RetryFlow
 * over owner.state with a StateMatchLambda bound to that state, wraps it in SuspendEmitter and
 * collects it into the collector. create makes a fresh copy bound to the collector, and invoke
 * runs that copy's first step. A later resume at label 1 only rethrows any failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow

import flow.FailingCollector
import flow.RetryFlow
import flow.ValueCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class StateCollectLambda(
    val owner: StateFlowOwner,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    var label = 0
    var flowValue: Any? = null
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each call gets its own copy, so the stored collector is never shared between
        // invocations.
        val copy = StateCollectLambda(owner, completion as Continuation<Any?>)
        copy.flowValue = value
        return copy as Continuation<Unit>
    }

    public override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value as ValueCollector, completion as Continuation<*>) as StateCollectLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                val collector = flowValue as ValueCollector

                val s: State = owner.state.value
                // A LoadedState goes straight to collection without the sync check.
                if ((s !is LoadedState)) {
                    owner.sink.post(CheckSyncStatusContinuation(s))
                }

                val matcher = StateMatchLambda(s, null)
                val flow = RetryFlow(owner.state, matcher, 0)
                val delayedFlow = SuspendEmitter(flow, 0)

                // label is set before collecting, so a resume after suspension lands in branch 1.
                label = 1
                // A FailingCollector makes the lambda throw its stored error instead of
                // collecting.
                if (collector is FailingCollector) {
                    throw collector.error
                }
                val outcome = delayedFlow.collect(collector, this)
                // On suspension the caller gets COROUTINE_SUSPENDED, and completion later resumes
                // this object.
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Resumption only surfaces an error from the collection; a success returns Unit.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
