package app.di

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
import welritec.ProfileDataSource
import app.welritec.cardselection.CardInteractor
import app.welritec.cardselection.NpcUrlFetcher
import app.profile.AuthProvider
import app.mpin.OfferRepository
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
import fr.fensavo.macarte.presentation.settings.FAQCategoryFragment
import fr.fensavo.macarte.presentation.settings.FAQQuestionFragment
import fr.fensavo.macarte.presentation.settings.FAQRootFragment

/**
 * The definitions that the Koin module declarations in ModuleDeclaration register.
 */
internal object AppDefinitions {

internal val otpViewModel: Scope.(ParametersHolder) -> OtpViewModel = {
    OtpViewModel(get<ProfileRepository>(ProfileRepository::class, null) as ProfileRepository)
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

internal val listViewModel: Scope.(ParametersHolder) -> RequestHandler = {
    RequestHandler(
        get<SecurityState>(SecurityState::class, null) as SecurityState,
        get<OfferRepository>(OfferRepository::class, null) as OfferRepository,
    )
}

internal val placeholderState: Scope.(ParametersHolder) -> EnabledState = { _ ->
    EnabledState()
}

/**
 * The literals are positional and bind by WelritecCardsState's constructor order. Each call builds a
 * new instance, with the number starting at 0 and the boolean at true.
 */
internal val pmpRepository: Scope.(ParametersHolder) -> WelritecCardsState = { _ ->
    WelritecCardsState(null, 0, null, true, null)
}

/**
 * This builds a new FaqScreenState on every call, with the first positional value false and the
 * rest null.
 */
internal val loadingState: Scope.(ParametersHolder) -> FaqScreenState = { _ ->
    FaqScreenState(false, null, null, null, null)
}

/**
 * The literals are positional and bind by PaymentState's constructor order. The state starts
 * ready and enabled, with no cache (CacheMode.NONE) and no loader (KeypadEvent.NoLoader), and every
 * other value null.
 */
internal val screenState: Scope.(ParametersHolder) -> PaymentState = { _ ->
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
internal val transactionRepository: Scope.(ParametersHolder) -> MessageStateHolder = { _ ->
    MessageStateHolder(message = null)
}

/**
 * Each fragment factory hands its receiver and parameter to the same helper, and only the class
 * changes. The `as Fragment` cast throws at creation if the result is not a Fragment.
 */
internal val faqRootFragment: Scope.(ParametersHolder) -> Fragment = {
    newInstance(FAQRootFragment::class, it) as Fragment
}

internal val faqCategoryFragment: Scope.(ParametersHolder) -> Fragment = {
    newInstance(FAQCategoryFragment::class, it) as Fragment
}

internal val faqQuestionFragment: Scope.(ParametersHolder) -> Fragment = {
    newInstance(FAQQuestionFragment::class, it) as Fragment
}

}
