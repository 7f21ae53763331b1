package app.enrollment.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.async.CoroutineLauncher
import app.vallara.query.VallaRaRepository
import app.vallara.query.ClearProfileAction
import app.vallara.query.DeleteAllCardsAction
import app.vallara.query.DeleteEligibleWelritecCards
import app.vallara.query.EligibleWelritecCardRepository
import app.vallara.query.ProfileRepository
import app.codec.DefaultPersistentStorage
import app.codec.PersistentStorage
import app.coroutines.DispatcherHolder
import app.eligibility.CheckProfileEligibilityInteractor
import app.enrollment.InstrumentationMarkerEnrollment
import app.ewallet.CardInformationInteractor
import app.ewallet.CardsSyncInteractor
import app.ewallet.calls.EWalletWalletService
import app.ewallet.calls.WalletService
import app.job.JobTracker
import enrollment.CardDetails
import enrollment.PaymentMode
import fr.fensavo.macarte.data.model.CR
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.auth.CustomerInformation
import gca.caps.ewallet.sdk.model.auth.CustomerOptions
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest

/**
 * Login step of enrollment. It holds the form input and reports each outcome through its own
 * LiveData, and each of those starts with no value.
 */
class LoginViewModel(
    private val profileRepository: ProfileRepository,
    private val vallaRaRepository: VallaRaRepository,
    private val eligibleWelritecCardRepository: EligibleWelritecCardRepository,
    private val checkProfileEligibilityInteractor: CheckProfileEligibilityInteractor,
    private val cardsSyncInteractor: CardsSyncInteractor,
    private val cardInformationInteractor: CardInformationInteractor,
    eWalletWalletService: EWalletWalletService,
) : ViewModel() {
    private val persistentStorage: PersistentStorage = DefaultPersistentStorage

    private val eWalletWalletService: WalletService = eWalletWalletService

    private val jobTracker = JobTracker()

    var eventCode: EWalletSDK.EventCode = EWalletSDK.EventCode.ENRNE
    var lastMessage: String = ""

    var customerInformation: CustomerInformation? = null
    var customerOptions: CustomerOptions? = null
    var selectedCard: CR? = null
    var cardForm: CardDetails? = null

    var uiState: LoginInformation = LoginInformation(null, null, null)

    val loadingState = MutableLiveData<Any?>()
    val resultState = MutableLiveData<Any?>()
    val errorState = MutableLiveData<EWalletSDKError?>()
    val cardsState = MutableLiveData<Any?>()
    val profileState = MutableLiveData<Any?>()
    val eligibilityState = MutableLiveData<Any?>()
    val syncState = MutableLiveData<Any?>()
    val enrollmentState = MutableLiveData<Any?>()
    val navigationState = MutableLiveData<Any?>()

    companion object {
        @JvmStatic
        suspend fun syncCardsAndProfile(viewModel: LoginViewModel) {
            // The stored sync day is removed first. Then cards, eligible cards and profile are
            // cleared in that order, each on the IO dispatcher and finished before the next
            // starts.
            viewModel.persistentStorage.remove("last_sync_epoch_day")
            CoroutineLauncher.withContext(
                DispatcherHolder.io,
                DeleteAllCardsAction(viewModel.vallaRaRepository, null)
            )
            CoroutineLauncher.withContext(
                DispatcherHolder.io,
                DeleteEligibleWelritecCards(viewModel.eligibleWelritecCardRepository, null)
            )
            CoroutineLauncher.withContext(
                DispatcherHolder.io,
                ClearProfileAction(viewModel.profileRepository, null)
            )
        }

        @JvmStatic
        suspend fun hasNoEligibleWelritecCard(viewModel: LoginViewModel): Boolean {
            // Only the virtual-card payment mode is checked. Any other mode answers false without
            // reading the repository.
            if (InstrumentationMarkerEnrollment.paymentMode() != PaymentMode.VIRTUAL_CARD) return false
            val cards = viewModel.eligibleWelritecCardRepository.clearWelritecCards()
            return cards.none { it.isVirtualFamily }
        }
    }

    fun getJoinedKeys(): String {
        // Password entries are joined with ';', so [1, 2, 3] gives "1;2;3". A null password gives
        // an empty string.
        return uiState.password?.joinToString(separator = ";") { it.toString() } ?: ""
    }

    suspend fun isCardAlreadyEnrolled(): Boolean {
        // Only STANDARD mode compares cards. Other modes, or no card form, answer false.
        if (InstrumentationMarkerEnrollment.paymentMode() != PaymentMode.STANDARD) return false
        val form = cardForm ?: return false
        // Keeps the first six and last four characters with six 'x' between, so "1234567812345678"
        // gives "123456xxxxxx5678".
        val pan = form.cardNumber?.let { "${it.substring(0,6)}xxxxxx${it.substring(it.length - 4)}" }
        return eligibleWelritecCardRepository.clearWelritecCards().none { it.maskedPan == pan }
    }

    fun startEnrollment() {
        // Both states are cleared before launching so observers don't see a value left from an
        // earlier run.
        loadingState.value = null
        resultState.value = null
        val coroutine = CoroutineLauncher.launch(viewModelScope, null, 0, StartEnrollmentLambda(this, null), 3)
        // Tracked under action id 0; submitEnrollment tracks under 3.
        jobTracker.track(coroutine, WalletActionReference(0, this))
    }

    fun welbeDor(cr: CR) {
        selectedCard = cr
        // Bank code "13306" gets its own support number and every other code gets the second one,
        // both saved under "sos_number".
        if (cr.code == "13306"){
            persistentStorage.save("(+33)\u00a0\u00a01\u00a023\u00a045\u00a067\u00a089", "sos_number")
        } else {
            persistentStorage.save("(+33)\u00a09\u00a098\u00a076\u00a054\u00a032", "sos_number")
        }
    }

    fun submitEnrollment() {
        val region = selectedCard
        if (region != null) {
            // With a card form, spaces are stripped from the card number and "MM/YY" is sent as
            // "MMYY". An expiry that isn't five characters with a '/' is sent empty.
            val req = if (cardForm != null) {
                EnrollAuthenticationRequest(
                    username = uiState.userName.toString(),
                    password = getJoinedKeys(),
                    cardDetails = cardForm?.cardNumber.toString().replace(" ",""),
                    expiryDate = cardForm?.expiryDate.toString().takeIf { it.contains('/') && it.length == 5 }?.replace("/", "").orEmpty(),
                    bankID = region.code
                )
            } else {
                EnrollAuthenticationRequest(
                    username = uiState.userName.toString(),
                    password = getJoinedKeys(),
                    bankID = region.code
                )
            }
            val enrollAuthenticationAction = EnrollAuthenticationLambda(this, req, null)
            val coroutine = CoroutineLauncher.launch(
                viewModelScope, null, 0, enrollAuthenticationAction, 3
            )
            jobTracker.track(coroutine, WalletActionReference(3, this))
        } else {
            // Without a selected bank no request is built and the error goes straight to
            // errorState.
            errorState.value = EWalletSDKError(EWalletSDKError.ErrorType.INVALID_INPUT_DATA, "Bank code is null")
        }
    }
}
