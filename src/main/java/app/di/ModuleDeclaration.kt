package app.di

import androidx.work.ListenableWorker
import app.alerts.AlertCardState
import app.alerts.AlertSettingsStore
import app.alerts.AlertThresholdsViewModel
import app.alerts.AlertViewModel
import app.alerts.EnabledState
import app.alerts.FaqScreenState
import app.alerts.WelritecCardsState
import app.alerts.ViewStateReducer
import app.analytics.Analytics
import app.vallara.query.AlertRepository
import app.vallara.query.VallaRaRepository
import app.vallara.query.EligibleWelritecCardRepository
import app.vallara.query.ProfileRepository
import app.card.dao.AlertDao
import app.card.dao.VallaRaAlertsDao
import app.card.dao.CardDaoBase
import app.card.dao.MessageQueries
import app.card.dao.ProfileDaoBase
import app.card.repository.CardCache
import app.card.repository.CardChecker
import app.card.repository.HcePaymentInteractor
import app.card.repository.WelritecEligibleCardsLoader
import app.card.repository.PmpDataSource
import app.card.repository.PmpErrorInteractor
import app.cardlist.CardListViewModel
import app.cardlist.CardsRepository
import app.ewallet.CardArtLoader
import app.ewallet.CardsSyncInteractor
import app.ewallet.EligibleCardRepository
import app.ewallet.state.EnrollmentService
import app.enrollment.CguViewModel
import app.enrollment.CheckDeviceActivationInteractor
import app.enrollment.login.LoginViewModel
import app.enrollment2.AnalyticsTracker
import app.enrollment2.TaskRunner
import app.enrollment3.UserPreferences
import app.hce.ConfigFetcher
import app.home.history.BalanceSource
import app.home.history.OperationHistoryState
import app.home.history.OperationsViewModel
import app.message.MessageSource
import app.message.MessageStateHolder
import app.message.WalletViewModel
import app.message.dao.MessageRepository
import app.misc.WalletRepository
import app.mpin.Dao
import app.mpin.OfferRepository
import app.otp.OtpViewModel
import app.paymentcode.CvmAssignViewModel
import app.welritec.cardselection.CardInteractor
import app.welritec.cardselection.FeatureFlags
import app.welritec.cardselection.NpcUrlFetcher
import app.pmp.events.SnackbarViewModel
import app.pmp.flow.PmpMpinPresenter
import app.preferences.PreferenceManager
import app.profile.AuthProvider
import app.profile.CguRepoHolder
import app.security.settings.ConfigRepository
import app.security.settings.RequestHandler
import app.security.settings.SecuritySettingsState
import app.security.settings.SecurityState
import app.security.settings.SettingsRequestHandler
import app.sync.SyncRepository
import app.transactions.TransactionDao
import app.transactions2.TransactionRepository
import app.version.VersionRepository
import app.version.check.VersionCheckUseCase
import app.viewmodel.CardInfoViewModel
import app.wallet.flow.CardViewModel
import app.wallet.flow.PaymentState
import app.limit.LimitViewModel
import app.payment.pmp.PmpAutoState
import app.payment.pmp.PmpAutoViewModel
import app.payment.pmp.PmpCoordinatorViewModel
import app.payment.pmp.PmpState
import app.vcard2.SecureStorage
import app.vts.ProfileSettingsViewModel
import app.vts.VtsState
import actions.ActionDispatcher
import actions.StatusHolder
import contactless.EndEnrollmentRepository
import contactless.EnrollmentStateStore
import welritec.ProfileDataSource
import fr.fensavo.macarte.presentation.home.HomeActivity
import fr.fensavo.macarte.presentation.home.OperationsFragment
import fr.fensavo.macarte.presentation.home.ParametersFragment
import fr.fensavo.macarte.presentation.settings.FAQActivity
import fr.fensavo.macarte.presentation.settings.FAQCategoryFragment
import fr.fensavo.macarte.presentation.settings.FAQQuestionFragment
import fr.fensavo.macarte.presentation.settings.FAQRootFragment
import fr.fensavo.macarte.presentation.settings.security.SecurityActivity
import fr.fensavo.macarte.presentation.settings.security.SecurityFragment
import fr.fensavo.macarte.presentation.settings.security.mpin.ResetMpinFragment
import fr.fensavo.macarte.presentation.settings.security.mpin.SettingsOtpFragment
import fr.fensavo.macarte.service.hce.SdkAvailabilityWorker
import fr.fensavo.macarte.service.pmp.EvviRex

/**
 * Declares one of three registration sets chosen by the integer name. The companion holds the
 * three instances, and the class itself is the (Y8.a_2) -> Unit function that performs the
 * registration.
 */
class ModuleDeclaration(
    val name: Int
) : (Y8.a_2) -> Unit {

    // Singleton definitions; each is also passed to the module's second registration when its flag is set
    private fun defineAppModule(registry: Y8.a_2) {
        // registry.a is read once here as a Boolean and kept in strict, so every definition in
        // this function sees the same value even if the flag changes during the run. Inside the
        // blocks, registry.a(factory) is a call with an argument, so it resolves to a function
        // member that shares the name, not to this flag.
        registry.a.let { strict ->
            val rootId = b9.a_2.e
            // rootId is read from b9.a_2.e once and passed to every singleton in this function.
            // The factory and worker branches read b9.a_2.e again for each definition instead.
            U8.b_2(rootId, AlertDao::class, null, CoreKey.alertDao, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    // The same factory reference goes to both calls, and registry.a always
                    // receives it first. registry.b is reached only when strict is true; with
                    // strict false, a definition takes only the first registration.
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, VallaRaAlertsDao::class, null, CoreKey.vallaRaAlertsDao, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, CardDaoBase::class, null, CoreKey.cardDaoBase, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            // From here some entries take their creation lambda from DefinitionLambda instead of
            // CoreKey. The source of the lambda is the only difference, and registration works the
            // same for both.
            U8.b_2(rootId, MessageQueries::class, null, DefinitionLambda.sdkLogDefinition, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, ProfileDaoBase::class, null, DefinitionLambda.sdkConfigDefinition, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, TransactionDao::class, null, DefinitionLambda.sdkSessionDefinition, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, AlertRepository::class, null, DefinitionLambda.alertViewModelDefinition, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, VallaRaRepository::class, null, DefinitionLambda.vallaRaViewModelDefinition, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, EligibleCardRepository::class, null, DefinitionLambda.pmpAutoViewModelDefinition, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, CardsRepository::class, null, CoreKey.cardsRepository, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, VersionRepository::class, null, CoreKey.versionRepository, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, EndEnrollmentRepository::class, null, CoreKey.endEnrollmentRepository, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, EnrollmentStateStore::class, null, CoreKey.enrollmentStateStore, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, EligibleWelritecCardRepository::class, null, CoreKey.eligibleWelritecCardRepository, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, ConfigFetcher::class, null, CoreKey.configFetcher, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, EnrollmentService::class, null, CoreKey.enrollmentService, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, MessageRepository::class, null, CoreKey.messageRepository, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, CardListViewModel::class, null, CoreKey.cardListViewModel, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, SyncRepository::class, null, CoreKey.syncRepository, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, ProfileRepository::class, null, CoreKey.profileRepository, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, WalletRepository::class, null, CoreKey.walletRepository, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, Dao::class, null, CoreKey.dao, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, TransactionRepository::class, null, CoreKey.transactionRepository, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, FeatureFlags::class, null, CoreKey.featureFlags, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, CardArtLoader::class, null, CoreKey.cardArtLoader, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, CardsSyncInteractor::class, null, CoreKey.cardsSyncInteractor, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, HcePaymentInteractor::class, null, CoreKey.hcePaymentInteractor, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, CguRepoHolder::class, null, CoreKey.cguRepoHolder, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, PreferenceManager::class, null, CoreKey.preferenceManager, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, CheckDeviceActivationInteractor::class, null, CoreKey.checkDeviceActivationInteractor, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, AuthProvider::class, null, CoreKey.authProvider, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, VersionCheckUseCase::class, null, CoreKey.versionCheckUseCase, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, ConfigRepository::class, null, CoreKey.configRepository, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, UserPreferences::class, null, CoreKey.userPreferences, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            // These three entries share the CardInteractor type and the same kind and root, so the
            // qualifier string is the only thing that tells them apart. Each string must stay
            // unique among them. Every other type in this function passes null here and appears
            // exactly once.
            U8.b_2(rootId, CardInteractor::class, V0.a_2.p("homeFCardInteractor"), HomeFCardSource, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, CardInteractor::class, V0.a_2.p("pmpFCardInteractor"), PmpFCardSource, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, CardInteractor::class, V0.a_2.p("fCardInteractor"), FCardSource, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, MessageSource::class, null, CoreKey.messageSource, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, NpcUrlFetcher::class, null, CoreKey.npcUrlFetcher, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, BalanceSource::class, null, DefinitionLambda.balanceSourceDefinition, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, CardChecker::class, null, DefinitionLambda.cardCheckerDefinition, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, WelritecEligibleCardsLoader::class, null, DefinitionLambda.welritecEligibleCardsLoaderDefinition, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, PmpErrorInteractor::class, null, DefinitionLambda.pmpErrorInteractorDefinition, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, CardCache::class, null, DefinitionLambda.cardCacheDefinition, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, PmpDataSource::class, null, DefinitionLambda.pmpDataSourceDefinition, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, OfferRepository::class, null, DefinitionLambda.offerRepositoryDefinition, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            U8.b_2(rootId, SecureStorage::class, null, DefinitionLambda.secureStorageDefinition, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
            val rootId2 = b9.a_2.e
            // ProfileDataSource is the last singleton and uses the same rootId as all the entries
            // before it.
            U8.b_2(rootId, ProfileDataSource::class, null, DefinitionLambda.cacheDefinition, U8.c_2.Singleton, emptyList()).let { definition ->
                W8.d_2(definition).let { factory ->
                    registry.a(factory)
                    if (strict) registry.b(factory)
                }
            }
        }
    }

    /**
     * Picks what to register from name. 0 gives the singleton set and 1 gives the factory and
     * activity-scoped set. Every other value, including 2 and any negative number, falls through
     * to the worker branch, so a new module number needs its own case added before else.
     */
    fun defineModule(registry: Y8.a_2) {
        when (name) {
            0 -> {
                defineAppModule(registry)
            }
            1 -> {
                // Factory entries are wrapped with W8.a_2 and go to registry.a only. Unlike the
                // singleton set, they never reach registry.b and do not read the strict flag.
                // Singletons in this file always pair U8.c_2.Singleton with W8.d_2, and factories
                // pair U8.c_2.Factory with W8.a_2, so changing an entry's kind means changing both
                // arguments together.
                U8.b_2(
                    b9.a_2.e,
                    AlertCardState::class,
                    null,
                    DefinitionLambda.sessionViewModelDefinition,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    SecuritySettingsState::class,
                    null,
                    AppDefinitions.defaultSettings,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    EnabledState::class,
                    null,
                    AppDefinitions.placeholderState,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    AnalyticsTracker::class,
                    null,
                    AppDefinitions.choiceState,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    WelritecCardsState::class,
                    null,
                    AppDefinitions.pmpRepository,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    FaqScreenState::class,
                    null,
                    AppDefinitions.loadingState,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    PaymentState::class,
                    null,
                    AppDefinitions.screenState,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    MessageStateHolder::class,
                    null,
                    AppDefinitions.transactionRepository,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    OperationHistoryState::class,
                    null,
                    AppDefinitions.balanceRepository,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    Analytics::class,
                    null,
                    DefinitionLambda.analyticsViewModelDefinition,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    PmpAutoState::class,
                    null,
                    DefinitionLambda.pmpStateDefinition,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    PmpState::class,
                    null,
                    DefinitionLambda.pmpMapperDefinition,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    SecurityState::class,
                    null,
                    DefinitionLambda.tracerDefinition,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    StatusHolder::class,
                    null,
                    DefinitionLambda.pmpHelperDefinition,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    VtsState::class,
                    null,
                    DefinitionLambda.migrationDefinition,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    AlertViewModel::class,
                    null,
                    DefinitionLambda.screenViewModelDefinition,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    SnackbarViewModel::class,
                    null,
                    DefinitionLambda.featureViewModelDefinition,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    CardInfoViewModel::class,
                    null,
                    DefinitionLambda.cardInfoViewModelDefinition,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    CguViewModel::class,
                    null,
                    DefinitionLambda.settingsViewModelDefinition,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    ViewStateReducer::class,
                    null,
                    DefinitionLambda.viewStateReducerDefinition,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    TaskRunner::class,
                    null,
                    DefinitionLambda.taskRunnerDefinition,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }

                U8.b_2(
                    b9.a_2.e,
                    AlertThresholdsViewModel::class,
                    null,
                    DefinitionLambda.walletViewModelDefinition,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    AlertSettingsStore::class,
                    null,
                    DefinitionLambda.walletStateDefinition,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    CardViewModel::class,
                    null,
                    AppDefinitions.cardViewModel,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    LoginViewModel::class,
                    null,
                    AppDefinitions.loginViewModel,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    WalletViewModel::class,
                    null,
                    AppDefinitions.transactionViewModel,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    OperationsViewModel::class,
                    null,
                    AppDefinitions.balanceViewModel,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    OtpViewModel::class,
                    null,
                    AppDefinitions.searchViewModel,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    CvmAssignViewModel::class,
                    null,
                    AppDefinitions.cvmAssignViewModel,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    PmpAutoViewModel::class,
                    null,
                    AppDefinitions.pmpAutoViewModel,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    PmpMpinPresenter::class,
                    null,
                    AppDefinitions.pmpViewModel,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    PmpCoordinatorViewModel::class,
                    null,
                    AppDefinitions.pmpCoordinatorViewModel,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    SettingsRequestHandler::class,
                    null,
                    AppDefinitions.settingsViewModel,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    RequestHandler::class,
                    null,
                    AppDefinitions.listViewModel,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    LimitViewModel::class,
                    null,
                    AppDefinitions.limitViewModel,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    ActionDispatcher::class,
                    null,
                    AppDefinitions.paymentViewModel,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    b9.a_2.e,
                    ProfileSettingsViewModel::class,
                    null,
                    AppDefinitions.profileSettingsViewModel,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                // Definitions scoped to FAQActivity
                val key = a9.c_2(FAQActivity::class)
                // Scoped fragments take key as the first argument where unscoped entries take
                // b9.a_2.e. The key is built once and shared by the three FAQActivity fragments
                // that follow.
                U8.b_2(
                    key,
                    FAQRootFragment::class,
                    null,
                    AppDefinitions.faqRootFragment,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    key,
                    FAQCategoryFragment::class,
                    null,
                    AppDefinitions.faqCategoryFragment,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    key,
                    FAQQuestionFragment::class,
                    null,
                    AppDefinitions.faqQuestionFragment,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                // key is added to registry.e only after its three fragment definitions have been
                // handed to registry.a. Each activity group below keeps the same order: build the
                // key, register its fragments, then add the key once.
                registry.e.add(key)
                // Definitions scoped to HomeActivity
                val key2 = a9.c_2(HomeActivity::class)
                U8.b_2(
                    key2,
                    OperationsFragment::class,
                    null,
                    AppDefinitions.operationsFragment,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    key2,
                    ParametersFragment::class,
                    null,
                    AppDefinitions.parametersFragment,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                registry.e.add(key2)
                // Definitions scoped to SecurityActivity
                val key3 = a9.c_2(SecurityActivity::class)
                U8.b_2(
                    key3,
                    SecurityFragment::class,
                    null,
                    AppDefinitions.securityFragment,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    key3,
                    SettingsOtpFragment::class,
                    null,
                    AppDefinitions.settingsOtpFragment,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                U8.b_2(
                    key3,
                    ResetMpinFragment::class,
                    null,
                    AppDefinitions.resetMpinFragment,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                }
                registry.e.add(key3)
            }
            else -> {
                // Worker definitions, each also bound to ListenableWorker
                val definition2 = WorkerFactory2.pmpFactory
                // Workers pass a9.c_2 of their own class as the third argument, where every other
                // definition in this file passes null or a string qualifier. This is the same
                // helper that builds the activity keys above, here applied to the worker class.
                U8.b_2(
                    b9.a_2.e,
                    EvviRex::class,
                    a9.c_2(EvviRex::class),
                    definition2,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                    // U8.d_2 receives the registry and the same instanceFactory that registry.a
                    // was given on the line before. The ListenableWorker binding therefore always
                    // follows that registration and never replaces it.
                    d5.a_2.c(
                        U8.d_2(registry, instanceFactory),
                        ListenableWorker::class
                    )
                }
                // The second worker mirrors the first one step for step. A new worker needs all
                // three parts: the class-based third argument, the registry.a call, and the
                // ListenableWorker binding.
                val definition3 = WorkerFactory2.sdkFactory
                U8.b_2(
                    b9.a_2.e,
                    SdkAvailabilityWorker::class,
                    a9.c_2(SdkAvailabilityWorker::class),
                    definition3,
                    U8.c_2.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    W8.a_2(beanDefinition)
                }.let { instanceFactory ->
                    registry.a(instanceFactory)
                    d5.a_2.c(
                        U8.d_2(registry, instanceFactory),
                        ListenableWorker::class
                    )
                }
            }
        }
    }

    /**
     * Forwards to defineModule, so an instance can be passed wherever a (Y8.a_2) -> Unit is
     * expected. No state records an earlier call, so invoking the same instance twice repeats
     * every registration it makes.
     */
    override fun invoke(registry: Y8.a_2) {
        defineModule(registry)
    }

    companion object {
        @JvmField
        val coreModule: ModuleDeclaration = ModuleDeclaration(0)

        @JvmField
        val factoryModule: ModuleDeclaration = ModuleDeclaration(1)

        /**
         * 2 is the value used for the worker set, but any value other than 0 or 1 would select the
         * same branch.
         */
        @JvmField
        val workerModule: ModuleDeclaration = ModuleDeclaration(2)
    }
}
