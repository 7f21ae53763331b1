/*
 * Builds the SDK's network stack the first time the object is accessed, and stores the resulting
 * services back into EWalletConfig. It creates two HTTP paths. An ApiClient with header, logging
 * and app-id interceptors backs the token repository. A Retrofit client with signing,
 * header-selector, app-id and tracing interceptors backs the virtual card repository. Callers read
 * these services through dependencies, so authManager, tokenService and virtualCardManager exist
 * only after this init has run.
 */
package app.ewallet2

import app.network.NetworkConfig
import app.network.interceptors.HeaderInterceptor
import app.network.interceptors.HeadersInterceptor
import app.network.interceptors.SigningInterceptor
import app.pmp.net.AuthHeaderInterceptor
import app.tracing.EventTracker
import app.vcard.VirtualCardRepository
import app.wallet.token.PawTokenRepository
import coroutines.FlowHandler
import gca.caps.ewallet.gcv.sdk.remote.api.VirtualCardApi
import gca.caps.ewallet.sdk.EWalletSDK
import net.ralmero.ApiClient
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import prefs.SignatureProvider
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import sdk.EWalletConfig
import sdk.SelectorLambda
import net.ralmero.TlsConfig

object ServiceContainer {

    /**
     * This is the same object as EWalletConfig, and reading it forces the init block below to run
     * first, so the assignments made there are in place.
     */
    val dependencies: EWalletConfig = EWalletConfig

    init {
        val traceInterceptor = EWalletSDK.tracingInterceptor
        val applicationContext = EWalletConfig.appContext.applicationContext
        val appIdHeaderInterceptor = AuthHeaderInterceptor(applicationContext)
        
        // Maps header names to selector values; the HeadersInterceptor built from this map is
        // added only to the Retrofit client.
        val headerMap: Map<String, SelectorLambda> = mapOf(
            "Correlationid" to SelectorLambda.FIRST,
            "User-Agent" to SelectorLambda.SECOND,
            "X-Hce-Technical-ID" to SelectorLambda.THIRD,
        )

        val headersInterceptor = HeadersInterceptor(
            headers = headerMap,
        )
        // The same TlsConfig is used both by the ApiClient and for the Retrofit client's SSL
        // socket factory below.
        val okHttpHelper = TlsConfig
        val headerInterceptor = HeaderInterceptor(
            EWalletConfig.headerName,
            EWalletConfig.headerValue
        )

        val interceptors = arrayOf<Interceptor>(
            headerInterceptor,
            NetworkConfig.loggingInterceptor,
            appIdHeaderInterceptor,
        )

        val tlsClient = ApiClient(
            EWalletConfig.baseUrl,
            EWalletConfig.gson,
            okHttpHelper,
            *interceptors
        )

        // Assigned before FlowHandler is constructed, because FlowHandler takes this tokenService
        // instance.
        EWalletConfig.tokenService = PawTokenRepository(
            NetworkConfig.appHelper,
            NetworkConfig.userAgent,
            EWalletConfig.target,
            tlsClient,
            EWalletConfig.gson
        )

        // Joins the base and API paths; for example, base "x/" and api "v2" give "x/v2", which the
        // Retrofit builder turns into "x/v2/" because Retrofit requires a trailing slash.
        val fullBaseUrl = (EWalletConfig.baseUrl + EWalletConfig.apiUrl)
        // Interceptors are added in this order, so signing sees each request before the header,
        // app-id and tracing interceptors run.
        val applicationInterceptors = arrayOf<Interceptor>(
            SigningInterceptor(
                SignatureProvider.GCV2,
                NetworkConfig.appHelper,
            ),
            headersInterceptor,
            NetworkConfig.loggingInterceptor,
            appIdHeaderInterceptor,
            traceInterceptor
        )

        // Starts from the shared client to inherit its settings, then sets the socket factory from
        // b with a's result as the second argument.
        val okHttpBuilder = net.ralmero.NetworkConfig.client
            .newBuilder()
            .apply {
                okHttpHelper.b().let {
                    sslSocketFactory(it, okHttpHelper.a())
                }
            }

        // Logging interceptors are left out of the Retrofit client
        applicationInterceptors.forEach { interceptor ->
            if (interceptor !is HttpLoggingInterceptor) {
                okHttpBuilder.addInterceptor(interceptor)
            }
        }

        val client = okHttpBuilder.build()

        // Retrofit tries converter factories in the order they were added, so the scalars, paged
        // and json factories take precedence over Moshi for any type they accept.
        val retrofit1 = Retrofit.Builder()
            .baseUrl(if (!fullBaseUrl.endsWith("/")) "$fullBaseUrl/" else fullBaseUrl)
            .client(client)
            .addConverterFactory(net.ralmero.NetworkConfig.scalarsConverterFactory)
            .addConverterFactory(net.ralmero.NetworkConfig.pagedConverterFactory)
            .addConverterFactory(net.ralmero.NetworkConfig.jsonConverterFactory)
            .addConverterFactory(MoshiConverterFactory.create(EWalletConfig.gson))
            .build()

        // Built only after tokenService has been assigned above, since it receives that instance.
        EWalletConfig.authManager = FlowHandler(NetworkConfig.appHelper, EWalletConfig.tokenService)
        EWalletConfig.tracker = EventTracker(NetworkConfig.appHelper)

        val api: VirtualCardApi = retrofit1.create(VirtualCardApi::class.java)
        EWalletConfig.virtualCardManager = VirtualCardRepository(NetworkConfig.appHelper, api, EWalletConfig.gson)
    }
}
