package app.di

import actions.ActionDispatcher
import actions.StatusHolder
import androidx.fragment.app.Fragment
import org.koin.core.instance.newInstance
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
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
import app.card.repository.PmpCardStateInteractor
import app.misc.WalletRepository
import app.enrollment.login.LoginViewModel
import app.ewallet.CardArtLoader
import app.ewallet.CardsSyncInteractor
import app.home.history.BalanceSource
import app.home.history.OperationHistoryState
import app.home.history.OperationsViewModel
import app.enrollment.CheckDeviceActivationInteractor
import app.limit.LimitViewModel
import app.message.MessageSource
import app.message.MessageStateHolder
import app.otp.OtpViewModel
import app.paymentcode.CvmAssignViewModel
import welritec.ProfileDataSource
import app.welritec.cardselection.CardInteractor
import app.welritec.cardselection.NpcUrlFetcher
import app.payment.pmp.PmpAutoState
import app.payment.pmp.PmpState
import app.pmp.flow.PmpMpinPresenter
import app.profile.AuthProvider
import app.mpin.OfferRepository
import ewallet.mobile.app.ui.updatempin.UpdateMPinViewModel
import app.profile.CguRepoHolder
import app.security.settings.DefinitionType
import app.security.settings.RequestHandler
import app.security.settings.SecuritySettingsState
import app.security.settings.SecurityState
import app.security.settings.SettingsRequestHandler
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

/**
 * The definitions that the Koin module declarations in ModuleDeclaration register.
 */
internal object AppDefinitions {

/**
 * The arguments are positional and ordered differently from the locals: interactor, balance
 * source, then history state. Keep this order in line with the OperationsViewModel constructor.
 */
internal val operationsViewModel: Scope.(ParametersHolder) -> OperationsViewModel = {
    val operationHistoryState = get<OperationHistoryState>(OperationHistoryState::class, null)
    val hcePaymentInteractor = get<HcePaymentInteractor>(HcePaymentInteractor::class, null)
    val balanceSource = get<BalanceSource>(BalanceSource::class, null)
    OperationsViewModel(hcePaymentInteractor, balanceSource, operationHistoryState)
}

internal val otpViewModel: Scope.(ParametersHolder) -> OtpViewModel = {
    OtpViewModel(get<ProfileRepository>(ProfileRepository::class, null))
}

internal val updateMPinViewModel: Scope.(ParametersHolder) -> UpdateMPinViewModel = {
    UpdateMPinViewModel(get<OfferRepository>(OfferRepository::class, null))
}

internal val cvmAssignViewModel: Scope.(ParametersHolder) -> CvmAssignViewModel = {
    CvmAssignViewModel(get<HcePaymentInteractor>(HcePaymentInteractor::class, null))
}

/**
 * The factory ignores its parameter and looks nothing up. Every call returns a state with no reset
 * result, the payment code set and DefinitionType.DEFINITION.
 */
internal val defaultSettings: Scope.(ParametersHolder) -> SecuritySettingsState = { _ ->
    SecuritySettingsState(
        source = null,
        biometric = null,
        pinSet = true,
        fallback = null,
        status = DefinitionType.DEFINITION
    )
}

/**
 * This takes the same collaborators as pmpAutoViewModel except for PmpState in place of
 * PmpAutoState. Named arguments keep the binding independent of the order.
 */
internal val pmpCoordinatorViewModel: Scope.(ParametersHolder) -> app.payment.pmp.PmpCoordinatorViewModel = {
    app.payment.pmp.PmpCoordinatorViewModel(
        initialState = get<PmpState>(PmpState::class, null),
        welritecCardsRepository = get<EligibleWelritecCardRepository>(EligibleWelritecCardRepository::class, null),
        pmpFingerprintInteractor = get<CardCache>(CardCache::class, null),
        pmpCardStateInteractor = get<CardChecker>(CardChecker::class, null) as PmpCardStateInteractor,
        hcePaymentInteractor = get<HcePaymentInteractor>(HcePaymentInteractor::class, null),
        pmpErrorInteractor = get<PmpErrorInteractor>(PmpErrorInteractor::class, null),
    )
}

/**
 * The lookups run in a different order from the constructor's parameters. The arguments are
 * positional, so the call must follow PmpMpinPresenter's parameter order (state, loader,
 * interactor, checker), not the order of the locals above.
 */
internal val pmpMpinPresenter: Scope.(ParametersHolder) -> PmpMpinPresenter = {
    val welritecCardsState = get<WelritecCardsState>(WelritecCardsState::class, null)
    val cardInteractor = get<CardInteractor>(CardInteractor::class, named("pmpFCardInteractor"))
    val cardChecker = get<CardChecker>(CardChecker::class, null)
    val welritecEligibleCardsLoader = get<WelritecEligibleCardsLoader>(WelritecEligibleCardsLoader::class, null)
    PmpMpinPresenter(welritecCardsState, welritecEligibleCardsLoader, cardInteractor, cardChecker)
}

/**
 * This mirrors pmpCoordinatorViewModel, but the state comes from PmpAutoState. A change to the shared
 * collaborators usually has to be made in both places.
 */
internal val pmpAutoViewModel: Scope.(ParametersHolder) -> app.payment.pmp.PmpAutoViewModel = {
    app.payment.pmp.PmpAutoViewModel(
        initialState = get<PmpAutoState>(PmpAutoState::class, null),
        welritecCardsRepository = get<EligibleWelritecCardRepository>(EligibleWelritecCardRepository::class, null),
        pmpCardStateInteractor = get<CardChecker>(CardChecker::class, null),
        pmpFingerprintInteractor = get<CardCache>(CardCache::class, null),
        hcePaymentInteractor = get<HcePaymentInteractor>(HcePaymentInteractor::class, null),
        pmpErrorInteractor = get<PmpErrorInteractor>(PmpErrorInteractor::class, null),
    )
}

internal val requestHandler: Scope.(ParametersHolder) -> RequestHandler = {
    RequestHandler(
        get<SecurityState>(SecurityState::class, null),
        get<OfferRepository>(OfferRepository::class, null),
    )
}

internal val actionDispatcher: Scope.(ParametersHolder) -> ActionDispatcher = {
    ActionDispatcher(
        get<StatusHolder>(StatusHolder::class, null),
        get<CardsSyncInteractor>(CardsSyncInteractor::class, null),
        get<CardArtLoader>(CardArtLoader::class, null),
        get<CardChecker>(CardChecker::class, null),
    )
}

internal val enabledState: Scope.(ParametersHolder) -> EnabledState = { _ ->
    EnabledState()
}

/**
 * The literals are positional and bind by WelritecCardsState's constructor order. Each call builds a
 * new instance, with the number starting at 0 and the boolean at true.
 */
internal val welritecCardsState: Scope.(ParametersHolder) -> WelritecCardsState = { _ ->
    WelritecCardsState(null, 0, null, true, null)
}

/**
 * This builds a new FaqScreenState on every call, with the first positional value false and the
 * rest null.
 */
internal val faqScreenState: Scope.(ParametersHolder) -> FaqScreenState = { _ ->
    FaqScreenState(false, null, null, null, null)
}

/**
 * The literals are positional and bind by PaymentState's constructor order. The state starts
 * ready and enabled, with no cache (CacheMode.NONE) and no loader (KeypadEvent.NoLoader), and every
 * other value null.
 */
internal val paymentState: Scope.(ParametersHolder) -> PaymentState = { _ ->
    PaymentState(
        null,
        false,
        true,
        true,
        null,
        null,
        CacheMode.NONE,
        KeypadEvent.NoLoader,
        null,
        null,
        null,
        null,
    )
}

/**
 * The message is null, so this holder shows none at creation.
 */
internal val messageStateHolder: Scope.(ParametersHolder) -> MessageStateHolder = { _ ->
    MessageStateHolder(message = null)
}

/**
 * No operations are loaded yet and none is selected, and the history starts at its first opening.
 */
internal val operationHistoryState: Scope.(ParametersHolder) -> OperationHistoryState = { _ ->
    OperationHistoryState(
        transactions = null,
        selectedTransactionVad = null,
        firstOpening = true,
        retrievalError = null
    )
}

/**
 * Each fragment factory hands its receiver and parameter to the same helper, and only the class
 * changes.
 */
internal val faqRootFragment: Scope.(ParametersHolder) -> Fragment = {
    newInstance(FAQRootFragment::class, it)
}

internal val faqCategoryFragment: Scope.(ParametersHolder) -> Fragment = {
    newInstance(FAQCategoryFragment::class, it)
}

internal val faqQuestionFragment: Scope.(ParametersHolder) -> Fragment = {
    newInstance(FAQQuestionFragment::class, it)
}

internal val operationsFragment: Scope.(ParametersHolder) -> Fragment = {
    newInstance(OperationsFragment::class, it)
}

internal val parametersFragment: Scope.(ParametersHolder) -> Fragment = {
    newInstance(ParametersFragment::class, it)
}

}
