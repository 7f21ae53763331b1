/*
 * Both authenticate overloads funnel into login. login sends the request through pawClient.b with
 * the EWALLET provider and the device id hash, then reads the customer data from the middle
 * dot-separated part of the returned string. A thrown call, an EWalletSDKError result or an
 * unreadable token each end in SDKResponse.Error. settings.h is called only after a response has
 * been parsed. getKeypad goes straight to the public API through execute.
 */
package authentication

import app.network.NetworkConfig
import app.serialization.BaseMoshiCodec
import auth.ewallet.EWalletAuthenticator
import com.squareup.moshi.Moshi
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.api.auth.Authentication
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.ApiAuthenticationRequest
import gca.caps.ewallet.sdk.model.auth.AuthenticationRequest
import gca.caps.ewallet.sdk.model.auth.AuthenticationResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import gca.caps.ewallet.sdk.remote.api.AuthenticationApi
import net.ralmero.ApiClient
import okio.ByteString.Companion.decodeBase64
import prefs.AppSettings
import prefs.SignatureProvider

/**
 * The customer's login: the keypad comes from the public API; the login itself is a token request
 * to the gateway (through [pawClient]) whose id token carries the customer's data. A successful
 * login saves the bank code and id part that later calls send.
 */
class AuthenticationClient(
    private val settings: AppSettings,
    private val pawClient: EWalletAuthenticator,
    apiClient: ApiClient,
    moshi: Moshi,
) : BaseMoshiCodec(moshi, 1), Authentication {

    val api: AuthenticationApi = apiClient.create(AuthenticationApi::class.java)
    private val responseAdapter = moshi.adapter(AuthenticationResponse::class.java)

    override suspend fun getKeypad(eventCode: String) = execute { api.getKeypad(eventCode) }

    override suspend fun authenticate(eventCode: String, authInfo: ApiAuthenticationRequest) =
        login(authInfo, authInfo.bankCode, authInfo.idPart)

    override suspend fun authenticate(eventCode: String, authInfo: EnrollAuthenticationRequest) =
        login(authInfo, authInfo.bankCode, null)

    private suspend fun login(request: AuthenticationRequest, bankCode: String?, idPart: String?): SDKResponse<AuthenticationResponse> {
        // Only the call to pawClient.b is guarded; any exception it throws is turned into an SDK
        // error and returned.
        val result = try {
            pawClient.b(SignatureProvider.EWALLET, NetworkConfig.deviceIdHash, request)
        } catch (e: Exception) {
            return SDKResponse.Error(EWalletSDKError.toSdkError(e))
        }
        if (result is EWalletSDKError) return SDKResponse.Error(result)
        // Only the second dot-separated segment is decoded. A string with no dot, a segment that
        // is not valid Base64, or JSON that maps to null yields null and the
        // INVALID_AUTHENTICATION error below.
        val payload = (result as String).split('.').getOrNull(1)?.decodeBase64()?.utf8()
        val response = payload?.let { responseAdapter.fromJson(it) }
            ?: return SDKResponse.Error(EWalletSDKError(EWalletSDKError.ErrorType.INVALID_AUTHENTICATION, payload))
        // A null bankCode skips this call. idPart is always passed, taken either from the request
        // or from the response.
        bankCode?.let { settings.h("bankCode", it) }
        settings.h("idPart", idPart ?: response.customerInformation.idCustomer)
        return SDKResponse.Success(response)
    }
}
