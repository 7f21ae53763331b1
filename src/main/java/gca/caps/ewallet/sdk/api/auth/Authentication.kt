/*
 * Suspend authentication calls exposed through EWalletSDK.authentication: fetching a keypad for an
 * event code and authenticating, each result wrapped in an SDKResponse.
 */
package gca.caps.ewallet.sdk.api.auth

import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.ApiAuthenticationRequest
import gca.caps.ewallet.sdk.model.auth.AuthenticationResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import gca.caps.ewallet.sdk.model.auth.KeypadResponse

interface Authentication {

    suspend fun getKeypad(
        eventCode: String,
    ): SDKResponse<KeypadResponse>

    suspend fun authenticate(
        eventCode: String,
        authInfo: ApiAuthenticationRequest,
    ): SDKResponse<AuthenticationResponse>

    /**
     * The compiler picks the overload by request type: enrollment requests use this one, API
     * requests the one above.
     */
    suspend fun authenticate(
        eventCode: String,
        authInfo: EnrollAuthenticationRequest,
    ): SDKResponse<AuthenticationResponse>
}
