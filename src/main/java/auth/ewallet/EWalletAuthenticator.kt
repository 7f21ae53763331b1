package auth.ewallet

import protect.runtime.ClassInitializer
import scopes.ScopeFactory
import app.dispatch2.DispatchProvider
import app.dispatch2.SharedInstance
import prefs.SignatureProvider
import com.squareup.moshi.Moshi
import config.RequestHeaders
import gca.caps.ewallet.sdk.EWalletSDKError
import kotlinx.coroutines.CoroutineScope
import prefs.ApiKind
import ewallet.response.EWalletTokenParser
import gca.caps.ewallet.sdk.model.auth.AuthenticationRequest
import gca.caps.ewallet.sdk.remote.api.EWPawTokenApi
import net.ralmero.ApiClient
import prefs.AppSettings
import kotlin.coroutines.CoroutineContext

class EWalletAuthenticator(
    @JvmField val context: AppSettings,
    @JvmField val merchantId: String,
    @JvmField val apiKey: String,
    apiClient: ApiClient,
    moshi: Moshi
) : WalletHandler, CoroutineScope {
    /**
     * Every instance starts with the same shared provider, and being a val it cannot be swapped
     * afterwards.
     */
    @JvmField val store: DispatchProvider = SharedInstance.INSTANCE
    /**
     * apiClient and moshi are not kept as fields. Only tokenApi and httpClient, built from them
     * once here, remain.
     */
    @JvmField val tokenApi: EWPawTokenApi = apiClient.create(EWPawTokenApi::class.java)
    @JvmField internal val httpClient = EWalletTokenParser(moshi)
    /**
     * Each authenticator gets its own scope rather than sharing one.
     */
    @JvmField val scope = ScopeFactory.create()
    fun B(): CoroutineContext = scope.coroutineContext

    override val coroutineContext: CoroutineContext
        get() = B()

    /**
     * The gateway's access token for the app: the stored one while it is valid, else a new
     * client-credentials token, which is stored. A refusal comes back as the EWalletSDKError.
     */
    override suspend fun a(request: SignatureProvider): Any? {
        context.c().takeIf { it.isNotEmpty() }?.let { return it }
        val result = httpClient.b(tokenApi.getBasicToken("client_credentials"))
        val token = result.token ?: return result.error
        context.f(ApiKind.EWALLET, System.currentTimeMillis() + token.expiresIn * 1000L, token.accessToken)
        return token.accessToken
    }

    override suspend fun handleAction(walletSignatureProvider: SignatureProvider): Any? = a(walletSignatureProvider)

    /**
     * The customer's login: a password token request carrying [authRequest]'s fields. The new
     * access token is stored and the id token (the customer's data) comes back; a refusal comes
     * back as the EWalletSDKError.
     */
    suspend fun b(
        request: SignatureProvider,
        deviceId: String,
        authRequest: AuthenticationRequest
    ): Any? {
        val result = httpClient.b(
            tokenApi.getApiToken(
                "password", RequestHeaders.correlationId, authRequest.scope, deviceId,
                merchantId, apiKey, authRequest.toFieldMap()
            )
        )
        val token = result.token ?: return result.error ?: EWalletSDKError(EWalletSDKError.ErrorType.AUTHENTICATION_FAILED, request.name)
        context.f(ApiKind.EWALLET, System.currentTimeMillis() + token.expiresIn * 1000L, token.accessToken)
        return token.idToken
    }

    companion object {
        init {
            // Hands the class to the native initializer before first use.
            ClassInitializer.onInitialize(EWalletAuthenticator::class.java)
        }
    }
}
