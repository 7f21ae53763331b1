/*
 * Holds an authentication request and its event code, and runs the SDK authenticate call only when
 * call() is invoked.
 */
package app.ewallet.calls

import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.auth.AuthenticationResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest

class AuthenticateCall(
    private val eventCode: EWalletSDK.EventCode,
    private val request: EnrollAuthenticationRequest
) : SdkCall<AuthenticationResponse> {
    /**
     * Passes the event code's name as a String, not the enum itself.
     */
    override suspend fun call() = EWalletSDK.authentication.authenticate(eventCode.name, request)
}
