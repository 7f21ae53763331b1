/*
 * Turns a card's remote alert settings into one Alert entry per type, for display and editing.
 * fetchEligibleWelritecCards lists the cards, and fetchCard loads one card's VallaRa. fetchAlerts
 * and updateAlert call the wallet SDK through CardsRepository and store the results in
 * AlertRepository. Both then merge the stored alerts with the VallaRa alert configuration through
 * buildAlertMap, so the two must describe the same card. SDK error types become AlertsKo variants,
 * and a successful update may also change rating flags in PersistentStorage2.
 */
package app.welritec.cardselection

import app.vallara.query.AlertRepository
import app.vallara.query.VallaRaRepository
import app.vallara.query.GetCardByContractAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.vallara.query.EligibleWelritecCardRepository
import app.cardlist.CardsRepository
import app.codec.PersistentStorage2
import app.codec.RatingStatus
import app.ids.DecryptedStringWrapper
import app.koin.KoinHolder
import app.result.CardsFailure
import app.result.CardsSuccess
import android.util.Log
import fr.fensavo.macarte.data.model.card.Alert
import fr.fensavo.macarte.data.model.card.AlertType
import fr.fensavo.macarte.data.model.card.VallaRa
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.TopAlert
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.wallet.alert.AlertUpdateRequest
import gca.caps.ewallet.sdk.model.wallet.alert.AlertType as SDKAlertType
import gca.caps.ewallet.sdk.model.wallet.alert.TopAlert as SDKTopAlert
import java.math.BigDecimal
import kotlin.math.max

/**
 * Keeps no state of its own; every call reads from the four repositories passed in.
 */
class AlertThresholdsInteractor(
    private val cardRepository: CardsRepository,
    private val welritecCardRepository: EligibleWelritecCardRepository,
    private val vallaRaRepository: VallaRaRepository,
    private val alertRepository: AlertRepository,
) : CardAlertsInteractor {

    // Swaps the two leading character pairs, e.g. "1225" -> "2512"
    private fun String.swapDatePairs() = this.substring(2..3) + this.substring(0..1)

    /**
     * LinkedHashMap keeps the order of vallaRa.alerts. A repeated type overwrites the earlier
     * entry but keeps its position.
     */
    private fun buildAlertMap(vallaRa: VallaRa, persistedAlerts: List<Alert>) =
        LinkedHashMap<String, Alert>().apply {
            // There is one map entry per configured alert; a stored alert is matched only by type,
            // and the first match wins.
            vallaRa.alertsList.forEach { conf ->
                val maybePersistedAlert =
                    persistedAlerts.firstOrNull { persisted -> persisted.type == conf.type }
                val builtAlert = Alert(
                    idelco = vallaRa.idElementContratEtendu!!,
                    type = conf.type,
                    topAlert = maybePersistedAlert?.topAlert ?: TopAlert.UNKNOWN,
                    activated = when (maybePersistedAlert?.topAlert) {
                        // Only the two enabled states count as activated; DISABLED, UNKNOWN or no
                        // stored alert give false.
                        TopAlert.ENABLED_WITHOUT_LIMIT,
                        TopAlert.ENABLED_WITH_LIMIT -> true

                        else -> false
                    },
                    alertLimit = conf.threshold!!.toDouble().toInt(),
                    maxValue = when (conf.type) {
                        AlertType.AK01 ->
                            vallaRa.limits?.nationalMonthlyPaymentLimit?.toInt() ?: 0

                        // A missing limit counts as 0, so the largest present limit wins: with 300
                        // and a missing limit, maxValue is 300.
                        AlertType.AK02 ->
                            listOf(
                                vallaRa.limits?.internationalMonthlyPaymentLimit ?: BigDecimal(0),
                                vallaRa.limits?.foreignWeeklyWithdrawalLimit ?: BigDecimal(0)
                            ).max().toInt()

                        // Takes the largest of all five limits, treating each missing one as 0.
                        AlertType.AK03 ->
                            listOf(
                                vallaRa.limits?.nationalMonthlyPaymentLimit ?: BigDecimal(0),
                                vallaRa.limits?.internationalMonthlyPaymentLimit ?: BigDecimal(0),
                                vallaRa.limits?.caWeeklyWithdrawalLimit ?: BigDecimal(0),
                                vallaRa.limits?.otherBankWeeklyWithdrawalLimit ?: BigDecimal(0),
                                vallaRa.limits?.foreignWeeklyWithdrawalLimit ?: BigDecimal(0)
                            ).max().toInt()

                        AlertType.UNKNOWN -> 0
                    },
                    minValue = when (maybePersistedAlert?.topAlert) {
                        // The stored value is raised to at least the threshold: stored 50 with
                        // threshold "100" gives 100, while stored 120 keeps 120.
                        TopAlert.ENABLED_WITHOUT_LIMIT ->
                            max(maybePersistedAlert!!.minValue, conf.threshold!!.toDouble().toInt())

                        // With a limit, the stored value is kept as it is, even when it is below
                        // the threshold.
                        TopAlert.ENABLED_WITH_LIMIT -> maybePersistedAlert!!.minValue
                        TopAlert.DISABLED ->
                            max(maybePersistedAlert!!.minValue, conf.threshold!!.toDouble().toInt())

                        else -> conf.threshold!!.toDouble().toInt()
                    },
                    confirmed = conf.eligible,
                    updateTime = maybePersistedAlert?.updateTime,
                    eligible = maybePersistedAlert?.eligible ?: false,
                )
                // Keys are the type's string value, so callers look alerts up by that value.
                put(conf.type.value, builtAlert)
            }
        }

    /**
     * The first card keeps its place and only the rest are sorted.
     */
    override suspend fun fetchEligibleWelritecCards(): List<EligibleWelritecCard> =
        welritecCardRepository.clearWelritecCards().let {
            // Lists of zero or one card are returned unchanged.
            if (it.size <= 1) {
                it
            } else {
                mutableListOf(it[0]).apply {
                    // Comparing the swapped strings makes the second pair the major key: "1225"
                    // and "0126" compare as "2512" and "2601", so "1225" comes first. Any value
                    // shorter than four characters throws in substring.
                    addAll(it.subList(1, it.size).sortedWith { first, second ->
                        first.expirationDate.value.swapDatePairs().compareTo(second.expirationDate.value.swapDatePairs())
                    })
                }
            }
        }

    /**
     * Runs the lookup on the IO dispatcher and returns what GetCardByContractAction yields, which
     * may be null.
     */
    override suspend fun fetchCard(card: EligibleWelritecCard): VallaRa? = withContext(Dispatchers.IO) {
        GetCardByContractAction(vallaRaRepository, card.idelco.getDecryptedValue())()
    }

    override suspend fun fetchAlerts(vallaRa: VallaRa): AlertsResult {
        // The configuration must hold exactly three alerts and a limits block; anything else
        // returns Type8 before any SDK call.
        if (vallaRa.alertsList.isNullOrEmpty() || vallaRa.alertsList.size != 3 || vallaRa.limits == null) {
            Log.d("AlertThresholdsInteractor", "Abnormal vallaRa contents (RG_30_02_01-02)")
            return AlertsKo.Type8
        }
        val remoteAlerts = when (val result = cardRepository.loadCardsHce(
            EWalletSDK.EventCode.ALERT,
            vallaRa.idElementContratEtendu!!.value
        )) {
            is CardsFailure -> return when ((result.error as EWalletSDKError).type) {
                // Timeouts, technical errors and invalid data become Type8, a missing connection
                // becomes Type7, and any other error becomes Type6.
                EWalletSDKError.ErrorType.SDK_TIMEOUT_ERROR,
                EWalletSDKError.ErrorType.TECHNICAL_ERROR,
                EWalletSDKError.ErrorType.INVALID_DATA -> AlertsKo.Type8

                EWalletSDKError.ErrorType.SDK_NO_INTERNET_CONNECTION_ERROR -> AlertsKo.Type7

                else -> AlertsKo.Type6
            }

            is CardsSuccess -> result.value.map {
                // Remote alerts carry no configuration bounds, so maxValue and alertLimit are 0
                // here and buildAlertMap recomputes them later; a topAlert id with no match gives
                // UNKNOWN.
                Alert(
                    idelco = vallaRa.idElementContratEtendu!!,
                    type = AlertType.fromSdk(it.alertType),
                    topAlert = TopAlert.values().firstOrNull { topAlert ->
                        topAlert.id == it.topAlert.value
                    } ?: TopAlert.UNKNOWN,
                    activated = false,
                    minValue = it.alertLimit.toInt(),
                    maxValue = 0,
                    alertLimit = 0,
                    eligible = true,
                    updateTime = it.updateTime.toEpochSecond(),
                    confirmed = false
                )
            }
        }

        val filtered = mutableListOf<Alert>().apply {
            remoteAlerts.forEach {
                // Alerts of UNKNOWN type are logged and dropped, so they are never stored.
                if (it.type == AlertType.UNKNOWN) {
                    Log.v("AlertThresholdsInteractor", "CAPSEW-4741 - Unexpected AlertType value: ${it.type}")
                } else {
                    add(it)
                }
            }
        }

        // The filtered list goes to updateCardAlerts, and the alerts it returns are merged with
        // the configuration.
        return GetAlertsOk(
            buildAlertMap(vallaRa, alertRepository.updateCardAlerts(vallaRa.idElementContratEtendu!!, filtered))
        )
    }


    /**
     * Sends one alert change to the SDK, stores it locally on success and returns the rebuilt
     * alert map.
     */
    override suspend fun updateAlert(
        type: AlertType,
        threshold: Int,
        cardId: DecryptedStringWrapper,
        topAlert: TopAlert
    ): AlertsResult {
        // UNKNOWN cannot be sent, so it returns Type8 without calling the SDK.
        val sdkType = when (type) {
            AlertType.AK01 -> SDKAlertType.AK01
            AlertType.AK02 -> SDKAlertType.AK02
            AlertType.AK03 -> SDKAlertType.AK03
            AlertType.UNKNOWN -> {
                // discard
                Log.v("AlertThresholdsInteractor", "CAPSEW-4741 - Unexpected AlertType value: $type")
                return AlertsKo.Type8
            }
        }
        // Only ENABLED_WITH_LIMIT is sent as enabled; every other topAlert, ENABLED_WITHOUT_LIMIT
        // included, is sent as DISABLED, with the threshold as a double.
        return when (val result = cardRepository.updateAlert(
            EWalletSDK.EventCode.ALERT,
            AlertUpdateRequest(
                cardId.value,
                sdkType,
                if (topAlert == TopAlert.ENABLED_WITH_LIMIT)
                    SDKTopAlert.ENABLED_WITH_LIMIT
                else
                    SDKTopAlert.DISABLED,
                threshold.toDouble()
            )
        )) {
            is CardsFailure -> when ((result.error as EWalletSDKError).type) {
                // Unlike in fetchAlerts, a timeout here becomes Type5.
                EWalletSDKError.ErrorType.SDK_TIMEOUT_ERROR -> AlertsKo.Type5
                EWalletSDKError.ErrorType.TECHNICAL_ERROR,
                EWalletSDKError.ErrorType.INVALID_DATA -> AlertsKo.Type8
                EWalletSDKError.ErrorType.SDK_NO_INTERNET_CONNECTION_ERROR -> AlertsKo.Type7

                else -> AlertsKo.Type6
            }

            is CardsSuccess -> {
                // The local row records the requested topAlert, not the value sent to the SDK, and
                // insertAlert returns the stored alerts used to build the map.
                val persistedAlerts = alertRepository.insertAlert(
                    Alert(
                        idelco = cardId,
                        type = type,
                        topAlert = topAlert,
                        activated = (topAlert == TopAlert.ENABLED_WITH_LIMIT),
                        minValue = threshold,
                        maxValue = 0,
                        alertLimit = 0,
                        eligible = false,
                        updateTime = null,
                        confirmed = false,
                    )
                )
                // The configuration is read again so that the map reflects the current limits and
                // thresholds.
                val vallaRa = vallaRaRepository.getCardByContract(cardId.getDecryptedValue())
                val response = UpdateAlertOk(buildAlertMap(vallaRa, persistedAlerts))
                // The map is built before the rating flags change, so those writes never alter the
                // response.
                val ratingStatus = KoinHolder.getRatingStatus()
                // Statuses are grouped by their position in RatingStatus
                when (ratingStatus.ordinal) {
                    // Sets the alerts-done flag to "1" when it is absent or "0", then always
                    // writes the rating status, picking one of the two strings by whether the
                    // status is INITIALIZED.
                    0, 4 -> {
                        val alertsDone = PersistentStorage2.read("ratingAlertsDone")
                        if (alertsDone == null || alertsDone.toInt() == 0) {
                            PersistentStorage2.write("1", "ratingAlertsDone")
                        }
                        PersistentStorage2.write(
                            if (ratingStatus == RatingStatus.INITIALIZED) "TO_BE_SHOWN" else "UI_TO_BE_SHOWN",
                            "ratingStatus"
                        )
                    }

                    // Here both writes happen only the first time; once the flag is set, the
                    // status is left alone. POSTPONED picks the first string.
                    2, 6 -> {
                        val alertsDone = PersistentStorage2.read("ratingAlertsDone")
                        if (alertsDone == null || alertsDone.toInt() == 0) {
                            PersistentStorage2.write("1", "ratingAlertsDone")
                            PersistentStorage2.write(
                                if (ratingStatus == RatingStatus.POSTPONED) "TO_BE_SHOWN_AGAIN" else "UI_TO_BE_SHOWN_AGAIN",
                                "ratingStatus"
                            )
                        }
                    }
                }
                // Statuses outside the two groups leave storage unchanged; in every case the map
                // built above is returned.
                response
            }
        }
    }
}
