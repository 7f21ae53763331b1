package app.di

import actions.StatusHolder
import app.alerts.AlertCardState
import app.alerts.AlertThresholdsViewModel
import app.alerts.AlertViewModel
import alerts.FragmentCardViewModel
import app.alerts.ViewStateReducer
import app.ewallet.calls.InformationService
import app.card.repository.FingerprintCvmCanceller
import app.card.repository.NoOpFailureListener
import app.card.repository.WelritecEligibleCardsLoader
import app.card.repository.PmpCardStateInteractor
import card.PmpTransactionInteractor
import app.enrollment.CguViewModel
import app.pmp.events.SnackbarViewModel
import app.ewallet.EWalletInformationRepository
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.Started
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.InitPmp
import app.mpin.Dao
import app.mpin.ResetMpinInteractor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.qualifier
import welritec.EligibleCardsRepository
import app.payment.pmp.PmpAutoState
import app.payment.pmp.PmpState
import app.vallara.query.AlertRepository
import app.vallara.query.VallaRaRepository
import app.security.settings.DefinitionType
import app.security.settings.SecurityState
import app.enrollment2.TaskRunner
import tracking.JobTracker
import app.vcard2.VCardInteractor
import app.version.check.VersionCheckUseCase
import viewmodel.CardInfoViewModel
import app.vts.MigrationStep
import app.vts.VtsState

/**
 * Definitions are created lazily on first resolution, so their order here does not matter. Each
 * get() is matched by the type it must return.
 */
val appModulee: Any = org.koin.dsl.module {

    single { VersionCheckUseCase(get()) }
    single { PmpCardStateInteractor(get(), get(), get()) }
    single { WelritecEligibleCardsLoader(get(), get()) }
    single { NoOpFailureListener() }
    single { FingerprintCvmCanceller() }
    single {
        PmpTransactionInteractor(
            vallaRaRepository = get(),
            eligibleWelritecCardRepository = get(),
            transactionRepository = get(),
            configFetcher = get(),
            cardsRepository = get()
        )
    }
    single {
        // The explicit type argument makes Koin look up Dao instead of inferring the type from the
        // parameter.
        ResetMpinInteractor(
            prefStore = get<Dao>()
        )
    }
    single { VCardInteractor(cardsRepository = get()) }
    single { EligibleCardsRepository(get(), get()) }
    // DAOs are provided by the application's database
    single { EWalletApplication.database().alertDao() }
    single { EWalletApplication.database().vallaRaDao() }
    single { EWalletApplication.database().vallaRaAlertsDao() }
    // The DAO is assigned after construction, so the repository has no DAO until apply runs. get()
    // resolves it by the property's type.
    single { AlertRepository().apply { alertDao = get() } }
    single { VallaRaRepository().apply { vallaRaDao = get() } }
    single { EWalletInformationRepository(InformationService) }
    factory {
        JobTracker()
    }
    // Factories give each injection its own initial state, so no two consumers share one mutable
    // state object.
    factory { PmpAutoState(Started, null, null, null, null, null, null, null, null, null, false) }
    factory { PmpState(InitPmp, null, null, null, 0, null, null, null, null, false, null, null, true) }
    factory { SecurityState(null, null, true, null, null, null, DefinitionType.DEFINITION, null) }
    factory { StatusHolder(null) }
    factory { VtsState(MigrationStep.AskForMigration, null) }
    // viewModel instances are kept per ViewModelStoreOwner, while single instances live as long as
    // the container.
    viewModel { AlertViewModel(get(), get()) }
    viewModel { SnackbarViewModel(get(), get(), get(), get(), get()) }
    viewModel { CardInfoViewModel() }
    viewModel { CguViewModel(get(), get()) }
    factory { AlertCardState(null, 0, null, emptyMap(), null, null, null, false) }
    viewModel {
        ViewStateReducer(get())
    }
    viewModel {
        TaskRunner(get(), get(), get())
    }
    viewModel {
        FragmentCardViewModel(
            get(),
            get(qualifier("fCardInteractor"))
        )
    }
    viewModel { AlertThresholdsViewModel(get()) }
}
