package app.di

import actions.ActionDispatcher
import actions.StatusHolder
import androidx.fragment.app.Fragment
import app.alerts.EnabledState
import app.alerts.FaqScreenState
import app.alerts.WelritecCardsState
import app.vallara.query.VallaRaRepository
import app.vallara.query.EligibleWelritecCardRepository
import app.vallara.query.ProfileRepository
import app.card.repository.CardCache
import app.card.repository.CardChecker
import app.card.repository.HcePaymentInteractor
import app.card.repository.WelritecEligibleCardsLoader
import app.card.repository.PmpErrorInteractor
import app.codec.PersistentStorage
import app.enrollment.login.LoginViewModel
import app.enrollment2.AnalyticsTracker
import app.environment.AppEnvironment
import app.ewallet.CardArtLoader
import app.ewallet.CardsSyncInteractor
import app.home.history.BalanceSource
import app.home.history.OperationHistoryState
import app.home.history.OperationsViewModel
import app.home.settings.HomeSettings
import app.limit.CheckDeviceActivationInteractor
import app.limit.LimitViewModel
import app.message.MessageSource
import app.message.MessageStateHolder
import app.message.WalletViewModel
import app.otp.OtpViewModel
import welritec.ProfileDataSource
import app.welritec.cardselection.CardInteractor
import app.welritec.cardselection.NpcUrlFetcher
import app.payment.pmp.PmpAutoState
import app.payment.pmp.PmpState
import app.paymentcode.CvmAssignViewModel
import app.pmp.flow.PmpMpinPresenter
import app.preferences.PreferenceManager
import app.profile.AuthProvider
import app.profile.CguRepoHolder
import app.security.settings.ConfigRepository
import app.security.settings.DefinitionType
import app.security.settings.RequestHandler
import app.security.settings.SecuritySettingsState
import app.security.settings.SecurityState
import app.security.settings.SettingsRequestHandler
import app.security.source.SecuritySource
import app.vts.ProfileSettingsViewModel
import app.vts.VtsState
import app.wallet.flow.CacheMode
import app.wallet.flow.CardViewModel
import app.wallet.flow.KeypadEvent
import app.wallet.flow.PaymentState
import fr.fensavo.macarte.presentation.home.OperationsFragment
import fr.fensavo.macarte.presentation.home.ParametersFragment
import fr.fensavo.macarte.presentation.settings.FAQCategoryFragment
import fr.fensavo.macarte.presentation.settings.FAQQuestionFragment
import fr.fensavo.macarte.presentation.settings.FAQRootFragment
import fr.fensavo.macarte.presentation.settings.security.SecurityFragment
import fr.fensavo.macarte.presentation.settings.security.mpin.ResetMpinFragment
import fr.fensavo.macarte.presentation.settings.security.mpin.SettingsOtpFragment

/**
 * CardInteractor is looked up with the extra name "homeFCardInteractor", while pmpViewModel asks
 * for "pmpFCardInteractor". Renaming either string changes which lookup that screen makes, so both
 * strings must match whatever they were registered under.
 */
internal val homeViewModel: c9.a_2.(Z8.a_2) -> CardViewModel = {
    CardViewModel(
        b(null, PaymentState::class, null) as PaymentState,
        b(null, CardChecker::class, null) as CardChecker,
        b(null, PreferenceManager::class, null) as PreferenceManager,
        b(null, ConfigRepository::class, null) as ConfigRepository,
        b(null, CardInteractor::class, V0.a_2.p("homeFCardInteractor")) as CardInteractor,
        b(null, NpcUrlFetcher::class, null) as NpcUrlFetcher,
        b(null, HcePaymentInteractor::class, null) as HcePaymentInteractor,
        b(null, HomeSettings::class, null) as HomeSettings,
    )
}

/**
 * Every lookup result is cast with a non-null `as`. A missing or mistyped lookup therefore fails
 * here, when the model is built, instead of later. The logger is the PersistentStorage object
 * passed directly, not a looked-up instance.
 */
internal val loginViewModel: c9.a_2.(Z8.a_2) -> LoginViewModel = {
    val profileRepository = b(null, ProfileRepository::class, null) as ProfileRepository
    val vallaRaRepository = b(null, VallaRaRepository::class, null) as VallaRaRepository
    val eligibleWelritecCardRepository = b(null, EligibleWelritecCardRepository::class, null) as EligibleWelritecCardRepository
    val authProvider = b(null, AuthProvider::class, null) as AuthProvider
    val cardsSyncInteractor = b(null, CardsSyncInteractor::class, null) as CardsSyncInteractor
    val cardArtLoader = b(null, CardArtLoader::class, null) as CardArtLoader
    val environment = AppEnvironment
    LoginViewModel(
        profileRepository = profileRepository,
        vallaRaRepository = vallaRaRepository,
        eligibleWelritecCardRepository = eligibleWelritecCardRepository,
        authProvider = authProvider,
        cardsSyncInteractor = cardsSyncInteractor,
        cardArtLoader = cardArtLoader,
        diLoggerService = PersistentStorage,
    )
}

internal val walletViewModel: c9.a_2.(Z8.a_2) -> WalletViewModel = {
    WalletViewModel(
        b(null, MessageStateHolder::class, null) as MessageStateHolder,
        b(null, MessageSource::class, null) as MessageSource,
    )
}

/**
 * The arguments are positional and ordered differently from the locals: interactor, balance
 * source, then history state. Keep this order in line with the OperationsViewModel constructor.
 */
internal val balanceViewModel: c9.a_2.(Z8.a_2) -> OperationsViewModel = {
    val operationHistoryState = b(null, OperationHistoryState::class, null) as OperationHistoryState
    val hcePaymentInteractor = b(null, HcePaymentInteractor::class, null) as HcePaymentInteractor
    val balanceSource = b(null, BalanceSource::class, null) as BalanceSource
    OperationsViewModel(hcePaymentInteractor, balanceSource, operationHistoryState)
}

internal val otpViewModel: c9.a_2.(Z8.a_2) -> OtpViewModel = {
    OtpViewModel(b(null, ProfileRepository::class, null) as ProfileRepository)
}

internal val cvmAssignViewModel: c9.a_2.(Z8.a_2) -> CvmAssignViewModel = {
    CvmAssignViewModel(b(null, HcePaymentInteractor::class, null) as HcePaymentInteractor)
}

/**
 * The factory ignores its parameter and looks nothing up. Every call returns a state with null
 * collaborators, screenshots allowed and DefinitionType.DEFINITION.
 */
internal val defaultSettings: c9.a_2.(Z8.a_2) -> SecuritySettingsState = { _ ->
    SecuritySettingsState(
        requestHandler = null,
        cguRepoHolder = null,
        enableScreenshots = true,
        appLogger = null,
        definitionType = DefinitionType.DEFINITION
    )
}

/**
 * This takes the same collaborators as coroutineCardViewModel except for PmpState in place of
 * PmpAutoState. Named arguments keep the binding independent of the order.
 */
internal val welritecViewModel: c9.a_2.(Z8.a_2) -> app.payment.pmp.WelritecViewModel = {
    app.payment.pmp.WelritecViewModel(
        pmpState = b(null, PmpState::class, null) as PmpState,
        eligibleWelritecCardRepository = b(null, EligibleWelritecCardRepository::class, null) as EligibleWelritecCardRepository,
        cardChecker = b(null, CardChecker::class, null) as CardChecker,
        cardCache = b(null, CardCache::class, null) as CardCache,
        hcePaymentInteractor = b(null, HcePaymentInteractor::class, null) as HcePaymentInteractor,
        pmpErrorInteractor = b(null, PmpErrorInteractor::class, null) as PmpErrorInteractor,
    )
}

/**
 * The lookups run in a different order from the constructor's parameters. The arguments are
 * positional, so the call must follow PmpMpinPresenter's parameter order (state, loader,
 * interactor, checker), not the order of the locals above.
 */
internal val pmpViewModel: c9.a_2.(Z8.a_2) -> PmpMpinPresenter = {
    val welritecCardsState = b(null, WelritecCardsState::class, null) as WelritecCardsState
    val cardInteractor = b(null, CardInteractor::class, V0.a_2.p("pmpFCardInteractor")) as CardInteractor
    val cardChecker = b(null, CardChecker::class, null) as CardChecker
    val welritecEligibleCardsLoader = b(null, WelritecEligibleCardsLoader::class, null) as WelritecEligibleCardsLoader
    PmpMpinPresenter(welritecCardsState, welritecEligibleCardsLoader, cardInteractor, cardChecker)
}

/**
 * This mirrors welritecViewModel, but the state comes from PmpAutoState. A change to the shared
 * collaborators usually has to be made in both places.
 */
internal val coroutineCardViewModel: c9.a_2.(Z8.a_2) -> app.payment.pmp.CoroutineCardViewModel = {
    app.payment.pmp.CoroutineCardViewModel(
        pmpAutoState = b(null, PmpAutoState::class, null) as PmpAutoState,
        eligibleWelritecCardRepository = b(null, EligibleWelritecCardRepository::class, null) as EligibleWelritecCardRepository,
        cardChecker = b(null, CardChecker::class, null) as CardChecker,
        cardCache = b(null, CardCache::class, null) as CardCache,
        hcePaymentInteractor = b(null, HcePaymentInteractor::class, null) as HcePaymentInteractor,
        pmpErrorInteractor = b(null, PmpErrorInteractor::class, null) as PmpErrorInteractor,
    )
}

internal val settingsViewModel: c9.a_2.(Z8.a_2) -> SettingsRequestHandler = {
    SettingsRequestHandler(
        b(null, SecuritySettingsState::class, null) as SecuritySettingsState,
        b(null, ConfigRepository::class, null) as ConfigRepository,
    )
}

internal val listViewModel: c9.a_2.(Z8.a_2) -> RequestHandler = {
    RequestHandler(
        b(null, SecurityState::class, null) as SecurityState,
        b(null, SecuritySource::class, null) as SecuritySource,
    )
}

internal val limitViewModel: c9.a_2.(Z8.a_2) -> LimitViewModel = {
    LimitViewModel(
        b(null, CguRepoHolder::class, null) as CguRepoHolder,
        b(null, HcePaymentInteractor::class, null) as HcePaymentInteractor,
        b(null, CheckDeviceActivationInteractor::class, null) as CheckDeviceActivationInteractor,
    )
}

internal val paymentViewModel: c9.a_2.(Z8.a_2) -> ActionDispatcher = {
    ActionDispatcher(
        b(null, StatusHolder::class, null) as StatusHolder,
        b(null, CardsSyncInteractor::class, null) as CardsSyncInteractor,
        b(null, CardArtLoader::class, null) as CardArtLoader,
        b(null, CardChecker::class, null) as CardChecker,
    )
}

internal val profileSettingsViewModel: c9.a_2.(Z8.a_2) -> ProfileSettingsViewModel = {
    ProfileSettingsViewModel(
        b(null, VtsState::class, null) as VtsState,
        b(null, ProfileDataSource::class, null) as ProfileDataSource,
        b(null, CardsSyncInteractor::class, null) as CardsSyncInteractor,
        b(null, HcePaymentInteractor::class, null) as HcePaymentInteractor,
    )
}

internal val placeholderState: c9.a_2.(Z8.a_2) -> EnabledState = { _ ->
    EnabledState()
}

/**
 * The analytics sender is null, so this tracker is built with no sender.
 */
internal val choiceState: c9.a_2.(Z8.a_2) -> AnalyticsTracker = { _ ->
    AnalyticsTracker(analyticsSender = null)
}

/**
 * The literals are positional and bind by WelritecCardsState's constructor order. Each call builds a
 * new instance, with the number starting at 0 and the boolean at true.
 */
internal val pmpRepository: c9.a_2.(Z8.a_2) -> WelritecCardsState = { _ ->
    WelritecCardsState(null, 0, null, true, null)
}

/**
 * This builds a new FaqScreenState on every call, with the first positional value false and the
 * rest null.
 */
internal val loadingState: c9.a_2.(Z8.a_2) -> FaqScreenState = { _ ->
    FaqScreenState(false, null, null, null, null)
}

/**
 * Named arguments make these defaults immune to reordering of the constructor. The state starts
 * with no cache (CacheMode.NONE) and no loader (KeypadEvent.NoLoader), and every collaborator is
 * null.
 */
internal val screenState: c9.a_2.(Z8.a_2) -> PaymentState = { _ ->
    PaymentState(
        rootPath = null,
        useGetOtpOverline = false,
        otpConfirmationChosen = true,
        biometricsEnabled = true,
        storage = null,
        isWalletInitialized = null,
        cacheMode = CacheMode.NONE,
        keypadEvent = KeypadEvent.NoLoader,
        appLogger = null,
        paymentStatusHolder = null,
        lostCardFlow = null,
        selectedWallet = null,
    )
}

/**
 * The message source is null, so this holder has none at creation.
 */
internal val transactionRepository: c9.a_2.(Z8.a_2) -> MessageStateHolder = { _ ->
    MessageStateHolder(messageSource = null)
}

/**
 * No collaborators are set here, and the balance is enabled from the start.
 */
internal val balanceRepository: c9.a_2.(Z8.a_2) -> OperationHistoryState = { _ ->
    OperationHistoryState(
        cardChecker = null,
        cardRepository = null,
        isAccountBalanceEnabled = true,
        compactAmountFormatter = null
    )
}

/**
 * Each fragment factory hands its receiver and parameter to the same helper, and only the class
 * changes. The `as Fragment` cast throws at creation if the result is not a Fragment.
 */
internal val faqRootFragment: c9.a_2.(Z8.a_2) -> Fragment = {
    V0.a_2.q(this, FAQRootFragment::class, it) as Fragment
}

internal val faqCategoryFragment: c9.a_2.(Z8.a_2) -> Fragment = {
    V0.a_2.q(this, FAQCategoryFragment::class, it) as Fragment
}

internal val faqQuestionFragment: c9.a_2.(Z8.a_2) -> Fragment = {
    V0.a_2.q(this, FAQQuestionFragment::class, it) as Fragment
}

internal val operationsFragment: c9.a_2.(Z8.a_2) -> Fragment = {
    V0.a_2.q(this, OperationsFragment::class, it) as Fragment
}

internal val parametersFragment: c9.a_2.(Z8.a_2) -> Fragment = {
    V0.a_2.q(this, ParametersFragment::class, it) as Fragment
}

internal val securityFragment: c9.a_2.(Z8.a_2) -> Fragment = {
    V0.a_2.q(this, SecurityFragment::class, it) as Fragment
}

internal val settingsOtpFragment: c9.a_2.(Z8.a_2) -> Fragment = {
    V0.a_2.q(this, SettingsOtpFragment::class, it) as Fragment
}

internal val resetMpinFragment: c9.a_2.(Z8.a_2) -> Fragment = {
    V0.a_2.q(this, ResetMpinFragment::class, it) as Fragment
}
