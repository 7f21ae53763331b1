/*
 * Registers Koin definitions into a Module by building each BeanDefinition and its instance
 * factory by hand, instead of going through the single/factory DSL. The integer name picks one of
 * three sets: 0 gives 37 root-scope singletons, 1 gives 28 root-scope factories plus five fragment
 * factories under two activity scopes, and any other value gives two workers also bound to
 * ListenableWorker. The companion builds the three instances, and invoke forwards to defineModule,
 * which branches on name. The KoinInternalApi opt-in covers the direct calls to Module members
 * such as indexPrimaryType, prepareForCreationAtStart, _createdAtStart and scopes.
 */
@file:OptIn(KoinInternalApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import actions.StatusHolder
import actions.ActionDispatcher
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
import app.hce.ConfigFetcher
import app.home.history.BalanceSource
import app.home.history.OperationHistoryState
import app.home.history.OperationsViewModel
import app.message.MessageSource
import app.message.MessageStateHolder
import app.message.dao.MessageRepository
import app.misc.WalletRepository
import app.mpin.Dao
import app.mpin.OfferRepository
import app.otp.OtpViewModel
import app.welritec.cardselection.CardInteractor
import app.welritec.cardselection.FeatureFlags
import app.welritec.cardselection.NpcUrlFetcher
import app.pmp.events.SnackbarViewModel
import app.pmp.flow.PmpMpinPresenter
import app.profile.AuthProvider
import app.profile.CguRepoHolder
import app.security.settings.RequestHandler
import app.security.settings.SecuritySettingsState
import app.security.settings.SecurityState
import app.security.settings.SettingsRequestHandler
import app.transactions.TransactionDao
import app.transactions2.TransactionRepository
import app.version.VersionRepository
import app.version.check.VersionCheckUseCase
import app.viewmodel.CardInfoViewModel
import app.paymentcode.CvmAssignViewModel
import ewallet.mobile.app.ui.updatempin.UpdateMPinViewModel
import app.wallet.flow.CardViewModel
import app.wallet.flow.PaymentState
import app.limit.LimitViewModel
import app.payment.pmp.PmpAutoState
import app.payment.pmp.PmpAutoViewModel
import app.payment.pmp.PmpCoordinatorViewModel
import app.payment.pmp.PmpState
import app.vts.VtsState
import welritec.ProfileDataSource
import fr.fensavo.macarte.presentation.home.HomeActivity
import fr.fensavo.macarte.presentation.home.OperationsFragment
import fr.fensavo.macarte.presentation.home.ParametersFragment
import fr.fensavo.macarte.presentation.settings.FAQActivity
import fr.fensavo.macarte.presentation.settings.FAQCategoryFragment
import fr.fensavo.macarte.presentation.settings.FAQQuestionFragment
import fr.fensavo.macarte.presentation.settings.FAQRootFragment
import fr.fensavo.macarte.service.hce.SdkAvailabilityWorker
import fr.fensavo.macarte.service.pmp.EvviRex

/**
 * Declares one of three registration sets chosen by the integer name. The companion holds the
 * three instances, and the class itself is the (Module) -> Unit function that performs the
 * registration.
 */
class ModuleDeclaration(
    val name: Int
) : (Module) -> Unit {

    // Singleton definitions; each is also passed to the module's second registration when its flag is set
    private fun defineAppModule(registry: Module) {
        // registry._createdAtStart is read once here as a Boolean and kept in strict, so every definition in
        // this function sees the same value even if the flag changes during the run. Inside the
        // blocks, registry.indexPrimaryType(factory) is a call with an argument, so it resolves to a function
        // member that shares the name, not to this flag.
        registry._createdAtStart.let { strict ->
            val rootId = ScopeRegistry.rootScopeQualifier
            // rootId is read from ScopeRegistry.rootScopeQualifier once and passed to every singleton in this function.
            // The factory and worker branches read ScopeRegistry.rootScopeQualifier again for each definition instead.
            BeanDefinition(rootId, AlertDao::class, null, CoreKey.alertDao, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    // The same factory reference goes to both calls, and registry.indexPrimaryType always
                    // receives it first. registry.prepareForCreationAtStart is reached only when strict is true; with
                    // strict false, a definition takes only the first registration.
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // Each block builds its own BeanDefinition and its own SingleInstanceFactory. Blocks
            // share only rootId and strict, so one block can be removed or moved without touching
            // the others. Moving a block changes only the order in which the registry receives the
            // calls.
            BeanDefinition(rootId, VallaRaAlertsDao::class, null, CoreKey.vallaRaAlertsDao, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    // With strict true, the whole function makes 37 indexPrimaryType calls and 37
                    // prepareForCreationAtStart calls. With strict false, it makes 37 and 0. No
                    // singleton decides this for itself; every block follows the one captured
                    // flag.
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // The fourth argument is the definition lambda stored in the BeanDefinition. This file
            // only hands it on and never calls it here, so building an instance and any failure
            // while building it happen later, when the factory is asked for the value.
            BeanDefinition(rootId, CardDaoBase::class, null, CoreKey.cardDaoBase, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // From here, the fourth argument comes from DefinitionLambda rather than CoreKey. The
            // parameter slot is the same, so entries can take their definition from either holder
            // without any other change to the block.
            BeanDefinition(rootId, MessageQueries::class, null, DefinitionLambda.messageQueriesDefinition, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // The qualifier stays null, so ProfileDaoBase is keyed only by its class and the root
            // scope. A second unqualified ProfileDaoBase block would produce the same key as this
            // one.
            BeanDefinition(rootId, ProfileDaoBase::class, null, DefinitionLambda.profileDaoDefinition, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // TransactionDao is a separate class from TransactionRepository further down, so the
            // two blocks give two independent keys even though both concern transactions.
            BeanDefinition(rootId, TransactionDao::class, null, DefinitionLambda.transactionDaoDefinition, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // AlertRepository, AlertDao and VallaRaAlertsDao are three distinct primary types.
            // Each can be looked up on its own, and this function does not link one to another.
            BeanDefinition(rootId, AlertRepository::class, null, DefinitionLambda.alertRepositoryDefinition, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // The same null qualifier and rootId pattern holds, so a lookup of VallaRaRepository
            // finds this entry by class alone.
            BeanDefinition(rootId, VallaRaRepository::class, null, DefinitionLambda.vallaRaRepositoryDefinition, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // The primary type EligibleCardRepository comes from app.ewallet, and
            // EligibleWelritecCardRepository later is a different class. The two entries therefore
            // never collide.
            BeanDefinition(rootId, EligibleCardRepository::class, null, DefinitionLambda.eligibleCardRepositoryDefinition, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // The last argument, emptyList(), means no secondary types. CardsRepository can be
            // found only under its own class, unlike the workers, which gain ListenableWorker
            // through binds.
            BeanDefinition(rootId, CardsRepository::class, null, CoreKey.cardsRepository, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // VersionRepository and VersionCheckUseCase are both registered as singletons in this
            // function. Each resolves to its own single instance.
            BeanDefinition(rootId, VersionRepository::class, null, CoreKey.versionRepository, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // The definition comes from CoreKey, like most entries above it.
            BeanDefinition(rootId, EligibleWelritecCardRepository::class, null, CoreKey.eligibleWelritecCardRepository, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // As with every singleton here, SingleInstanceFactory keeps the first instance it
            // creates and returns that same object on later lookups within the Koin instance.
            BeanDefinition(rootId, ConfigFetcher::class, null, CoreKey.configFetcher, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // MessageRepository is registered here as a singleton. MessageStateHolder, further on,
            // is a factory, so each request for MessageStateHolder gets a new object while every
            // request for MessageRepository gets the same one.
            BeanDefinition(rootId, MessageRepository::class, null, CoreKey.messageRepository, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // CardListViewModel is paired with Kind.Singleton and SingleInstanceFactory. Every
            // requester gets one shared instance, unlike the view models in the factory set, which
            // are built anew on each request.
            BeanDefinition(rootId, CardListViewModel::class, null, CoreKey.cardListViewModel, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // ProfileRepository and ProfileDataSource, the last entry in this function, are two
            // separate singleton keys.
            BeanDefinition(rootId, ProfileRepository::class, null, CoreKey.profileRepository, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // WalletRepository follows the unqualified singleton pattern, keyed by class and root
            // scope.
            BeanDefinition(rootId, WalletRepository::class, null, CoreKey.walletRepository, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // The key uses the Dao class object imported from app.mpin. A class named Dao in
            // another package would be a different key and would not clash with this one.
            BeanDefinition(rootId, Dao::class, null, CoreKey.dao, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // TransactionRepository comes from app.transactions2, while TransactionDao above comes
            // from app.transactions.
            BeanDefinition(rootId, TransactionRepository::class, null, CoreKey.transactionRepository, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // FeatureFlags becomes one shared instance. Every object that resolves it sees the
            // same object.
            BeanDefinition(rootId, FeatureFlags::class, null, CoreKey.featureFlags, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // CardArtLoader follows the same unqualified singleton pattern.
            BeanDefinition(rootId, CardArtLoader::class, null, CoreKey.cardArtLoader, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // HcePaymentInteractor is registered only under its own class. No CardInteractor
            // qualifier applies to it.
            BeanDefinition(rootId, HcePaymentInteractor::class, null, CoreKey.hcePaymentInteractor, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // Because this is a singleton, CheckDeviceActivationInteractor is built once and
            // reused by every requester.
            BeanDefinition(rootId, CheckDeviceActivationInteractor::class, null, CoreKey.checkDeviceActivationInteractor, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // AuthProvider is keyed by class alone, with a null qualifier.
            BeanDefinition(rootId, AuthProvider::class, null, CoreKey.authProvider, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // VersionCheckUseCase is the last unqualified CoreKey entry before the three named
            // CardInteractor entries.
            BeanDefinition(rootId, VersionCheckUseCase::class, null, CoreKey.versionCheckUseCase, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // The next three blocks share the primary type CardInteractor and rootId and differ
            // only in their named qualifier. Each therefore gets its own key, and a lookup has to
            // name one of the three strings to reach a given entry. Each also takes its own
            // CoreKey lambda.
            BeanDefinition(rootId, CardInteractor::class, named("homeFCardInteractor"), CoreKey.homeFCardSource, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // The string "pmpFCardInteractor" must match the name used at lookup exactly. A
            // different spelling would name a key that this function never registers.
            BeanDefinition(rootId, CardInteractor::class, named("pmpFCardInteractor"), CoreKey.pmpFCardSource, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // This is the third CardInteractor key. After these three blocks, CardInteractor has
            // three singletons, each keeping its own instance.
            BeanDefinition(rootId, CardInteractor::class, named("fCardInteractor"), CoreKey.fCardSource, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // The pattern returns to a null qualifier with a CoreKey lambda.
            BeanDefinition(rootId, NpcUrlFetcher::class, null, CoreKey.npcUrlFetcher, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // The remaining singletons all take their lambdas from DefinitionLambda.
            BeanDefinition(rootId, BalanceSource::class, null, DefinitionLambda.balanceSourceDefinition, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // CardChecker is keyed by class and root scope.
            BeanDefinition(rootId, CardChecker::class, null, DefinitionLambda.cardCheckerDefinition, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // WelritecEligibleCardsLoader is a different class from
            // EligibleWelritecCardRepository, so the two keys are independent.
            BeanDefinition(rootId, WelritecEligibleCardsLoader::class, null, DefinitionLambda.welritecEligibleCardsLoaderDefinition, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // PmpErrorInteractor becomes one shared instance.
            BeanDefinition(rootId, PmpErrorInteractor::class, null, DefinitionLambda.pmpErrorInteractorDefinition, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // Because CardCache is a singleton, every requester reaches the same CardCache object
            // through this registration.
            BeanDefinition(rootId, CardCache::class, null, DefinitionLambda.cardCacheDefinition, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // PmpDataSource is keyed by class and root scope.
            BeanDefinition(rootId, PmpDataSource::class, null, DefinitionLambda.pmpDataSourceDefinition, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            // OfferRepository comes from app.mpin, like Dao above.
            BeanDefinition(rootId, OfferRepository::class, null, DefinitionLambda.offerRepositoryDefinition, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
            val rootId2 = ScopeRegistry.rootScopeQualifier
            // ProfileDataSource is the 37th and last singleton. It gets the last indexPrimaryType
            // call and, when strict is true, the last prepareForCreationAtStart call.
            BeanDefinition(rootId, ProfileDataSource::class, null, DefinitionLambda.profileDataSourceDefinition, Kind.Singleton, emptyList()).let { definition ->
                SingleInstanceFactory(definition).let { factory ->
                    registry.indexPrimaryType(factory)
                    if (strict) registry.prepareForCreationAtStart(factory)
                }
            }
        }
    }

    /**
     * Picks the registration set from name. 0 runs defineAppModule, 1 runs the factory branch, and
     * every other value runs the worker branch, including 2, negatives and any larger number. For
     * example, ModuleDeclaration(7) registers the two workers. The method keeps no state, so each
     * call repeats the registrations for its branch.
     */
    fun defineModule(registry: Module) {
        // name is a constructor val and never changes, so one instance always takes the same
        // branch.
        when (name) {
            0 -> {
                // Only this branch reads the module's created-at-start flag. That happens inside
                // defineAppModule.
                defineAppModule(registry)
            }
            // This branch makes 33 indexPrimaryType calls in total: 28 unscoped factories, 3 under
            // the FAQActivity key and 2 under the HomeActivity key. It adds 2 entries to
            // registry.scopes.
            1 -> {
                // Factory entries are wrapped with FactoryInstanceFactory and go to registry.indexPrimaryType only. Unlike the
                // singleton set, they never reach registry.prepareForCreationAtStart and do not read the strict flag.
                // Singletons in this file always pair Kind.Singleton with SingleInstanceFactory, and factories
                // pair Kind.Factory with FactoryInstanceFactory, so changing an entry's kind means changing both
                // arguments together.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    AlertCardState::class,
                    null,
                    DefinitionLambda.alertCardStateDefinition,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // SecuritySettingsState and SecurityState, further down, are separate classes and
                // give separate factory keys.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    SecuritySettingsState::class,
                    null,
                    AppDefinitions.defaultSettings,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // Every factory here passes null as the qualifier, so each is found by its class
                // and the root scope qualifier.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    StatusHolder::class,
                    null,
                    DefinitionLambda.statusHolderDefinition,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // ActionDispatcher is a factory, so each request builds a new dispatcher. Objects
                // that resolve it separately do not share an instance through this registration.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    ActionDispatcher::class,
                    null,
                    AppDefinitions.actionDispatcher,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // The definition comes from AppDefinitions. Factory entries mix AppDefinitions and
                // DefinitionLambda in the same slot.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    EnabledState::class,
                    null,
                    AppDefinitions.enabledState,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // The same unscoped factory pattern applies.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    WelritecCardsState::class,
                    null,
                    AppDefinitions.welritecCardsState,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // FaqScreenState is registered in the root scope, while the FAQ fragments below
                // are registered under the FAQActivity key.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    FaqScreenState::class,
                    null,
                    AppDefinitions.faqScreenState,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // PaymentState is a new instance per resolution.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    PaymentState::class,
                    null,
                    AppDefinitions.paymentState,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // MessageStateHolder is a factory here, while MessageRepository is a singleton in
                // defineAppModule.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    MessageStateHolder::class,
                    null,
                    AppDefinitions.messageStateHolder,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // OperationHistoryState sits in the root scope, while OperationsFragment is
                // registered under HomeActivity.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    OperationHistoryState::class,
                    null,
                    AppDefinitions.operationHistoryState,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // PmpAutoState and PmpAutoViewModel are registered as two independent factories.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    PmpAutoState::class,
                    null,
                    DefinitionLambda.pmpAutoStateDefinition,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // PmpState takes its lambda from DefinitionLambda.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    PmpState::class,
                    null,
                    DefinitionLambda.pmpStateDefinition,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // SecurityState is distinct from SecuritySettingsState registered above.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    SecurityState::class,
                    null,
                    DefinitionLambda.securityStateDefinition,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // VtsState follows the same factory pattern.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    VtsState::class,
                    null,
                    DefinitionLambda.vtsStateDefinition,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // AlertViewModel, AlertThresholdsViewModel and AlertCardState are each a separate
                // factory key.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    AlertViewModel::class,
                    null,
                    DefinitionLambda.alertViewModelDefinition,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // SnackbarViewModel is a new instance per resolution.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    SnackbarViewModel::class,
                    null,
                    DefinitionLambda.snackbarViewModelDefinition,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // CardInfoViewModel is created fresh each time it is requested.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    CardInfoViewModel::class,
                    null,
                    DefinitionLambda.cardInfoViewModelDefinition,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // CvmAssignViewModel takes its lambda from AppDefinitions.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    CvmAssignViewModel::class,
                    null,
                    AppDefinitions.cvmAssignViewModel,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // UpdateMPinViewModel is imported from a different package root from the other
                // types, but it is registered the same way.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    UpdateMPinViewModel::class,
                    null,
                    AppDefinitions.updateMPinViewModel,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // ViewStateReducer is a factory, so each requester gets its own reducer.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    ViewStateReducer::class,
                    null,
                    DefinitionLambda.viewStateReducerDefinition,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }

                // AlertThresholdsViewModel follows the same unscoped factory pattern.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    AlertThresholdsViewModel::class,
                    null,
                    DefinitionLambda.alertThresholdsViewModelDefinition,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // AlertSettingsStore is a factory, not a singleton, so two requesters get two
                // different store objects through this registration.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    AlertSettingsStore::class,
                    null,
                    DefinitionLambda.alertSettingsStoreDefinition,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // OperationsViewModel is a root-scope factory, and OperationsFragment is
                // registered later under the HomeActivity key.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    OperationsViewModel::class,
                    null,
                    AppDefinitions.operationsViewModel,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // OtpViewModel is a new instance per resolution.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    OtpViewModel::class,
                    null,
                    AppDefinitions.otpViewModel,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // PmpAutoViewModel takes its lambda from AppDefinitions.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    PmpAutoViewModel::class,
                    null,
                    AppDefinitions.pmpAutoViewModel,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // PmpMpinPresenter follows the same factory pattern.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    PmpMpinPresenter::class,
                    null,
                    AppDefinitions.pmpMpinPresenter,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // PmpCoordinatorViewModel is an unscoped factory.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    PmpCoordinatorViewModel::class,
                    null,
                    AppDefinitions.pmpCoordinatorViewModel,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // RequestHandler is the 28th and last root-scope factory. Everything after it in
                // this branch is registered under an activity key.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    RequestHandler::class,
                    null,
                    AppDefinitions.requestHandler,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // Definitions scoped to FAQActivity
                val key = TypeQualifier(FAQActivity::class)
                // Scoped fragments take key as the first argument where unscoped entries take
                // ScopeRegistry.rootScopeQualifier. The key is built once and shared by the three FAQActivity fragments
                // that follow.
                BeanDefinition(
                    key,
                    FAQRootFragment::class,
                    null,
                    AppDefinitions.faqRootFragment,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // This entry is registered under the same key as FAQRootFragment, so both belong
                // to the FAQActivity scope rather than the root scope.
                BeanDefinition(
                    key,
                    FAQCategoryFragment::class,
                    null,
                    AppDefinitions.faqCategoryFragment,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // This is the third and last FAQActivity fragment. The scope set is updated only
                // after this call.
                BeanDefinition(
                    key,
                    FAQQuestionFragment::class,
                    null,
                    AppDefinitions.faqQuestionFragment,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // key is added to registry.scopes only after its three fragment definitions have been
                // handed to registry.indexPrimaryType. Each activity group below keeps the same order: build the
                // key, register its fragments, then add the key once.
                registry.scopes.add(key)
                // Definitions scoped to HomeActivity
                val key2 = TypeQualifier(HomeActivity::class)
                // key2 is a different TypeQualifier from key, so fragments registered here belong
                // to the HomeActivity scope and never to the FAQActivity one.
                BeanDefinition(
                    key2,
                    OperationsFragment::class,
                    null,
                    AppDefinitions.operationsFragment,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // ParametersFragment shares key2 with OperationsFragment.
                BeanDefinition(
                    key2,
                    ParametersFragment::class,
                    null,
                    AppDefinitions.parametersFragment,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                }
                // Adding key2 finishes the HomeActivity group. After this line, the factory branch
                // has added exactly two scope qualifiers.
                registry.scopes.add(key2)
            }
            else -> {
                // Worker definitions, each also bound to ListenableWorker
                val definition2 = WorkerFactory2.pmpFactory
                // Workers pass TypeQualifier of their own class as the third argument, where every other
                // definition in this file passes null or a string qualifier. This is the same
                // helper that builds the activity keys above, here applied to the worker class.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    EvviRex::class,
                    TypeQualifier(EvviRex::class),
                    definition2,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                    // KoinDefinition receives the registry and the same instanceFactory that registry.indexPrimaryType
                    // was given on the line before. The ListenableWorker binding therefore always
                    // follows that registration and never replaces it.
                    KoinDefinition(registry, instanceFactory) binds arrayOf(ListenableWorker::class)
                }
                // The second worker mirrors the first one step for step. A new worker needs all
                // three parts: the class-based third argument, the registry.indexPrimaryType call, and the
                // ListenableWorker binding.
                val definition3 = WorkerFactory2.sdkFactory
                // The fourth argument comes from WorkerFactory2, as for EvviRex above, and the
                // kind is Kind.Factory. A new worker object is therefore built for each
                // resolution.
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    SdkAvailabilityWorker::class,
                    TypeQualifier(SdkAvailabilityWorker::class),
                    definition3,
                    Kind.Factory,
                    emptyList()
                ).let { beanDefinition ->
                    FactoryInstanceFactory(beanDefinition)
                }.let { instanceFactory ->
                    registry.indexPrimaryType(instanceFactory)
                    // After binds, this worker can be reached under both SdkAvailabilityWorker and
                    // ListenableWorker, with TypeQualifier(SdkAvailabilityWorker::class) as the
                    // qualifier in both cases. That is why the two workers do not clash on the
                    // shared ListenableWorker type.
                    KoinDefinition(registry, instanceFactory) binds arrayOf(ListenableWorker::class)
                }
            }
        }
    }

    /**
     * Forwards to defineModule, so an instance can be passed wherever a (Module) -> Unit is
     * expected. No state records an earlier call, so invoking the same instance twice repeats
     * every registration it makes.
     */
    override fun invoke(registry: Module) {
        // The module's contents depend only on name and the registry passed in.
        defineModule(registry)
    }

    /**
     * The three instances are created when the companion is first initialized. Each holds only its
     * name, so sharing them is the same as constructing new ones with the same integer.
     */
    companion object {
        @JvmField
        val coreModule: ModuleDeclaration = ModuleDeclaration(0)

        /**
         * The value 1 selects the factory set and the two activity scopes.
         */
        @JvmField
        val factoryModule: ModuleDeclaration = ModuleDeclaration(1)

        /**
         * The value 2 reaches the else branch, the same one that any value other than 0 or 1
         * reaches.
         */
        @JvmField
        val workerModule: ModuleDeclaration = ModuleDeclaration(2)
    }
}
