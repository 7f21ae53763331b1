/*
 * Two-argument suspend predicate bound to one state. create copies it with the value to compare,
 * and invoke runs that copy at once. invokeSuspend returns true only when the bound state is
 * neither a LoadedState nor a SyncResult and the compared value is that very instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class StateMatchLambda(
    val state: State,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    var other: Any? = null

    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val copy = StateMatchLambda(state, completion as Continuation<Any?>)
        copy.other = value
        return copy as Continuation<Unit>
    }

    public override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value as State, completion as Continuation<*>) as StateMatchLambda).invokeSuspend(Result.success(Unit))
    }

    // Matches the very same state instance, unless that state is loaded or final.
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        val other = this.other as State
        // The === check compares identity, so an equal but distinct State object gives false.
        return (state !is LoadedState) && (state !is SyncResult) && (other === state)
    }
}
