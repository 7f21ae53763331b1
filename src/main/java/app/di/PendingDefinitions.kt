@file:OptIn(KoinInternalApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import androidx.work.ListenableWorker
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.binds
import app.alerts.AlertCardState
import app.alerts.AlertSettingsStore
import app.alerts.AlertThresholdsViewModel
import app.alerts.AlertViewModel
import app.alerts.EnabledState
import app.alerts.FaqScreenState
import app.alerts.WelritecCardsState
import app.alerts.ViewStateReducer
import analytics.Analytics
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
import dao.MessageQueries_Impl
import app.card.repository.PaymentAuthMethodInteractor
import app.cardlist.HceManager
import app.ewallet.CardsSyncInteractor2
import app.ewallet.calls.InformationService
import app.ewallet.calls.NpcService
import app.ewallet.calls.WalletService
import app.ewallet.state.WalletEnrollmentService
import app.message.MessageFetcher
import app.mpin.EWalletParamChecker
import app.profile.ProfileRepositoryImpl
import app.vallara.query.ProfileRepository2
import app.vallara.query.WelritecCardRepositoryImpl
import app.welritec.cardselection.AlertThresholdsInteractor
import app.welritec.cardselection.WelritecCardSelector
import gca.caps.ewallet.sdk.EWalletSDK
import fr.fensavo.macarte.EWalletApplication
import org.koin.core.definition.Definition
import app.card.repository.FingerprintCvmCanceller
import app.card.repository.NoOpFailureListener
import app.card.repository.PmpCardStateInteractor
import app.card.repository.PmpTransactionInteractor
import app.card.dao.ProfileDao
import app.home.history.OperationsInteractorImpl
import app.ewallet.EWalletInformationRepository
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.Started
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.InitPmp
import app.mpin.ResetMpinInteractor
import org.koin.core.qualifier.qualifier
import welritec.EligibleCardsRepository
import app.security.settings.DefinitionType
import app.job.JobTracker
import app.vcard2.VCardInteractor
import app.vts.MigrationStep
import androidx.fragment.app.Fragment
import org.koin.core.instance.newInstance
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.home.settings.HomeSettings
import app.wallet.flow.CacheMode
import app.wallet.flow.KeypadEvent
import org.koin.core.qualifier.Qualifier

/**
 * The definitions of the app's Koin module that name classes still out of the build or existing
 * nowhere (or that need such a definition to resolve), moved here from ModuleDeclaration, CoreKey,
 * DefinitionLambda and AppDefinitions so that the rest of the module is built and started by
 * EWalletApplication. This file stays out of the build; each definition goes back to its place
 * once what it names is in.
 */
internal object PendingDefinitions {

    // From CoreKey.
    @JvmField val enrollmentService: Definition<EnrollmentService> = { WalletEnrollmentService(get(), get()) }

    // From CoreKey.
    @JvmField val cardsSyncInteractor: Definition<CardsSyncInteractor> = { CardsSyncInteractor2(get(), get(), get(), get()) }

    // From CoreKey.
    @JvmField val cguRepoHolder: Definition<CguRepoHolder> = { CguRepoHolder(get()) }

    // From CoreKey.
    @JvmField val messageSource: Definition<MessageSource> = { MessageFetcher(get(), get(), get()) }

    // From DefinitionLambda.
    @JvmField val secureStorageDefinition: Definition<SecureStorage> = { VCardInteractor(cardsRepository = get()) }

    // From DefinitionLambda.
    // Factories give each injection its own initial state, so no two consumers share one mutable
    // state object.
    @JvmField val analyticsDefinition: Definition<Analytics> = { Analytics() }

    // From DefinitionLambda.
    @JvmField val cguViewModelDefinition: Definition<CguViewModel> = { CguViewModel(get(), get()) }

    // From DefinitionLambda.
    @JvmField val taskRunnerDefinition: Definition<TaskRunner> = {
        TaskRunner(get(), get(), get())
    }

    // From AppDefinitions.
    /**
     * CardInteractor is looked up with the extra name "homeFCardInteractor", while pmpMpinPresenter asks
     * for "pmpFCardInteractor". Renaming either string changes which lookup that screen makes, so both
     * strings must match whatever they were registered under.
     */
    internal val homeViewModel: Scope.(ParametersHolder) -> CardViewModel = {
        CardViewModel(
            get<PaymentState>(PaymentState::class, null),
            get<CardChecker>(CardChecker::class, null),
            get<PreferenceManager>(PreferenceManager::class, null),
            get<ConfigRepository>(ConfigRepository::class, null),
            get<CardInteractor>(CardInteractor::class, named("homeFCardInteractor")),
            get<NpcUrlFetcher>(NpcUrlFetcher::class, null),
            get<HcePaymentInteractor>(HcePaymentInteractor::class, null),
            get<HomeSettings>(HomeSettings::class, null),
        )
    }

    // From AppDefinitions.
    /**
     * A missing lookup fails here, when the model is built, instead of later. The wallet's SDK call
     * executor is the one the module declares as WalletRepository.
     */
    internal val loginViewModel: Scope.(ParametersHolder) -> LoginViewModel = {
        val profileRepository = get<ProfileRepository>(ProfileRepository::class, null)
        val vallaRaRepository = get<VallaRaRepository>(VallaRaRepository::class, null)
        val eligibleWelritecCardRepository = get<EligibleWelritecCardRepository>(EligibleWelritecCardRepository::class, null)
        val cardsSyncInteractor = get<CardsSyncInteractor>(CardsSyncInteractor::class, null)
        val cardArtLoader = get<CardArtLoader>(CardArtLoader::class, null)
        val walletService = get<WalletRepository>(WalletRepository::class, null)
        LoginViewModel(
            profileRepository = profileRepository,
            vallaRaRepository = vallaRaRepository,
            eligibleWelritecCardRepository = eligibleWelritecCardRepository,
            cardsSyncInteractor = cardsSyncInteractor,
            cardArtLoader = cardArtLoader,
            eWalletWalletService = walletService,
        )
    }

    // From AppDefinitions.
    internal val walletViewModel: Scope.(ParametersHolder) -> WalletViewModel = {
        WalletViewModel(
            get<MessageStateHolder>(MessageStateHolder::class, null),
            get<MessageSource>(MessageSource::class, null),
        )
    }

    // From AppDefinitions.
    internal val settingsRequestHandler: Scope.(ParametersHolder) -> SettingsRequestHandler = {
        SettingsRequestHandler(
            get<SecuritySettingsState>(SecuritySettingsState::class, null),
            get<ConfigRepository>(ConfigRepository::class, null),
        )
    }

    // From AppDefinitions.
    internal val limitViewModel: Scope.(ParametersHolder) -> LimitViewModel = {
        LimitViewModel(
            get<CguRepoHolder>(CguRepoHolder::class, null),
            get<HcePaymentInteractor>(HcePaymentInteractor::class, null),
            get<CheckDeviceActivationInteractor>(CheckDeviceActivationInteractor::class, null),
        )
    }

    // From AppDefinitions.
    internal val profileSettingsViewModel: Scope.(ParametersHolder) -> ProfileSettingsViewModel = {
        ProfileSettingsViewModel(
            get<VtsState>(VtsState::class, null),
            get<ProfileDataSource>(ProfileDataSource::class, null),
            get<CardsSyncInteractor>(CardsSyncInteractor::class, null),
            get<HcePaymentInteractor>(HcePaymentInteractor::class, null),
        )
    }

    // From AppDefinitions.
    /**
     * The analytics sender is null, so this tracker is built with no sender.
     */
    internal val analyticsTracker: Scope.(ParametersHolder) -> AnalyticsTracker = { _ ->
        AnalyticsTracker(analyticsSender = null)
    }

    // From AppDefinitions.
    internal val securityFragment: Scope.(ParametersHolder) -> Fragment = {
        newInstance(SecurityFragment::class, it)
    }

    // From AppDefinitions.
    internal val settingsOtpFragment: Scope.(ParametersHolder) -> Fragment = {
        newInstance(SettingsOtpFragment::class, it)
    }

    // From AppDefinitions.
    internal val resetMpinFragment: Scope.(ParametersHolder) -> Fragment = {
        newInstance(ResetMpinFragment::class, it)
    }

    /** The singletons, registered as ModuleDeclaration.defineAppModule registers its own. */
    fun defineSingletons(registry: Module, strict: Boolean, rootId: Qualifier) {
        BeanDefinition(rootId, EndEnrollmentRepository::class, null, CoreKey.endEnrollmentRepository, Kind.Singleton, emptyList()).let { definition ->
            SingleInstanceFactory(definition).let { factory ->
                registry.indexPrimaryType(factory)
                if (strict) registry.prepareForCreationAtStart(factory)
            }
        }
        BeanDefinition(rootId, EnrollmentStateStore::class, null, CoreKey.enrollmentStateStore, Kind.Singleton, emptyList()).let { definition ->
            SingleInstanceFactory(definition).let { factory ->
                registry.indexPrimaryType(factory)
                if (strict) registry.prepareForCreationAtStart(factory)
            }
        }
        BeanDefinition(rootId, EnrollmentService::class, null, PendingDefinitions.enrollmentService, Kind.Singleton, emptyList()).let { definition ->
            SingleInstanceFactory(definition).let { factory ->
                registry.indexPrimaryType(factory)
                if (strict) registry.prepareForCreationAtStart(factory)
            }
        }
        BeanDefinition(rootId, SyncRepository::class, null, CoreKey.syncRepository, Kind.Singleton, emptyList()).let { definition ->
            SingleInstanceFactory(definition).let { factory ->
                registry.indexPrimaryType(factory)
                if (strict) registry.prepareForCreationAtStart(factory)
            }
        }
        BeanDefinition(rootId, CardsSyncInteractor::class, null, PendingDefinitions.cardsSyncInteractor, Kind.Singleton, emptyList()).let { definition ->
            SingleInstanceFactory(definition).let { factory ->
                registry.indexPrimaryType(factory)
                if (strict) registry.prepareForCreationAtStart(factory)
            }
        }
        BeanDefinition(rootId, CguRepoHolder::class, null, PendingDefinitions.cguRepoHolder, Kind.Singleton, emptyList()).let { definition ->
            SingleInstanceFactory(definition).let { factory ->
                registry.indexPrimaryType(factory)
                if (strict) registry.prepareForCreationAtStart(factory)
            }
        }
        BeanDefinition(rootId, PreferenceManager::class, null, CoreKey.preferenceManager, Kind.Singleton, emptyList()).let { definition ->
            SingleInstanceFactory(definition).let { factory ->
                registry.indexPrimaryType(factory)
                if (strict) registry.prepareForCreationAtStart(factory)
            }
        }
        BeanDefinition(rootId, ConfigRepository::class, null, CoreKey.configRepository, Kind.Singleton, emptyList()).let { definition ->
            SingleInstanceFactory(definition).let { factory ->
                registry.indexPrimaryType(factory)
                if (strict) registry.prepareForCreationAtStart(factory)
            }
        }
        BeanDefinition(rootId, UserPreferences::class, null, CoreKey.userPreferences, Kind.Singleton, emptyList()).let { definition ->
            SingleInstanceFactory(definition).let { factory ->
                registry.indexPrimaryType(factory)
                if (strict) registry.prepareForCreationAtStart(factory)
            }
        }
        BeanDefinition(rootId, MessageSource::class, null, PendingDefinitions.messageSource, Kind.Singleton, emptyList()).let { definition ->
            SingleInstanceFactory(definition).let { factory ->
                registry.indexPrimaryType(factory)
                if (strict) registry.prepareForCreationAtStart(factory)
            }
        }
        BeanDefinition(rootId, SecureStorage::class, null, PendingDefinitions.secureStorageDefinition, Kind.Singleton, emptyList()).let { definition ->
            SingleInstanceFactory(definition).let { factory ->
                registry.indexPrimaryType(factory)
                if (strict) registry.prepareForCreationAtStart(factory)
            }
        }
    }

    /** The factories and the activity-scoped fragments of ModuleDeclaration's set 1. */
    fun defineFactories(registry: Module) {
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            AnalyticsTracker::class,
            null,
            PendingDefinitions.analyticsTracker,
            Kind.Factory,
            emptyList()
        ).let { beanDefinition ->
            FactoryInstanceFactory(beanDefinition)
        }.let { instanceFactory ->
            registry.indexPrimaryType(instanceFactory)
        }
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            Analytics::class,
            null,
            PendingDefinitions.analyticsDefinition,
            Kind.Factory,
            emptyList()
        ).let { beanDefinition ->
            FactoryInstanceFactory(beanDefinition)
        }.let { instanceFactory ->
            registry.indexPrimaryType(instanceFactory)
        }
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            CguViewModel::class,
            null,
            PendingDefinitions.cguViewModelDefinition,
            Kind.Factory,
            emptyList()
        ).let { beanDefinition ->
            FactoryInstanceFactory(beanDefinition)
        }.let { instanceFactory ->
            registry.indexPrimaryType(instanceFactory)
        }
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            TaskRunner::class,
            null,
            PendingDefinitions.taskRunnerDefinition,
            Kind.Factory,
            emptyList()
        ).let { beanDefinition ->
            FactoryInstanceFactory(beanDefinition)
        }.let { instanceFactory ->
            registry.indexPrimaryType(instanceFactory)
        }
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            CardViewModel::class,
            null,
            PendingDefinitions.homeViewModel,
            Kind.Factory,
            emptyList()
        ).let { beanDefinition ->
            FactoryInstanceFactory(beanDefinition)
        }.let { instanceFactory ->
            registry.indexPrimaryType(instanceFactory)
        }
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            LoginViewModel::class,
            null,
            PendingDefinitions.loginViewModel,
            Kind.Factory,
            emptyList()
        ).let { beanDefinition ->
            FactoryInstanceFactory(beanDefinition)
        }.let { instanceFactory ->
            registry.indexPrimaryType(instanceFactory)
        }
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            WalletViewModel::class,
            null,
            PendingDefinitions.walletViewModel,
            Kind.Factory,
            emptyList()
        ).let { beanDefinition ->
            FactoryInstanceFactory(beanDefinition)
        }.let { instanceFactory ->
            registry.indexPrimaryType(instanceFactory)
        }
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            SettingsRequestHandler::class,
            null,
            PendingDefinitions.settingsRequestHandler,
            Kind.Factory,
            emptyList()
        ).let { beanDefinition ->
            FactoryInstanceFactory(beanDefinition)
        }.let { instanceFactory ->
            registry.indexPrimaryType(instanceFactory)
        }
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            LimitViewModel::class,
            null,
            PendingDefinitions.limitViewModel,
            Kind.Factory,
            emptyList()
        ).let { beanDefinition ->
            FactoryInstanceFactory(beanDefinition)
        }.let { instanceFactory ->
            registry.indexPrimaryType(instanceFactory)
        }
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            ProfileSettingsViewModel::class,
            null,
            PendingDefinitions.profileSettingsViewModel,
            Kind.Factory,
            emptyList()
        ).let { beanDefinition ->
            FactoryInstanceFactory(beanDefinition)
        }.let { instanceFactory ->
            registry.indexPrimaryType(instanceFactory)
        }
        // Definitions scoped to SecurityActivity
        val key3 = TypeQualifier(SecurityActivity::class)
        BeanDefinition(
            key3,
            SecurityFragment::class,
            null,
            PendingDefinitions.securityFragment,
            Kind.Factory,
            emptyList()
        ).let { beanDefinition ->
            FactoryInstanceFactory(beanDefinition)
        }.let { instanceFactory ->
            registry.indexPrimaryType(instanceFactory)
        }
        BeanDefinition(
            key3,
            SettingsOtpFragment::class,
            null,
            PendingDefinitions.settingsOtpFragment,
            Kind.Factory,
            emptyList()
        ).let { beanDefinition ->
            FactoryInstanceFactory(beanDefinition)
        }.let { instanceFactory ->
            registry.indexPrimaryType(instanceFactory)
        }
        BeanDefinition(
            key3,
            ResetMpinFragment::class,
            null,
            PendingDefinitions.resetMpinFragment,
            Kind.Factory,
            emptyList()
        ).let { beanDefinition ->
            FactoryInstanceFactory(beanDefinition)
        }.let { instanceFactory ->
            registry.indexPrimaryType(instanceFactory)
        }
        registry.scopes.add(key3)
    }
}
