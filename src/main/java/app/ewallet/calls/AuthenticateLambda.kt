/*
 * Wraps an SDK authentication call as a suspend function with no arguments, sending the event
 * code's enum name with the stored request.
 */
package app.ewallet.calls

import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.auth.ApiAuthenticationRequest

class AuthenticateLambda(
    private val eventCode: EWalletSDK.EventCode,
    private val request: ApiAuthenticationRequest
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return EWalletSDK.authentication.authenticate(
            eventCode.name,
            request
        )
    }
}
