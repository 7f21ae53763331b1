package app.ewallet.calls

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the customer is being asked to authenticate again. */
enum class AuthState { IDLE, IN_PROGRESS }

/** How the last authentication request ended. */
enum class AuthResult { OK, ERROR, CANCELED }

/**
 * The one authentication request shared by all the calls that need it: the first caller asks the
 * customer, the others wait for [state] to come back to IDLE and read [result].
 */
object AuthSession {
    val state = MutableStateFlow(AuthState.IDLE)
    val result = MutableStateFlow(AuthResult.ERROR)

    fun reset() {
        result.value = AuthResult.ERROR
        state.value = AuthState.IDLE
    }
}
