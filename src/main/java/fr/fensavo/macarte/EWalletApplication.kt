package fr.fensavo.macarte

import lifecycle.PaymentModeManager
import app.di.AppSingletonsKt
import app.di.NfcState
import worker.AppWorkerFactory
import app.shared.core.features.security.SecurityInteractor
import fr.fensavo.macarte.utils.security.DeviceSecurityInteractor
import fr.fensavo.macarte.service.security.SecurityWorker
import app.ewallet.calls.SdkLogger
import migrations.Migrations
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import androidx.work.WorkManager
import com.cysafen.cbp.boot.context.work.manager.CbpWorkerFactory
import com.jakewharton.threetenabp.AndroidThreeTen
import errorlog.ErrorBuffer
import errorlog.ErrorPrintStream
import fr.fensavo.macarte.data.AppDatabase
import gca.caps.ewallet.sdk.EWalletSDK
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.toggle.ToggleState
import app.otp.OtpViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import android.app.Application
import android.content.ComponentCallbacks2
import android.nfc.NfcAdapter
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidApplication
import app.wallet.core.ui.enrollment.fingerprint.FingerprintViewModel
import app.ewallet.CardsSyncInteractor
import app.ewallet.CardsSyncInteractor2
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import app.enrollment.CheckDeviceActivationInteractor
import app.enrollment.CguViewModel
import app.viewmodel.CardInfoViewModel
import app.enrollment3.EndEnrollmentController
import app.enrollment3.EndEnrollmentRepositoryImpl
import app.enrollment3.EndEnrollmentViewModel
import app.enrollment3.EnrollmentStateRepository
import fr.fensavo.macarte.presentation.enrollment.welritec.WelritecViewModel
import app.limit.LimitViewModel
import app.enrollment.login.LoginViewModel
import app.ewallet.calls.WalletService
import app.cardlist.CardsRepository
import app.cardlist.HceManager
import app.ewallet.CardArtLoader
import app.ewallet.EWalletInformationRepository
import app.ewallet.calls.InformationService
import app.vallara.query.EligibleWelritecCardRepository
import app.vallara.query.VallaRaRepository
import app.vallara.query.ProfileRepository
import app.vallara.query.ProfileRepository2
import app.vallara.query.WelritecCardRepositoryImpl
import app.alerts.AlertThresholdsViewModel
import app.alerts.AlertSettingsStore
import app.card.dao.ProfileDao
import app.main.core.ui.settings.identifiers.IdentifiersViewModel
import app.main.core.ui.settings.identifiers.P2pReceptionViewModel
import app.macarte.core.data.p2p.P2pRepository
import app.wallet.core.data.card.model.CardInformation
import fr.fensavo.macarte.presentation.p2p.P2pViewModel
import app.macarte.core.presentation.p2p.reason.ReasonViewModel
import app.client.wallet.presentation.AppState
import app.ui.p2p.validation.P2pPaymentViewModel
import wallet.app.core.ui.p2p.contact.ContactViewModel
import app.client.main.presentation.p2p.contact.addname.ContactNameValidator
import app.macarte.core.presentation.p2p.finalization.P2pFinalizationViewModel
import app.alerts.FaqScreenState
import app.alerts.WelritecCardsState
import app.welritec.cardselection.CardInteractor
import app.welritec.cardselection.WelritecCardSelector
import app.main.common.ui.vad.VadRepository
import app.main.common.ui.vad.VadViewModel
import org.koin.core.qualifier.named
import app.wallet.flow.CacheMode
import app.wallet.flow.CardViewModel
import app.vcard2.VCardInteractor
import app.wallet.flow.KeypadEvent
import app.wallet.flow.PaymentState
import app.vts.ProfileSettingsViewModel
import app.home.history.OperationHistoryState
import app.home.history.OperationsInteractorImpl
import app.home.history.OperationsViewModel
import app.transactions2.TransactionRepository
import androidx.work.ListenableWorker
import app.card.repository.CardCache
import app.card.repository.CardChecker
import app.card.repository.FingerprintCvmCanceller
import app.card.repository.HcePaymentInteractor
import app.card.repository.NoOpFailureListener
import app.card.repository.PaymentAuthMethodInteractor
import app.card.repository.PmpCardStateInteractor
import app.card.repository.PmpDataSource
import app.card.repository.PmpErrorInteractor
import app.card.repository.PmpTransactionInteractor
import app.di.WorkerFactory2
import app.payment2.WalletManager
import app.hce.ConfigFetcher
import app.payment.pmp.PmpCoordinatorViewModel
import app.payment.pmp.PmpState
import app.payment.pmp.PmpAutoState
import app.payment.pmp.PmpAutoViewModel
import app.pmp.flow.PmpMpinPresenter
import app.card.repository.WelritecEligibleCardsLoader
import fr.fensavo.macarte.service.pmp.EvviRex

class EWalletApplication : Application(), ComponentCallbacks2, Configuration.Provider {

    // The start screen's view model; its legal-text holder and payment interactor have no
    // definition here yet, so it gets null for them.
    private val koinModule by lazy {
        module {
            viewModel { LimitViewModel(getOrNull(), getOrNull(), get()) }
            // The cards' synchronisation with the wallet: the eligible cards into the device's store,
            // at the login and at the cards' recovery.
            single<CardsSyncInteractor> { CardsSyncInteractor2(get(), get(), get(), EndEnrollmentRepositoryImpl(), get()) }
            // The connection's and the login's view model.
            viewModel { LoginViewModel(getOrNull(), get(), get(), getOrNull(), getOrNull(), WalletService()) }
            // The CGU's text and acceptance (enrolment and settings); its legal-text holder needs an
            // enrolment service that nothing implements yet (WalletEnrollmentService is out), so it
            // gets null for it.
            viewModel { CguViewModel(null, get()) }
            // The card typed in the enrolment: its checks and its bank, found from its first digits.
            viewModel { CardInfoViewModel() }
            // The Welritec account created in the enrolment: its email and password, with the wallet.
            viewModel { WelritecViewModel(get()) }
            // The end of the enrolment: the wallet's end of enlistment, the cards' synchronisation
            // and the payment engine's cards, each step kept once done.
            viewModel {
                EndEnrollmentViewModel(EndEnrollmentController(EndEnrollmentRepositoryImpl(), get(), get(), EnrollmentStateRepository()))
            }
            // The home screen's cards carousel: the usable cards, the favourite first (its card
            // interactor is the module's "homeFCardInteractor"), and the virtual card of the card
            // in its centre (the device's state, the engine's CVM, the GCV calls).
            viewModel {
                CardViewModel(
                    PaymentState(null, false, true, true, null, null, CacheMode.NONE, KeypadEvent.NoLoader, null, null, null, null),
                    get(named("homeFCardInteractor")),
                    VCardInteractor(get()),
                    get()
                )
            }
            // The home's operations tab: the PMP operations stored on the device; the engine's
            // payment interactor has no definition here yet.
            viewModel {
                OperationsViewModel(getOrNull(), OperationsInteractorImpl(TransactionRepository(database.transactionDao)), OperationHistoryState(null, null, true, null))
            }
            // The identifiers and the P2P reception status read the customer's stored profile.
            viewModel { IdentifiersViewModel(ProfileDao(database)) }
            viewModel { P2pReceptionViewModel(ProfileDao(database)) }
            // The P2P transfer's payment, over the SDK's P2P calls.
            viewModel { P2pFinalizationViewModel(P2pRepository()) }
            viewModel { P2pViewModel(get(), P2pRepository()) }
            // The remote purchase (VAD) to confirm: the cards that may pay it, and the backend's VAD calls.
            viewModel { VadViewModel(get(), VadRepository()) }
            // The VTS migration: the module gives its state and the Visa cards' source, the cards'
            // synchronisation and the payment interactor.
            viewModel { ProfileSettingsViewModel(get(), get(), getOrNull(), getOrNull()) }
            viewModel { ReasonViewModel() }
            viewModel { AppState() }
            viewModel { P2pPaymentViewModel(androidContext()) }
            viewModel { ContactViewModel(androidContext(), P2pRepository()) }
            // The payment-code step's fingerprint dialog: the sensor's availability and its lockout.
            viewModel { FingerprintViewModel(androidApplication()) }
            single { ContactNameValidator() }
            // The PMP payment: the cards' states on the engine's side, the payment's CVM and its
            // cancellations through the wallet service, and the payment screen's coordinator.
            single<CardChecker> { PmpCardStateInteractor(get(), get(), get()) }
            single<HcePaymentInteractor> { PaymentAuthMethodInteractor() }
            single<CardCache> { FingerprintCvmCanceller() }
            single<PmpErrorInteractor> { NoOpFailureListener() }
            viewModel {
                PmpCoordinatorViewModel(
                    PmpState(PmpCoordinatorViewModel.PmpUIState.InitPmp, null, null, null, 0, null, null, null, null, false, null, null, true),
                    get(), get(), get(), get(), get()
                )
            }
            // The automatic PMP payment's screen, under the same interactors.
            viewModel {
                PmpAutoViewModel(
                    PmpAutoState(PmpAutoViewModel.PmpAutoUIState.Started, null, null, null, null, null, null, null, null, null, false),
                    get(), get(), get(), get(), get()
                )
            }
            // The choice of the card that pays by phone, when the automatic payment found none active.
            single<CardInteractor>(named("pmpFCardInteractor")) { WelritecCardSelector(get(), get(), EWalletSDK.EventCode.PMP) }
            viewModel {
                PmpMpinPresenter(WelritecCardsState(null, 0, null, true, null), WelritecEligibleCardsLoader(get(), get()), get(named("pmpFCardInteractor")), get())
            }
            // The PMP worker (transaction history, card states), which AppWorkerFactory builds by its
            // class name for WorkManager.
            single { ConfigFetcher() }
            single<PmpDataSource> { PmpTransactionInteractor(get(), TransactionRepository(database.transactionDao), get(), get(), get()) }
            factory<ListenableWorker>(named(EvviRex::class.java.name)) { WorkerFactory2.pmpFactory(this, it) as ListenableWorker }
            // The security checks that AppWorkerFactory gives to SecurityWorker.
            single<SecurityInteractor> { DeviceSecurityInteractor() }
        }
    }

    companion object {
        @JvmField
        var cache: SoftReference<Any>? = null

        // Set in onCreate(); access throws if used before.
        lateinit var instance: EWalletApplication

        lateinit var database: AppDatabase
        @JvmField
        val pendingActions: ArrayList<Any> = ArrayList()
        @JvmField
        var isInitialized = false

        @JvmField
        val contextProvider = AppSingletonsKt

        @JvmField
        val activities: MutableList<WeakReference<Activity>> = ArrayList()

        @JvmField
        var currentActivityReference: WeakReference<Activity>? = null

        @JvmField
        var airshipInitialized = false

        /** The card last chosen to pay a P2P transfer. */
        @JvmField
        val cardSelectionEvent = MutableLiveData<CardInformation>()

        /**
         * True once the app was left for the background: back in front, a screen asks the backend
         * again for what it was showing (a keypad, an OTP).
         */
        @JvmField
        val reloadState = MutableLiveData(false)

        /** Whether the screen must start again; the first screen that asks takes the reload. */
        @JvmStatic
        fun needsReset(): Boolean = (reloadState.value == true).also { if (it) reloadState.value = false }

        /** [handler] takes the place of any handler [owner] set before, as screens call this on each resume. */
        @JvmStatic
        fun observe(owner: androidx.lifecycle.LifecycleOwner, handler: (Boolean) -> Unit) {
            reloadState.removeObservers(owner)
            reloadState.observe(owner) { handler(it) }
        }

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext

        /**
         * Whether this process's application has run onCreate and not onTerminate: Robolectric, the host here, creates
         * the manifest's receivers before onCreate, and a new application for each test.
         */
        @JvmStatic
        var isCreated = false
            private set

        /** True when an installed app can open a web link; openUrl starts nothing otherwise. */
        @JvmStatic
        fun canOpenLinks(): Boolean =
            Intent(Intent.ACTION_VIEW, Uri.parse("https://")).resolveActivity(instance.packageManager) != null
    }

    val nfcStatus: NfcState
        get() {
            val adapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(applicationContext)
            return when {
                adapter == null -> NfcState.NOT_AVAILABLE
                !adapter.isEnabled -> NfcState.DISABLED
                else -> NfcState.ENABLED
            }
        }

    val isNfcAvailable: Boolean
        get() = nfcStatus != NfcState.NOT_AVAILABLE

    /** The NFC toggle, set in onCreate and kept up to date with the adapter's state. */
    val toggleState = MutableLiveData<ToggleState?>(null)

    private val nfcEnabled = MutableStateFlow<Boolean?>(null)

    private val nfcStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            nfcEnabled.value = if (isNfcAvailable) nfcStatus == NfcState.ENABLED else null
        }
    }


    override val workManagerConfiguration: Configuration
        get() {

            val customWorkerFactory = DelegatingWorkerFactory().apply {
                addFactory(AppWorkerFactory())
                addFactory(CbpWorkerFactory())
            }

            return Configuration.Builder()
                .setMinimumLoggingLevel(android.util.Log.INFO)
                .setWorkerFactory(customWorkerFactory)
                .build()
        }



    override fun onCreate() {
        super.onCreate()

        instance = this
        isCreated = true
        val errBuffer = ErrorBuffer()
        System.setErr(ErrorPrintStream(errBuffer))

        database = Room.databaseBuilder(this, AppDatabase::class.java, "ewallet").apply {
            addMigrations(
                Migrations.MIGRATION_1_2,
                Migrations.MIGRATION_2_3,
                Migrations.MIGRATION_3_4,
                Migrations.MIGRATION_3_4,
                Migrations.MIGRATION_4_5,
                Migrations.MIGRATION_5_6,
                Migrations.MIGRATION_6_7,
                Migrations.MIGRATION_7_8,
                Migrations.MIGRATION_8_9
            )
        }.build()



        startKoin {
            androidLogger()
            androidContext(this@EWalletApplication)
            // The app's module (app.di.ModuleDeclaration: the definitions of it that are built), then
            // the definitions made here for what it can't give yet; one here replaces the module's
            // definition of the same type.
            modules(
                app.di.VallaRaRepository.coreRegistry,
                app.di.VallaRaRepository.factoryRegistry,
                app.di.VallaRaRepository.workerRegistry,
                koinModule
            )
        }

        val launchEvent  = EWalletSDK.EventCode.LAUNCH
        val launchParams = "8.3.4".substringBefore("-")
        //Save app version
        EWalletSDK.getSdk().saveAppVersion(launchEvent, launchParams)
        //Send launch application event
        SdkLogger.logEvent(launchEvent, "Application started", false)
        AndroidThreeTen.init(this)

        registerActivityLifecycleCallbacks(PaymentModeManager(1))
        androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.addObserver(androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_STOP) reloadState.value = true
        })

        nfcStateReceiver.onReceive(this, Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED))
        toggleState.value = ToggleState(nfcEnabled)
        ContextCompat.registerReceiver(
            this, nfcStateReceiver, IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        WorkManager.getInstance(AppSingletonsKt.appContext).cancelAllWork()
        WorkManager.getInstance(AppSingletonsKt.appContext).pruneWork()
        // The device's security checks (SecurityWorker's requests): once now, then every hour.
        WorkManager.getInstance(AppSingletonsKt.appContext)
            .enqueue(listOf(SecurityWorker.ONE_TIME_REQUEST, SecurityWorker.PERIODIC_REQUEST))

        // The payment engine's wallet service, bound for the process: the screens reach the
        // engine through WalletManager.walletService once it is connected.
        WalletManager.INSTANCE.start()
    }

    override fun onTerminate() {
        // Pairs with startKoin in onCreate (Robolectric ends each application this way).
        stopKoin()
        isCreated = false
        super.onTerminate()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        // Housekeeping (RAM etc)
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            cache?.clear()
        }
    }
}
