/*
 * Keeps the locally stored eligible cards and the contactless (HCE) card list in step with the
 * wallet SDK. synchronize is the main entry: it can first refresh the favourite card and send it a
 * SYNCHRO event. At most once per calendar day, unless forced, it then fetches eligible cards from
 * the SDK, stores them through two repository actions, and can go on to check the HCE cards.
 * checkHceCards compares stored cards with the SDK's HCE list through checkSyncStatus and, on any
 * mismatch, calls reSynchronize. That call is skipped when the stored last-call timestamp is under
 * a minute old, and it submits the sync status before optionally re-fetching eligible cards. State
 * shared between calls lives in PersistentStorage2 keys and the eligibleCard field.
 */
package app.ewallet

import app.async.CoroutineLauncher
import app.vallara.query.VallaRaRepository
import app.vallara.query.ClearHceCardStatusLambda
import app.vallara.query.EligibleWelritecCardRepository
import app.vallara.query.GetProfileAction
import app.vallara.query.InsertBamCards
import app.vallara.query.LoadPmpEligibleCardsLambda
import app.vallara.query.ProfileRepository
import app.vallara.query.ProfileRepository2
import app.vallara.query.WelritecCardRepositoryImpl
import app.card.repository.PaymentAuthMethodInteractor
import app.vallara.query.ReplaceWelritecCardsAction
import app.vallara.query.UpdateCardStatusAction
import app.cardlist.CardsRepository
import app.codec.PersistentStorage2
import app.ids.DecryptedStringWrapper
import android.util.Log
import com.cysafen.cbp.application.Failure
import com.cysafen.cbp.wallet.common.model.CardStatus
import contactless.EndEnrollmentRepository
import contactless.SyncType
import app.dispatch.DispatcherHolder
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.data.model.card.AlertType
import fr.fensavo.macarte.data.model.card.VallaRa
import fr.fensavo.macarte.data.model.card.VallaRaAccountInformation
import fr.fensavo.macarte.data.model.card.VallaRaAlerts
import fr.fensavo.macarte.data.model.card.VallaRaInformation
import fr.fensavo.macarte.data.model.card.VallaRaLimits
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.HceCardStatus
import fr.fensavo.macarte.data.model.card.Ifr
import fr.fensavo.macarte.data.model.card.hasNoObsoleteDate
import fr.fensavo.macarte.presentation.enrollment.EnrollmentActivity
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.FavoriteCard
import app.ewallet.sync.SyncStopped
import app.ewallet.sync.SyncSuccess
import app.result.CardsFailure
import app.result.CardsSuccess
import org.threeten.bp.Instant as DateTime
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit as TimeUnit

/**
 * Implements CardsSyncInteractor with the injected repositories; several calls cast them to
 * concrete types (ProfileRepository2, WelritecCardRepositoryImpl), so other implementations fail
 * at those casts.
 */
class CardsSyncInteractor2(
    private val cardsRepository: CardsRepository,
    private val eligibleWelritecCardRepository: EligibleWelritecCardRepository,
    private val vallaRaRepository: VallaRaRepository,
    private val endEnrollmentRepository: EndEnrollmentRepository,
    private val profileRepository: ProfileRepository
) : CardsSyncInteractor {

    /**
     * Last card returned by refreshWelritecCards in updateEligibleCard; null until that runs or
     * when the refresh finds none. setContactless uses a local of the same name and does not touch
     * this field.
     */
    private var eligibleCard: EligibleWelritecCard? = null

    /**
     * Reads the profile email on the IO dispatcher, refreshes the card and reads the stored HCE
     * technical id. It calls updateContactless only when all of these and the card's idelco and
     * idelex values are present. It returns true only on CardsSuccess; missing input or a logged
     * failure gives false.
     */
    override suspend fun setContactless(): Boolean {
        val profileRepo = profileRepository

        val emailWelritec = CoroutineLauncher.runOn(DispatcherHolder.io) { GetProfileAction(profileRepo as ProfileRepository2)() }?.emailWelritec?.value
        val welritecCardRepo = eligibleWelritecCardRepository

        val eligibleCard = welritecCardRepo.refreshWelritecCards()
        val hceTechnicalId = PersistentStorage2.read("hceTechnicalId")
        // The null checks let the compiler smart-cast eligibleCard and its values, so the
        // FavoriteCard built below needs no further null handling.
        if (emailWelritec != null
            && eligibleCard?.idelco?.value != null
            && eligibleCard.idelex.value != null
            && hceTechnicalId != null
        ) {

            val enrollmentRepo = endEnrollmentRepository

            when (val sdkResult = enrollmentRepo.updateContactless(
                emailWelritec,
                FavoriteCard(
                    eligibleCard.idelco.value,
                    eligibleCard.idelex.value
                ),
                hceTechnicalId,
                0
            )) {
                is CardsFailure -> Log.v(TAG, "setContactLess failed with ${sdkResult.error}")
                is CardsSuccess -> return true
            }
        }
        return false
    }

    /**
     * Submits the sync status for the given type. It returns true only when the SDK reports
     * success.
     */
    override suspend fun synchronizeCards(syncType: SyncType): Boolean {
        val enrollmentRepo = endEnrollmentRepository

        when (val sdkResult = enrollmentRepo.submitStatus(syncType)) {
            is CardsFailure -> Log.v(TAG, "synchronizeCards failed with ${sdkResult.error}")
            is CardsSuccess -> {
                // Clearing the stored HCE card statuses runs on IO and only after a successful
                // submit; a failed submit leaves them as they were.
                CoroutineLauncher.runOn(DispatcherHolder.io, ClearHceCardStatusLambda(eligibleWelritecCardRepository as WelritecCardRepositoryImpl))
                return true
            }
        }
        return false
    }

    /**
     * Does nothing unless NFC is available and at least one PMP-eligible card is stored.
     */
    override suspend fun checkHceCards() {
        val eligibleCards = CoroutineLauncher.runOn(DispatcherHolder.io, LoadPmpEligibleCardsLambda(eligibleWelritecCardRepository as WelritecCardRepositoryImpl))

        if (PaymentAuthMethodInteractor().isNfcAvailable() && eligibleCards.isNotEmpty()) {
            // If any card belongs to the virtual family, both kinds are synced. For example, one
            // physical card plus one virtual-family card gives BOTH, while only physical cards
            // give PHYSICAL_CARD.
            val syncType = if (eligibleCards.any { it.isVirtualFamily }) SyncType.BOTH else SyncType.PHYSICAL_CARD
            // isVirtualCard is nullable, so null counts as false here; when true, a successful
            // resync also re-fetches and stores eligible cards.
            val hasVirtualCard = eligibleCards.any { it.isVirtualCard == true }

            Log.d("CardsSyncInteractor", "CAPSEW-7022 checkHceCards -> getCardList")
            when (val sdkResult = cardsRepository.getCardList(true)) {
                is CardsFailure -> {
                    Log.v(TAG, "CAPSEW-7022 getCardListHce failed with ${sdkResult.error}")
                    // Only the NO_CARD_AVAILABLE failure type triggers a resync; other failures,
                    // or errors that are not a Failure, just return.
                    if ((sdkResult.error as? Failure)?.type == Failure.Type.NO_CARD_AVAILABLE) {
                        Log.v(TAG, "CAPSEW-7022 getCardListHce failed, calling setContactless")
                        reSynchronize(syncType, forceSync = hasVirtualCard)
                    }
                    return
                }
                is CardsSuccess -> {
                    // Both a mismatched and an empty HCE list lead to the same reSynchronize call.
                    if (sdkResult.value.isNotEmpty()) {
                        val syncResult = checkSyncStatus(eligibleCards, sdkResult.value)

                        if (syncResult != SyncResult.OK) {
                            Log.v(TAG, "CAPSEW-7022 synchro still needed=$syncResult, calling setContactless")
                            reSynchronize(syncType, forceSync = hasVirtualCard)
                        }
                    } else {
                        Log.v(TAG, "CAPSEW-7022 hceCards empty, calling setContactless")
                        reSynchronize(syncType, forceSync = hasVirtualCard)
                    }
                }
            }
        }
    }

    /**
     * Checks eligible cards in list order and returns the first problem found, or OK when none is
     * found; an empty eligible list therefore gives OK. A stored status that differs from the
     * SDK's is updated on IO before the state check, so the update happens even when the card then
     * fails.
     */
    override suspend fun checkSyncStatus(eligibleCards: List<EligibleWelritecCard>, hceCards: List<CardInfoHCE>): SyncResult {
        val bankCode = EWalletSDK.sdk.getBankCode(EWalletSDK.EventCode.PUSHALERT)
        for (welritecCard: EligibleWelritecCard in eligibleCards) {
            // Only an explicit false fails here. A virtual-family card whose isVirtualCard is null
            // passes this check.
            if (welritecCard.isVirtualCard == false && welritecCard.isVirtualFamily) {
                return SyncResult.VIRTUAL_CARD_UNDEFINED
            }

            // The HCE contract id is the bank code followed by the idelex, so bank code "123" and
            // idelex "456" match contractId "123456".
            val contractPrefix = bankCode
            val hceCard = hceCards.firstOrNull {
                it.contractId == contractPrefix +
                        welritecCard.idelex.value
            }

            hceCard ?: return SyncResult.INVALID_CARD_STATE

            // The SDK status and the stored status are different enum types, so they are compared
            // by constant name.
            if (hceCard.cardStatus.name != welritecCard.hceCardStatus.name) {
                val hceStatus: HceCardStatus = HceCardStatus.fromSdkStatus(hceCard.cardStatus)
                CoroutineLauncher.runOn(DispatcherHolder.io) { UpdateCardStatusAction(
                    hceCard.idelex,
                    eligibleWelritecCardRepository as WelritecCardRepositoryImpl,
                    hceStatus
                )() }
            }

            // Only CL_READY and SUSPENDED count as usable; any other SDK status makes the whole
            // check fail.
            if (hceCard.cardStatus != CardStatus.CL_READY && hceCard.cardStatus != CardStatus.SUSPENDED) {
                return SyncResult.INVALID_CARD_STATE
            }
        }

        return SyncResult.OK
    }

    /**
     * Uses the ENRNE event while the current activity is the enrollment screen, and SYNCHRO
     * otherwise, including when no activity reference exists. Each SDK card is mapped twice,
     * giving two lists of equal size in the same order. An SDK failure is thrown as
     * EWalletErrorException, which synchronize turns into an SdkErrorResult.
     */
    override suspend fun fetchEligibleCards(): Pair<List<VallaRa>, List<EligibleWelritecCard>> {
        val currentActivity = EWalletApplication.currentActivityReference?.get()
        val eventCode = if (currentActivity is EnrollmentActivity) {
            EWalletSDK.EventCode.ENRNE
        } else {
            EWalletSDK.EventCode.SYNCHRO
        }

        when (val sdkResult = cardsRepository.getEligibleCards(eventCode)) {
            is CardsSuccess -> {
                // Sensitive SDK strings are wrapped in DecryptedStringWrapper. Limits stay null
                // when the SDK sends none, and missing alert params give an empty alert list.
                val bamCards = sdkResult.value.eligibleCards.map {
                    VallaRa(
                        maskedPAN = it.maskedPan,
                        idElementContratEtendu = DecryptedStringWrapper(it.idelco),
                        idElementContratExterne = DecryptedStringWrapper(it.idelex),
                        familyCode = it.familyCode,
                        productCode = it.cardProductCode,
                        limits = it.cardLimits?.let { cardLimits ->
                            VallaRaLimits(
                                nationalMonthlyPaymentLimit = cardLimits.nationalMonthlyPaymentLimit,
                                internationalMonthlyPaymentLimit = cardLimits.internationalMonthlyPaymentLimit,
                                caWeeklyWithdrawalLimit = cardLimits.caWeeklyWithdrawalLimit,
                                otherBankWeeklyWithdrawalLimit = cardLimits.otherBankWeeklyWithdrawalLimit,
                                foreignWeeklyWithdrawalLimit = cardLimits.foreignWeeklyWithdrawalLimit
                            )
                        },
                        accountInformation = VallaRaAccountInformation(
                            DecryptedStringWrapper(it.accountHolderName),
                            DecryptedStringWrapper(it.accountNature)
                        ),
                        information = VallaRaInformation(
                            DecryptedStringWrapper(it.accountNumber)
                        ),
                        alertsList = it.cardAlerts?.cardAlertsParams?.map { cardAlertsParams ->
                            VallaRaAlerts(
                                maskedPAN = it.maskedPan,
                                idElementContratExterne = DecryptedStringWrapper(it.idelex),
                                eligible = cardAlertsParams.eligible,
                                threshold = cardAlertsParams.threshold ?: "",
                                type = AlertType.fromSdk(cardAlertsParams.type)
                            )
                        }?.filter { vallaRaAlert ->
                            when (vallaRaAlert.type) {
                                // Only alert types AK01 to AK03 are kept; any other type is logged
                                // and dropped, and a null threshold is stored as an empty string.
                                AlertType.AK01, AlertType.AK02, AlertType.AK03 -> true
                                else -> {
                                    Log.v(
                                        TAG,
                                        "CAPSEW-4741 - Unexpected AlertType value: ${vallaRaAlert.type}"
                                    )
                                    false
                                }
                            }
                        } ?: emptyList()
                    )
                }

                // Fields the SDK does not send get fixed defaults: both sync flags false,
                // hceCardStatus UNDEFINED (replaced later by checkSyncStatus), no obsolete date,
                // and usable. An Ifr value outside CREDIT, DEBIT and DEBIT_CREDIT maps to UNKNOWN.
                val eligibleWelritecCards = sdkResult.value.eligibleCards.map {
                    EligibleWelritecCard(
                        maskedPan = it.maskedPan,
                        debitTypeCode = "UNKNOWN",
                        ifr = when (it.ifr) {
                            gca.caps.ewallet.sdk.model.wallet.card.Ifr.CREDIT -> Ifr.CREDIT
                            gca.caps.ewallet.sdk.model.wallet.card.Ifr.DEBIT -> Ifr.DEBIT
                            gca.caps.ewallet.sdk.model.wallet.card.Ifr.DEBIT_CREDIT -> Ifr.DEBIT_CREDIT
                            else -> Ifr.UNKNOWN
                        },
                        expirationDate = DecryptedStringWrapper(it.expirationDate),
                        isVadEligible = it.isVadEligible,
                        isPmpEligible = it.isPmpEligible,
                        isP2pEligible = it.isP2pEligible,
                        isFavoriteCard = it.isFavoriteCard,
                        productLabel = it.productLabel,
                        supportAccountId = DecryptedStringWrapper(it.supportAccountId),
                        timContractId = "",
                        idelex = DecryptedStringWrapper(it.idelex),
                        idelco = DecryptedStringWrapper(it.idelco),
                        productCodeId = it.cardProductCode ?: "",
                        cmsSheetId = it.cmsSheetId,
                        isVadActivated = it.isVadActivated,
                        isDoubleAction = false,
                        order = it.order,
                        isUsable = true,
                        isSynchronizedEwallet = false,
                        isSynchronizedHCE = false,
                        obsoleteDate = null,
                        artFileName = null,
                        cardDisplayType = null,
                        hceCardStatus = HceCardStatus.UNDEFINED,
                        isVirtualCard = it.isVirtualCard,
                        isVirtualFamily = it.isVirtualFamily
                    )
                }
                // first feeds InsertBamCards and second feeds ReplaceWelritecCardsAction in
                // synchronizeEligibleCards.
                return Pair(bamCards, eligibleWelritecCards)
            }
            is CardsFailure -> throw EWalletErrorException(sdkResult.error as EWalletSDKError)
        }
    }

    /**
     * Returns false without calling the SDK when the throttle applies. Otherwise it returns the
     * result of synchronizeCards.
     */
    override suspend fun reSynchronize(syncType: SyncType, forceSync: Boolean): Boolean {
        Log.v(TAG, "CAPSEW-5797 reSynchronize")
        // skip when the last contactless call was made less than a minute ago
        val lastCallMillis = PersistentStorage2.read("last_contactless_call")
        // A missing or non-numeric timestamp yields null, which never blocks the call.
        val lastCallTime = lastCallMillis?.toLongOrNull()
        val minutesAgo = DateTime.now().minus(1, TimeUnit.MINUTES)
        // A call stored 30 seconds ago lies after now minus one minute, so it returns false; one
        // stored 90 seconds ago lets the sync run.
        if (lastCallTime != null && DateTime.ofEpochMilli(lastCallTime) > minutesAgo){
            return false
        }

        val isSyncSuccess = synchronizeCards(syncType)

        Log.v(TAG, "CAPSEW-5797 synchronizeCards Result=$isSyncSuccess")
        // Eligible cards are re-fetched only after a successful submit. Exceptions from that fetch
        // propagate to the caller.
        if (isSyncSuccess && forceSync) {
            synchronizeEligibleCards()
        }
        return isSyncSuccess
    }

    /**
     * Returns SyncSuccess unless an exception escapes, including when the daily gate skips all
     * work.
     */
    override suspend fun synchronize(forceReload: Boolean, forceSync: Boolean, checkHce: Boolean): SdkResult {
        return try {
            // forceReload refreshes the favourite card and sends its event even on days when the
            // sync itself is skipped.
            if (forceReload) {
                updateEligibleCard()
            }

            // synchronize at most once a day unless forced
            if (forceSync || PersistentStorage2.read("last_sync_epoch_day")?.toLongOrNull()
                    .let { epochDay -> epochDay == null || epochDay < LocalDate.now().toEpochDay() }
            ) {
                // With a stored epoch day of 19000 and today 19001, the sync runs; a second call
                // on day 19001 is skipped unless forceSync is set. The day is written only after
                // the fetch succeeds, so a failed fetch leaves it unchanged and the next call
                // tries again.
                synchronizeEligibleCards()
                PersistentStorage2.write(LocalDate.now().toEpochDay().toString(), "last_sync_epoch_day")
                // The HCE check runs only when the daily gate passes, and after the new eligible
                // cards have been stored.
                if (checkHce) {
                    checkHceCards()
                }
            }
            SyncSuccess
        } catch (e: Exception) {
            e.printStackTrace()
            // Failures from fetchEligibleCards arrive as EWalletErrorException and keep their SDK
            // error; any other exception stops the sync without one.
            if (e is EWalletErrorException) SdkErrorResult(e.error) else SyncStopped
        }
    }

    /**
     * If fetchEligibleCards throws, neither store action runs.
     */
    override suspend fun synchronizeEligibleCards() {
        val eligibleCards: Pair<List<VallaRa>, List<EligibleWelritecCard>> = fetchEligibleCards()

        // Bam cards are inserted before the welritec cards are replaced.
        CoroutineLauncher.runOn(DispatcherHolder.io) { InsertBamCards(vallaRaRepository, eligibleCards.first)() }

        // The second list replaces the stored welritec cards rather than being merged with them.
        CoroutineLauncher.runOn(DispatcherHolder.io) { ReplaceWelritecCardsAction(eligibleWelritecCardRepository as WelritecCardRepositoryImpl, eligibleCards.second)() }
    }

    /**
     * Replaces the eligibleCard field with a fresh result from the repository. The SYNCHRO event
     * and card selection happen only for a non-null card with no obsolete date. The double-bang
     * operators are needed because a mutable property cannot be smart-cast.
     */
    override suspend fun updateEligibleCard() {
        eligibleCard = eligibleWelritecCardRepository.refreshWelritecCards()

        if (eligibleCard != null &&
            eligibleCard!!.hasNoObsoleteDate()) {
            cardsRepository.sendCardEvent(
                EWalletSDK.EventCode.SYNCHRO,
                eligibleCard!!.idelco.value,
                eligibleCard!!.idelex.value
            )

            cardsRepository.selectCard(eligibleCard!!.idelex.value, null)
        }
    }

    companion object {
        private const val TAG = "CardsSyncInteractor"
    }
}
