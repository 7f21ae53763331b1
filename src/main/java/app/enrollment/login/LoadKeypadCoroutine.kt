/*
 * Fetches the keypad for the model's event code and reports the outcome to both the model and its
 * job tracker. Success stores the keypad and publishes it through keypadState, while failure
 * publishes the error through loadingState. In both cases the current coroutine's Job goes to
 * jobTracker.finish, with the error attached on failure.
 */
package app.enrollment.login

import app.ewallet.calls.GetKeypadCall
import app.ewallet.calls.SdkRequests
import kotlinx.coroutines.Job
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.KeypadResponse
import kotlin.coroutines.coroutineContext

class LoadKeypadCoroutine(private val model: LoginViewModel) {
    suspend fun run() {
        when (val result = SdkRequests.executor.execute(
                emptyList(),
                GetKeypadCall(event = model.eventCode)
            )
        ) {
            is SDKResponse.Success<*> -> {
                val keypadDetails: KeypadResponse = result.value as KeypadResponse
                model.keypad = keypadDetails
                model.keypadState.value = keypadDetails

                model.jobTracker.finish(coroutineContext[Job])
            }
            is SDKResponse.Error -> {
                model.loadingState.value = result.value

                model.jobTracker.finish(coroutineContext[Job], result.value)
            }
        }
    }
}
