/*
 * Waits on auth state values and, once the state is IDLE, tries to claim it by moving it to
 * IN_PROGRESS, records whether that worked, then cancels the waiting scope.
 */
package app.ewallet.calls

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class AuthStateCollector(val eventArrived: Ref.BooleanRef, val scope: CoroutineScope) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val authState = value as AuthState
        if (authState == AuthState.IDLE) {
            eventArrived.element = AuthSession.state.compareAndSet(AuthState.IDLE, AuthState.IN_PROGRESS)
            scope.cancel(null)
        }
    }
}
