/*
 * Koin definition lambdas, each building one instance from the scope it is resolved in and
 * fetching constructor arguments through get(). Most bind a declared type to a class with another
 * name, so callers must look up the Definition's type, not the constructed class. DAOs are read
 * from EWalletApplication.database, repositories are wired from DAOs resolved in the container,
 * and state objects are seeded with fixed starting values.
 */
package app.di

import actions.StatusHolder
import app.alerts.AlertCardState
import app.alerts.AlertThresholdsViewModel
import app.alerts.AlertViewModel
import app.alerts.AlertSettingsStore
import app.alerts.ViewStateReducer
import app.alerts.EnabledState
import app.ewallet.calls.InformationService
import app.card.repository.FingerprintCvmCanceller
import app.card.repository.NoOpFailureListener
import app.card.repository.WelritecEligibleCardsLoader
import app.card.repository.PmpCardStateInteractor
import app.card.repository.PmpTransactionInteractor
import app.card.repository.CardCache
import app.card.repository.CardChecker
import app.card.repository.PmpDataSource
import app.card.repository.PmpErrorInteractor
import app.card.dao.MessageQueries
import app.card.dao.ProfileDao
import app.card.dao.ProfileDaoBase
import app.transactions.TransactionDao
import app.ewallet.EligibleCardRepository
import app.home.history.BalanceSource
import app.home.history.OperationsInteractorImpl
import app.mpin.OfferRepository
import welritec.ProfileDataSource
import app.enrollment.CguViewModel
import app.pmp.events.SnackbarViewModel
import app.ewallet.EWalletInformationRepository
import fr.fensavo.macarte.EWalletApplication
import app.payment.pmp.PmpAutoViewModel.PmpAutoUIState.Started
import app.payment.pmp.PmpCoordinatorViewModel.PmpUIState.InitPmp
import app.mpin.Dao
import app.mpin.ResetMpinInteractor
import org.koin.core.definition.Definition
import org.koin.core.qualifier.qualifier
import welritec.EligibleCardsRepository
import app.payment.pmp.PmpAutoState
import app.payment.pmp.PmpState
import app.vallara.query.AlertRepository
import app.vallara.query.VallaRaRepository
import app.security.settings.DefinitionType
import app.security.settings.SecurityState
import app.job.JobTracker
import app.version.check.VersionCheckUseCase
import app.viewmodel.CardInfoViewModel
import app.vts.MigrationStep
import app.vts.VtsState

/**
 * Definitions are created lazily on first resolution, so their order here does not matter. Each
 * get() is matched by the type it must return. ModuleDeclaration registers each under the type it
 * is looked up by.
 */
object DefinitionLambda {

    @JvmField val versionCheckUseCaseDefinition: Definition<VersionCheckUseCase> = { VersionCheckUseCase(get()) }
    /**
     * The three get() calls are typed by PmpCardStateInteractor's constructor parameters, so each
     * needs a definition registered for that parameter's type.
     */
    @JvmField val cardCheckerDefinition: Definition<CardChecker> = { PmpCardStateInteractor(get(), get(), get()) }
    /**
     * The null is a literal argument, so this definition needs nothing else from the container.
     */
    @JvmField val statusHolderDefinition: Definition<StatusHolder> = { StatusHolder(null) }
    @JvmField val welritecEligibleCardsLoaderDefinition: Definition<WelritecEligibleCardsLoader> = { WelritecEligibleCardsLoader(get(), get()) }
    /**
     * PmpErrorInteractor is served by NoOpFailureListener, which takes no dependencies.
     */
    @JvmField val pmpErrorInteractorDefinition: Definition<PmpErrorInteractor> = { NoOpFailureListener() }
    @JvmField val cardCacheDefinition: Definition<CardCache> = { FingerprintCvmCanceller() }
    /**
     * Named arguments only pin each value to its parameter. Each get() is still matched by that
     * parameter's declared type, so two parameters of one type would receive the same definition.
     */
    @JvmField val pmpDataSourceDefinition: Definition<PmpDataSource> = {
        PmpTransactionInteractor(
            vallaRaRepository = get(),
            eligibleWelritecCardRepository = get(),
            transactionRecordsRepository = get(),
            hceTransactionRepository = get(),
            cardsRepository = get()
        )
    }
    /**
     * The explicit type argument makes the lookup target Dao regardless of how
     * ResetMpinInteractor's parameter is declared.
     */
    @JvmField val offerRepositoryDefinition: Definition<OfferRepository> = {
        ResetMpinInteractor(
            get<Dao>()
        )
    }
    @JvmField val profileDataSourceDefinition: Definition<ProfileDataSource> = { EligibleCardsRepository(get(), get()) }
    // DAOs are provided by the application's database
    @JvmField val messageQueriesDefinition: Definition<MessageQueries> = { EWalletApplication.database.messageDao }
    // The profile DAO is not one the database hands out; it runs its statements on the database.
    @JvmField val profileDaoDefinition: Definition<ProfileDaoBase> = { ProfileDao(EWalletApplication.database) }
    /**
     * EWalletApplication.database must already be set up when this lambda first runs, as for the
     * other database-backed definitions.
     */
    @JvmField val transactionDaoDefinition: Definition<TransactionDao> = { EWalletApplication.database.transactionDao }
    /**
     * The DAO is set through apply after construction, resolved by the type of alertDao; the
     * repository is returned only after that assignment.
     */
    @JvmField val alertRepositoryDefinition: Definition<AlertRepository> = { AlertRepository().apply { alertDao = get() } }
    @JvmField val vallaRaRepositoryDefinition: Definition<VallaRaRepository> = { VallaRaRepository().apply { vallaRaDao = get() } }
    @JvmField val balanceSourceDefinition: Definition<BalanceSource> = { OperationsInteractorImpl(get()) }
    /**
     * InformationService is passed by direct reference rather than through get(), so the container
     * cannot supply a different one.
     */
    @JvmField val eligibleCardRepositoryDefinition: Definition<EligibleCardRepository> = { EWalletInformationRepository(InformationService) }
    @JvmField val jobTrackerDefinition: Definition<JobTracker> = {
        JobTracker()
    }
    /**
     * Positional seed: Started, nine nulls, then false. These follow PmpAutoState's parameter
     * order, so reordering that constructor would shift them.
     */
    @JvmField val pmpAutoStateDefinition: Definition<PmpAutoState> = { PmpAutoState(Started, null, null, null, null, null, null, null, null, null, false) }
    /**
     * Starts at InitPmp with 0 in the fifth position and true last, all positional against
     * PmpState's parameter order.
     */
    @JvmField val pmpStateDefinition: Definition<PmpState> = { PmpState(InitPmp, null, null, null, 0, null, null, null, null, false, null, null, true) }
    /**
     * The only non-null seeds are true in the third position and DefinitionType.DEFINITION in the
     * seventh.
     */
    @JvmField val securityStateDefinition: Definition<SecurityState> = { SecurityState(null, null, true, null, null, null, DefinitionType.DEFINITION, null) }
    @JvmField val vtsStateDefinition: Definition<VtsState> = { VtsState(MigrationStep.AskForMigration, null) }
    @JvmField val alertViewModelDefinition: Definition<AlertViewModel> = { AlertViewModel(get(), get()) }
    @JvmField val snackbarViewModelDefinition: Definition<SnackbarViewModel> = { SnackbarViewModel() }
    @JvmField val cardInfoViewModelDefinition: Definition<CardInfoViewModel> = { CardInfoViewModel() }
    /**
     * The explicit Any type arguments on emptyMap make the fourth argument a Map<Any, Any>.
     */
    @JvmField val alertCardStateDefinition: Definition<AlertCardState> = { AlertCardState(null, 0, null, emptyMap<Any, Any>(), null, null, null, false) }
    @JvmField val viewStateReducerDefinition: Definition<ViewStateReducer> = {
        ViewStateReducer(get<EnabledState>())
    }
    /**
     * The second argument is looked up under the qualifier "fCardInteractor", so a definition must
     * be registered with that exact name. The first argument is resolved unqualified by its type.
     */
    @JvmField val alertThresholdsViewModelDefinition: Definition<AlertThresholdsViewModel> = {
        AlertThresholdsViewModel(
            get(),
            get(qualifier("fCardInteractor"))
        )
    }
    @JvmField val alertSettingsStoreDefinition: Definition<AlertSettingsStore> = { AlertSettingsStore(get()) }
}
