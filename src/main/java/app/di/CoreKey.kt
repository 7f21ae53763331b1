package app.di

import app.card.dao.AlertDao
import app.card.dao.CardDaoBase
import app.card.dao.MessageQueries
import dao.MessageQueries_Impl
import app.card.dao.VallaRaAlertsDao
import app.card.repository.HcePaymentInteractor
import app.card.repository.PaymentAuthMethodInteractor
import app.cardlist.CardListViewModel
import app.cardlist.CardsRepository
import app.cardlist.HceManager
import app.ewallet.CardArtLoader
import app.ewallet.CardsSyncInteractor
import app.ewallet.calls.InformationService
import app.ewallet.calls.NpcService
import app.ewallet.calls.WalletService
import app.ewallet.state.EnrollmentService
import app.hce.ConfigFetcher
import app.message.MessageSource
import app.message.dao.MessageRepository
import app.misc.WalletRepository
import app.mpin.Dao
import app.mpin.EWalletParamChecker
import app.profile.AuthProvider
import app.profile.CguRepoHolder
import app.profile.ProfileRepositoryImpl
import app.transactions2.TransactionRepository
import app.vallara.query.EligibleWelritecCardRepository
import app.vallara.query.ProfileRepository
import app.vallara.query.ProfileRepository2
import app.vallara.query.WelritecCardRepositoryImpl
import app.version.VersionRepository
import app.version.check.VersionCheckUseCase
import app.enrollment.CheckDeviceActivationInteractor
import app.welritec.cardselection.AlertThresholdsInteractor
import app.welritec.cardselection.CardInteractor
import app.welritec.cardselection.FeatureFlags
import app.welritec.cardselection.NpcUrlFetcher
import app.welritec.cardselection.WelritecCardSelector
import gca.caps.ewallet.sdk.EWalletSDK
import fr.fensavo.macarte.EWalletApplication
import org.koin.core.definition.Definition

/**
 * The singleton definitions of the app's repositories, interactors and DAOs that ModuleDeclaration
 * registers under the type each is looked up by. Every dependency is resolved by type with get().
 */
object CoreKey {

    // DAOs are provided by the application's database
    @JvmField val alertDao: Definition<AlertDao> = { EWalletApplication.database.cardAlertDao }
    @JvmField val vallaRaAlertsDao: Definition<VallaRaAlertsDao> = { EWalletApplication.database.vallaRaDao }
    @JvmField val cardDaoBase: Definition<CardDaoBase> = { EWalletApplication.database.cardDao }

    // The SDK's call executors and services
    @JvmField val walletRepository: Definition<WalletRepository> = { WalletService() }
    @JvmField val versionRepository: Definition<VersionRepository> = { InformationService }
    @JvmField val cardListViewModel: Definition<CardListViewModel> = { app.cardlist.NpcUrlFetcher(NpcService.defaultNpcService) }
    @JvmField val checkDeviceActivationInteractor: Definition<CheckDeviceActivationInteractor> = { CheckDeviceActivationInteractor() }

    @JvmField val cardsRepository: Definition<CardsRepository> = { HceManager(get()) }
    @JvmField val eligibleWelritecCardRepository: Definition<EligibleWelritecCardRepository> = { WelritecCardRepositoryImpl(get()) }
    @JvmField internal val configFetcher: Definition<ConfigFetcher> = { ConfigFetcher() }
    @JvmField val messageRepository: Definition<MessageRepository> = { MessageRepository(get<MessageQueries>() as MessageQueries_Impl) }
    @JvmField val profileRepository: Definition<ProfileRepository> = { ProfileRepository2(get(), get()) }
    @JvmField val dao: Definition<Dao> = { EWalletParamChecker(get()) }
    @JvmField val transactionRepository: Definition<TransactionRepository> = { TransactionRepository(get()) }
    @JvmField val cardArtLoader: Definition<CardArtLoader> = { CardArtLoader(get(), get(), get()) }
    @JvmField val hcePaymentInteractor: Definition<HcePaymentInteractor> = { PaymentAuthMethodInteractor() }
    @JvmField val authProvider: Definition<AuthProvider> = { ProfileRepositoryImpl(get()) }
    @JvmField val versionCheckUseCase: Definition<VersionCheckUseCase> = { VersionCheckUseCase(get()) }
    // The favourite-card interactors differ only by the event that the card choice is sent with.
    @JvmField val homeFCardSource: Definition<CardInteractor> = { WelritecCardSelector(get(), get(), EWalletSDK.EventCode.HOME) }
    @JvmField val pmpFCardSource: Definition<CardInteractor> = { WelritecCardSelector(get(), get(), EWalletSDK.EventCode.PMP) }
    @JvmField val fCardSource: Definition<CardInteractor> = { WelritecCardSelector(get(), get(), EWalletSDK.EventCode.FAVCARD) }
    @JvmField val featureFlags: Definition<FeatureFlags> = { AlertThresholdsInteractor(get(), get(), get(), get()) }
    @JvmField val npcUrlFetcher: Definition<NpcUrlFetcher> = { NpcUrlFetcher(get()) }
}
