package app.wallet.token

import U7.H_2
import U7.u0_2
import app.dispatch2.BiometricDispatcher
import app.dispatch2.SharedInstance
import ewallet.response.EWalletTokenParser
import gca.caps.ewallet.gcv.sdk.remote.api.Gcv2PawTokenApi
import net.ralmero.ApiClient
import prefs.AppSettings
import prefs.SignatureProvider
import p7.a_2
import y4.I_2
import kotlin.coroutines.CoroutineContext

/**
 * The token API, parser and scope are built once, at construction.
 */
class PawTokenRepository(
    val config: AppSettings,
    val clientId: String,
    val clientSecret: String,
    apiClient: ApiClient,
    moshi: I_2,
) : Transport, H_2 {
    /**
     * Uses the shared instance, not one supplied through the constructor.
     */
    val biometrics: BiometricDispatcher = SharedInstance
    val tokenApi: Gcv2PawTokenApi = apiClient.create(Gcv2PawTokenApi::class.java)
    val session: EWalletTokenParser = EWalletTokenParser(moshi)
    val scope: u0_2 = V0.a_2.a()

    override fun B(): CoroutineContext = TODO()

    override suspend fun execute(signatureProvider: SignatureProvider): Any = TODO()

    /**
     * Unlike execute, the caller supplies the request to be signed.
     */
    suspend fun signedRequest(signatureProvider: SignatureProvider, request: a_2): Any = TODO()
}
