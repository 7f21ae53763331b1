/*
 * Gets gateway access tokens through Gcv2PawTokenApi and stores each new token in config under
 * ApiKind.GCV2 with an absolute expiry time. execute returns any non-empty value from config.d()
 * without a call, and otherwise requests a client-credentials token. signedRequest exchanges a
 * request's access token, sent with the signature provider's name, for an API token. Both return
 * either the token string or an error object as Any.
 */
package app.wallet.token

import app.dispatch2.DispatchProvider
import app.dispatch2.SharedInstance
import ewallet.response.EWalletTokenParser
import gca.caps.ewallet.gcv.sdk.remote.api.Gcv2PawTokenApi
import net.ralmero.ApiClient
import prefs.AppSettings
import prefs.SignatureProvider
import app.network.request.Request
import com.squareup.moshi.Moshi
import config.RequestHeaders
import gca.caps.ewallet.sdk.EWalletSDKError
import kotlinx.coroutines.CoroutineScope
import prefs.ApiKind
import scopes.ScopeFactory
import kotlin.coroutines.CoroutineContext

class PawTokenRepository(
    val config: AppSettings,
    val clientId: String,
    val clientSecret: String,
    apiClient: ApiClient,
    moshi: Moshi,
) : Transport, CoroutineScope {
    val biometrics: DispatchProvider = SharedInstance.INSTANCE
    val tokenApi: Gcv2PawTokenApi = apiClient.create(Gcv2PawTokenApi::class.java)
    internal val session: EWalletTokenParser = EWalletTokenParser(moshi)
    val scope: CoroutineScope = ScopeFactory.create()

    fun B(): CoroutineContext = scope.coroutineContext

    /**
     * Delegates to B(), so coroutines launched on this repository run in the context of the scope
     * created at construction.
     */
    override val coroutineContext: CoroutineContext
        get() = B()

    /** The gateway's token for the app: the stored one while valid, else a new one (or the refusal). */
    override suspend fun execute(signatureProvider: SignatureProvider): Any {
        config.d().takeIf { it.isNotEmpty() }?.let { return it }
        val result = session.b(tokenApi.getBasicToken("client_credentials"))
        val token = result.token ?: return result.error!!
        // The expiry is absolute epoch milliseconds: expiresIn 3600 at a current time of 1,000,000
        // gives 4,600,000. The 1000L multiplier makes the product a Long.
        config.f(ApiKind.GCV2, System.currentTimeMillis() + token.expiresIn * 1000L, token.accessToken)
        return token.accessToken
    }

    override suspend fun signedRequest(signatureProvider: SignatureProvider, request: Request): Any {
        val result = session.b(
            tokenApi.getApiToken(
                config.b().getString("bankCode", "") ?: "", "urn:ietf:params:oauth:grant-type:token-exchange",
                RequestHeaders.correlationId, RequestHeaders.hceTechnicalId, clientId, clientSecret,
                mapOf("subject_token" to request.accessToken, "signature" to signatureProvider.name)
            )
        )
        // When the response has neither a token nor a parsed error, the method returns
        // ACCESS_TOKEN_NOT_FOUND rather than null.
        val token = result.token ?: return result.error ?: EWalletSDKError(EWalletSDKError.ErrorType.ACCESS_TOKEN_NOT_FOUND, null)
        config.f(ApiKind.GCV2, System.currentTimeMillis() + token.expiresIn * 1000L, token.accessToken)
        return token.accessToken
    }
}
