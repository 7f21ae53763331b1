package app.wallet.flow

import androidx.lifecycle.viewModelScope
import app.card.repository.HcePaymentInteractor
import app.di.StringResources
import app.payment2.WalletManager
import app.pmp.events.BaseIntentViewModel
import app.pmp.events.Event2
import app.request.Request
import app.result.CardsFailure
import app.result.CardsSuccess
import app.vcard2.BiometricCvmCallback
import app.vcard2.CANCELLED
import app.vcard2.CommunicationState
import app.vcard2.ERROR
import app.vcard2.FingerOk
import app.vcard2.LOCKED
import app.vcard2.PinCvmCallback
import app.vcard2.PinOk
import app.vcard2.RemainingAttemptsReason
import app.vcard2.TIMEOUT
import app.vcard2.UNKNOWN
import app.vcard2.VCardInteractorContract
import app.vcard2.VCardStatus
import app.welritec.cardselection.CardInteractor
import app.welritec.cardselection.CarouselCardStatus
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo
import com.cysafen.cbp.wallet.common.model.CvmType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The home screen's view model: the cards of its carousel ([PaymentState.items]) and the card in
 * its centre ([PaymentState.reference], its idelex). The cards come from the home's card
 * interactor, the favourite one first.
 *
 * It also runs the virtual card of the card in the centre: the device's state for it, then the
 * engine's check of the payment code or the fingerprint (the method the engine's CVM list
 * gives), whose token opens the customer's GCV session, then the card's details
 * ([PaymentState.vCard]). Each step to show and each failure come once through [availability].
 */
class CardViewModel(
    state: PaymentState,
    private val cardInteractor: CardInteractor,
    private val vCardInteractor: VCardInteractorContract,
    private val hcePaymentInteractor: HcePaymentInteractor,
) : BaseIntentViewModel(state) {

    /** The virtual card's steps to show ([SessionWrapper]) and its failures ([ErrorResultEvent]). */
    val availability = MutableSharedFlow<ResultEvent>(extraBufferCapacity = 8)

    override suspend fun handleIntent(intent: Event2) {
        when (intent) {
            is EligibleCardWrapper -> setState {
                (it as PaymentState).copy(reference = intent.card.idelex.fieldToEncrypt, isSelected = intent.card.isFavoriteCard)
            }
            is ActivityWrapper -> openVCard(intent)
            is BytesWrapper -> checkCode(intent.bytes)
            is BiometricWrapper -> checkFingerprint(intent.biometricInfo)
            is CardEvent -> {
                // The details leave the screen: their values go with them.
                setState { (it as PaymentState).copy(vCard = null, status = KeypadEvent.NoLoader) }
                if (intent == CardEvent.Closed) availability.emit(SessionWrapper(FlowSession.CLOSED))
            }
        }
    }

    /** Loads the usable cards for the carousel; the state is loading while they come. */
    fun loadCards() {
        setState { (it as PaymentState).copy(isLoading = true) }
        viewModelScope.launch {
            val result = cardInteractor.loadCards(true)
            setState {
                (it as PaymentState).copy(
                    items = result.eligibleWelritecCards,
                    isLoading = false,
                    isReady = result.responseState != CarouselCardStatus.NO_AVAILABLE_CARD,
                )
            }
        }
    }

    /**
     * The home asks for the virtual card: the device must allow it (VCardInteractor), then the
     * fingerprint is asked over the home when the engine's CVM list has it, else the payment code.
     */
    private suspend fun openVCard(intent: ActivityWrapper) {
        val status = vCardInteractor.checkVCardStatus()
        if (status != VCardStatus.OK) {
            availability.emit(ErrorResultEvent(status))
            return
        }
        hcePaymentInteractor.determineCvm { result ->
            viewModelScope.launch {
                val fingerprint = result is CardsSuccess<*> && result.value == CvmType.FINGERPRINT
                setState { (it as PaymentState).copy(isEnabled = fingerprint, status = KeypadEvent.NoLoader, vCard = null) }
                when {
                    result is CardsFailure<*> -> availability.emit(ErrorResultEvent(VCardStatus.HCE_NOT_INITIALIZED))
                    fingerprint -> {
                        val activity = intent.activity
                        checkFingerprint(
                            BiometricInfo(
                                activity.getString(StringResources.home_vcard_bio_titre),
                                activity.getString(StringResources.home_vcard_bio_soustitre),
                                activity.getString(StringResources.home_vcard_bio_lien_saisirCode),
                                activity,
                            )
                        )
                    }
                    else -> availability.emit(SessionWrapper(FlowSession.PIN))
                }
            }
        }
    }

    /** The payment code typed (the keys' positions) goes to the engine's check. */
    private suspend fun checkCode(code: ByteArray) {
        val walletService = WalletManager.walletService
        if (walletService == null) {
            availability.emit(ErrorResultEvent(VCardStatus.HCE_NOT_INITIALIZED))
            return
        }
        setState { (it as PaymentState).copy(status = KeypadEvent.KEYPAD_DELETION) }
        walletService.processResponse(code, PinCvmCallback { onCheckResult(it) })
    }

    /** The engine asks for the fingerprint, while the home shows the fingerprint's screen. */
    private suspend fun checkFingerprint(info: BiometricInfo) {
        val walletService = WalletManager.walletService
        if (walletService == null) {
            availability.emit(ErrorResultEvent(VCardStatus.HCE_NOT_INITIALIZED))
            return
        }
        availability.emit(SessionWrapper(FlowSession.BIOMETRIC))
        walletService.pairDevice(BiometricCvmCallback({ onCheckResult(it) }, 0, this, info), info)
    }

    /**
     * The engine's answer: its token opens the card's details; a wrong code says the tries left; a
     * fingerprint that could not be read gives the payment code instead; anything else fails.
     */
    private fun onCheckResult(result: Any?) {
        viewModelScope.launch {
            setState { (it as PaymentState).copy(status = KeypadEvent.NoLoader) }
            when (result) {
                is PinOk -> readCard(result.token)
                is FingerOk -> readCard(result.token)
                is RemainingAttemptsReason -> availability.emit(ErrorResultEvent(result))
                TIMEOUT, ERROR, LOCKED -> {
                    setState { (it as PaymentState).copy(isEnabled = false) }
                    availability.emit(SessionWrapper(FlowSession.PIN))
                }
                CANCELLED -> if ((state.value as PaymentState).isEnabled) {
                    availability.emit(SessionWrapper(FlowSession.PIN))
                } else {
                    availability.emit(ErrorResultEvent(CANCELLED))
                }
                else -> availability.emit(ErrorResultEvent(result ?: UNKNOWN))
            }
        }
    }

    /** Opens the GCV session with the engine's token, then reads the details of the card in the centre. */
    private suspend fun readCard(token: String) {
        setState { (it as PaymentState).copy(status = KeypadEvent.KEYPAD_DELETION) }
        val session = vCardInteractor.authenticateGcv(Request(token))
        if (session != CommunicationState) {
            setState { (it as PaymentState).copy(status = KeypadEvent.NoLoader) }
            availability.emit(ErrorResultEvent(session))
            return
        }
        val reference = (state.value as PaymentState).reference.orEmpty()
        when (val card = vCardInteractor.getVCard(reference, false)) {
            is CardsSuccess -> {
                setState { (it as PaymentState).copy(vCard = card.value, status = KeypadEvent.NoLoader) }
                availability.emit(SessionWrapper(FlowSession.DETAILS))
            }
            is CardsFailure -> {
                setState { (it as PaymentState).copy(status = KeypadEvent.NoLoader) }
                availability.emit(ErrorResultEvent(card.error))
            }
        }
    }
}
