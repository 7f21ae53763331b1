package auth.ewallet

import protect.runtime.ClassInitializer
import scopes.ScopeFactory
import app.dispatch2.DispatchProvider
import app.dispatch2.SharedInstance
import prefs.SignatureProvider
import y4.I_2
import ewallet.response.EWalletTokenParser
import gca.caps.ewallet.sdk.model.auth.AuthenticationRequest
import gca.caps.ewallet.sdk.remote.api.EWPawTokenApi
import U7.H_2
import net.ralmero.ApiClient
import prefs.AppSettings
import kotlin.coroutines.CoroutineContext

class EWalletAuthenticator(
    @JvmField val context: AppSettings,
    @JvmField val merchantId: String,
    @JvmField val apiKey: String,
    apiClient: ApiClient,
    moshi: I_2
) : AuthConfig, H_2 {
    /**
     * Every instance starts with the same shared provider, and being a val it cannot be swapped
     * afterwards.
     */
    @JvmField val store: DispatchProvider = SharedInstance
    /**
     * apiClient and moshi are not kept as fields. Only tokenApi and httpClient, built from them
     * once here, remain.
     */
    @JvmField val tokenApi: EWPawTokenApi = apiClient.create(EWPawTokenApi::class.java)
    @JvmField val httpClient = EWalletTokenParser(moshi)
    /**
     * Each authenticator gets its own scope rather than sharing one.
     */
    @JvmField val scope = ScopeFactory.create()
    override external fun B(): CoroutineContext
    override suspend external fun a(request: SignatureProvider): Any?
    suspend external fun b(
        request: SignatureProvider,
        deviceId: String,
        authRequest: AuthenticationRequest
    ): Any?

    companion object {
        init {
            // Hands the class to the native initializer before first use.
            ClassInitializer.onInitialize(EWalletAuthenticator::class.java)
        }
    }
}
