/*
 * Builds the wallet SDK's networking stack once per process from the application context's string
 * resources and exposes the resulting services as static fields and typed accessors. The init
 * block first reads the base, public and private URLs. It then creates an authenticator client
 * against the base URL, and a separate HTTP client for mobile log uploads that feeds a Jaeger
 * tracer. Last come two API clients for the public and private paths, which share headers, logging
 * and the tracing interceptor. Every service is wired to one of those two clients, and demo mode
 * and the tracing interceptor are the only values with setters.
 */
package gca.caps.ewallet.sdk

import net.ralmero.ApiClient
import net.ralmero.NetworkConfig as HttpDefaults
import net.ralmero.StringConstants
import net.ralmero.TlsConfig
import appcontext.AppContextProvider
import authentication.AuthenticationClient
import authentication.CustomerAuthenticator
import app.pmp.net.AuthHeaderInterceptor
import com.squareup.moshi.Moshi
import common.ClientType
import app.network.NetworkConfig
import app.network.PawResourceIds
import config.RequestHeaders
import app.ewallet.bridge.EWalletSdkBridge
import gca.caps.ewallet.sdk.api.auth.Authentication
import gca.caps.ewallet.sdk.api.information.Information
import gca.caps.ewallet.sdk.api.npc.Npc
import gca.caps.ewallet.sdk.api.otp.Otp
import gca.caps.ewallet.sdk.api.sdk.Sdk
import gca.caps.ewallet.sdk.api.wallet.Wallet
import gca.caps.ewallet.sdk.remote.client.MoshiHelper
import io.jaegertracing.Configuration
import io.jaegertracing.internal.JaegerTracer
import io.jaegertracing.internal.reporters.CompositeReporter
import io.jaegertracing.internal.reporters.LoggingReporter
import io.jaegertracing.internal.reporters.RemoteReporter
import io.jaegertracing.internal.samplers.ConstSampler
import io.jaegertracing.spi.Sender
import io.jaegertracing.thrift.internal.senders.HttpSender
import headers.HeaderMapInterceptor
import ewallet.information.InformationAdapter
import ewallet.information.InformationService
import app.network.interceptors.AuthInterceptor
import interceptors.ClientTypeInterceptor
import app.network.interceptors.HeaderInterceptor
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import app.otp2.NativeOtpService
import app.otp2.OtpService
import protect.runtime.ClassInitializer
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import sdkservice.CardTypeHandler
import sdkservice.SdkService
import auth.ewallet.EWalletAuthenticator
import app.tracing.JaegerTracingLogger
import app.tracing.SynchronizedSender
import tracing.MobileLogInterceptor
import app.tracing.TracingInterceptor
import app.wallet.WalletDelegate
import app.wallet.WalletImpl

/**
 * Kotlin runs the init block on the first access to any member, so that first caller pays for
 * building every client; if it fails, the object stays unusable for the rest of the process.
 */
object EWalletSDK {

    /** Base URL, read from ew_sdk_paw_url_base. */
    @JvmField
    var BASE_URL: String = ""

    /**
     * Holds the public resource with /v2 appended, e.g. /pub becomes /pub/v2; it is concatenated
     * straight after BASE_URL, so any separating slash must come from the resource.
     */
    @JvmField
    var PUBLIC_API_URL: String = ""

    /**
     * Built like PUBLIC_API_URL; both paths are also handed to JaegerTracingLogger.
     */
    @JvmField
    var PRIVATE_API_URL: String = ""

    @JvmField
    val authenticationService: AuthenticationClient

    @JvmField
    val sdkService: SdkService

    @JvmField
    val cardTypeHandler: CardTypeHandler

    @JvmField
    val npcService: WalletImpl

    @JvmField
    val informationService: InformationService

    @JvmField
    val eventLogger: EWalletSdkBridge

    @JvmField
    val pawClient: EWalletAuthenticator

    @JvmField
    val walletApi: InformationAdapter

    @JvmField
    val npcApi: WalletDelegate

    @JvmField
    val otpService: OtpService

    @JvmField
    val paymentTypeHandler: NativeOtpService

    @JvmField
    val moshiDefinitions: Moshi

    /**
     * lateinit because it is only assigned partway through init, after the mobile log client
     * exists.
     */
    lateinit var jaegerSender: Sender

    @JvmField
    val tracingService: CustomerAuthenticator

    /**
     * Replacing this through setTracingInterceptor does not affect the public and private API
     * clients, which already received the instance built in init.
     */
    @JvmField
    var tracingInterceptor: TracingInterceptor

    /** Demo-mode flag. */
    @JvmField
    var inDemoMode: Boolean = false

    /**
     * Declaration order fixes the ordinals, from ENRNE at 0 to GCV at 16, so inserting a constant
     * shifts every later one.
     */
    enum class EventCode { ENRNE, ENRRP, PMPM, PMPA, PMP, FAVCARD, ALERT, NPC, PARAM, LAUNCH, SYNCHRO, PUSHPAY, PUSHALERT, APPINFO, HOME, PIC, GCV }

    // The accessors below are implemented natively.

    val authentication: Authentication
        get() = authenticationService

    /**
     * Information and wallet return the adapter and delegate that wrap informationService and
     * npcService, not the services themselves.
     */
    val information: Information
        get() = walletApi

    val wallet: Wallet
        get() = npcApi

    val npc: Npc
        get() = npcService

    val otp: Otp
        get() = otpService

    val sdk: Sdk
        /**
         * Without the JvmName, this getter would compile to getSdk() and clash with the explicit
         * getSdk() below.
         */
        @JvmName("sdk") get() = eventLogger

    fun getSdk(): Sdk = eventLogger

    fun isInDemoMode(): Boolean = inDemoMode

    fun setInDemoMode(value: Boolean) {
        inDemoMode = value
    }

    fun getTracingInterceptor(): TracingInterceptor = tracingInterceptor

    fun setTracingInterceptor(interceptor: TracingInterceptor) {
        tracingInterceptor = interceptor
    }

    init {
        // This registers the class with ClassInitializer before any resource is read.
        ClassInitializer.onInitialize(EWalletSDK::class.java)
        // A null context makes this throw, which aborts the whole object initialization.
        val context = AppContextProvider.context!!
        val target = context.getString(PawResourceIds.ew_sdk_paw_target)
        val publicUrl = context.getString(PawResourceIds.ew_sdk_paw_url_base)
        this.BASE_URL = publicUrl
        // If the resource is /pub, the field becomes /pub/v2, and the public client later targets
        // BASE_URL followed by /pub/v2.
        this.PUBLIC_API_URL = context.getString(PawResourceIds.ew_sdk_paw_url_api_public).let { "$it/v2" }
        this.PRIVATE_API_URL = context.getString(PawResourceIds.ew_sdk_paw_url_api_private).let { "$it/v2" }
        val firstDecoded = StringConstants.firstDecoded
        // One Moshi instance is shared by every client, converter and service built below.
        this.moshiDefinitions = (MoshiHelper.buildMoshi())
        val secondDecoded = StringConstants.secondDecoded
        this.paymentTypeHandler = NativeOtpService
        this.cardTypeHandler = CardTypeHandler
        val authHeaderInterceptor = AuthHeaderInterceptor(context.applicationContext)
        // The map stores the RequestHeaders values as read at this moment, so the same values go
        // out for the life of the object; it is shared with headerMapInterceptor and
        // EWalletSdkBridge.
        val headers = mapOf(
            "X-Correlation-ID" to RequestHeaders.correlationId,
            "X-User-Agent" to RequestHeaders.userAgent,
            "Connection" to RequestHeaders.connection,
            "X-HceTechnicalId" to RequestHeaders.hceTechnicalId,
            "X-IdPart" to RequestHeaders.idPart,
            "X-BankCode" to RequestHeaders.bankCode,
        )
        val headerMapInterceptor = HeaderMapInterceptor(headers)
        val appHelper = NetworkConfig.appHelper
        // This client must exist before any AuthInterceptor, since the log, public and private
        // setups all pass it in; its own ApiClient targets BASE_URL alone.
        pawClient = EWalletAuthenticator(
            appHelper,
            NetworkConfig.userAgent,
            target,
            ApiClient(
                BASE_URL,
                moshiDefinitions,
                TlsConfig,
                *arrayOf<Interceptor>(
                    HeaderInterceptor(firstDecoded, secondDecoded),
                    NetworkConfig.loggingInterceptor,
                    authHeaderInterceptor,
                ),
            ),
            moshiDefinitions,
        )

        // HTTP client for the mobile log endpoint, used by the Jaeger sender.
        val mobileLogUrl = "$BASE_URL$PUBLIC_API_URL/mobile_log"
        val mobileLogInterceptors = arrayOf<Interceptor>(
            AuthInterceptor(appHelper, pawClient),
            HeaderMapInterceptor(mapOf("Connection" to RequestHeaders.mobileLogConnection)),
            MobileLogInterceptor(),
        )
        // Starting from HttpDefaults.client via newBuilder keeps that client's shared settings
        // while the log interceptors are added only to this copy.
        val builder = HttpDefaults.client.newBuilder()
        TlsConfig.b()?.let {
            builder.sslSocketFactory(it, TlsConfig.a())
        }
        // Any HttpLoggingInterceptor is skipped, so log uploads themselves are never logged by
        // this client.
        for (interceptor in mobileLogInterceptors) {
            if (interceptor !is HttpLoggingInterceptor) {
                builder.addInterceptor(interceptor)
            }
        }
        val mobileLogClient = builder.build()
        // Retrofit requires a base URL ending in a slash, so one is appended when missing, e.g.
        // …/mobile_log becomes …/mobile_log/.
        Retrofit.Builder()
            .baseUrl(if (!mobileLogUrl.endsWith("/")) "$mobileLogUrl/" else mobileLogUrl)
            .client(mobileLogClient)
            .addConverterFactory(HttpDefaults.scalarsConverterFactory)
            .addConverterFactory(HttpDefaults.pagedConverterFactory)
            .addConverterFactory(HttpDefaults.jsonConverterFactory)
            .addConverterFactory(MoshiConverterFactory.create(moshiDefinitions))
            .build()

        // The const sampler with parameter 1 means every trace is sampled.
        val configuration = Configuration("EWallet")
            .withSampler(Configuration.SamplerConfiguration().withType("const").withParam(1))
        // Spans are flushed every 5000 ms, with at most 100 queued.
        val reporterConfiguration = Configuration.ReporterConfiguration()
            .withLogSpans(true)
            .withFlushInterval(5000)
            .withMaxQueueSize(100)
        val senderConfiguration = Configuration.SenderConfiguration()
            .withEndpoint(BASE_URL + PUBLIC_API_URL + "/mobile_log")
        // The HTTP sender posts to the mobile log endpoint through mobileLogClient, so uploads
        // carry the auth and header interceptors above.
        jaegerSender = SynchronizedSender(HttpSender.Builder(senderConfiguration.endpoint).withClient(mobileLogClient).build())
        // The CompositeReporter passes each span both to the remote reporter and to the logging
        // reporter.
        val tracer = JaegerTracer.Builder(configuration.serviceName)
            .withSampler(ConstSampler(true))
            .withReporter(CompositeReporter(
                RemoteReporter.Builder().withSender(jaegerSender)
                    .withFlushInterval(reporterConfiguration.flushIntervalMs)
                    .withMaxQueueSize(reporterConfiguration.maxQueueSize).build(),
                LoggingReporter()))
            .withTag("hostname", "ewallet-app-host")
            .withTag("ip", "0.0.0.0")
            .build()
        val tracingLogger = JaegerTracingLogger(
            tracer,
            jaegerSender,
            mapOf("appVersion" to RequestHeaders.appVersion, "osVersion" to RequestHeaders.osVersion),
            listOf(PUBLIC_API_URL, PRIVATE_API_URL),
            NetworkConfig.deviceIdHash,
            moshiDefinitions,
        )
        // This must be built before publicClient and privateClient, which both take it as an
        // interceptor.
        tracingInterceptor = TracingInterceptor(tracingLogger)

        // The public client authenticates through AuthInterceptor with pawClient, while the
        // private client instead carries ClientTypeInterceptor with ClientType.EW.
        val publicClient = ApiClient(
            BASE_URL + PUBLIC_API_URL,
            moshiDefinitions,
            TlsConfig,
            *arrayOf<Interceptor>(
                AuthInterceptor(appHelper, pawClient),
                headerMapInterceptor,
                NetworkConfig.loggingInterceptor,
                authHeaderInterceptor,
                tracingInterceptor,
            ),
        )
        val privateClient = ApiClient(
            BASE_URL + PRIVATE_API_URL,
            moshiDefinitions,
            TlsConfig,
            *arrayOf<Interceptor>(
                ClientTypeInterceptor(ClientType.EW, appHelper),
                headerMapInterceptor,
                NetworkConfig.loggingInterceptor,
                authHeaderInterceptor,
                tracingInterceptor,
            ),
        )
        // Authentication and information calls go through publicClient, while OTP, NPC and SDK
        // calls go through privateClient.
        authenticationService = AuthenticationClient(appHelper, pawClient, publicClient, moshiDefinitions)
        eventLogger = EWalletSdkBridge(appHelper, headers, tracingLogger)
        otpService = OtpService(privateClient, moshiDefinitions)
        informationService = InformationService(publicClient, appHelper, moshiDefinitions)
        npcService = WalletImpl(privateClient, moshiDefinitions)
        sdkService = SdkService(privateClient, moshiDefinitions)
        tracingService = CustomerAuthenticator(appHelper)
        // These wrappers need informationService and npcService already assigned, so they come
        // last.
        walletApi = InformationAdapter(informationService)
        npcApi = WalletDelegate(npcService)
    }

}
