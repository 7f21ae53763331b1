package app.enrollment.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.async.CoroutineLauncher
import app.vallara.query.VallaRaRepository
import app.vallara.query.DeleteAllCardsAction
import app.vallara.query.DeleteEligibleWelritecCards
import app.vallara.query.EligibleWelritecCardRepository
import app.vallara.query.ProfileRepository
import app.vallara.query.ProfileRepository2
import app.vallara.query.SaveCustomerProfileAction
import app.vallara.query.UpdateCustomerOptionsAction
import app.vallara.query.WelritecCardRepositoryImpl
import app.codec.PersistentStorage2
import app.enrollment.InstrumentationMarkerEnrollment
import app.ewallet.CardArtLoader
import app.ewallet.CardsSyncInteractor
import app.ewallet.calls.WalletService
import app.job.JobTracker
import config.RequestHeaders
import enrollment.CardDetails
import enrollment.PaymentMode
import fr.fensavo.macarte.data.model.CR
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.auth.ApiAuthenticationRequest
import gca.caps.ewallet.sdk.model.auth.CustomerInformation
import gca.caps.ewallet.sdk.model.auth.CustomerOptions
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import gca.caps.ewallet.sdk.model.auth.KeypadResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Login with the payment code, in the enrolment (event ENRNE) and at each connection (LAUNCH):
 * the keypad from the backend, then the login with the positions typed on it. It holds the form
 * input and reports each outcome through its own LiveData, and each of those starts with no value.
 * The profile store, the cards sync and the card art come from the app's module (null while
 * theirs is not declared there).
 */
class LoginViewModel(
    internal val profileRepository: ProfileRepository?,
    internal val vallaRaRepository: VallaRaRepository,
    internal val eligibleWelritecCardRepository: EligibleWelritecCardRepository,
    internal val cardsSyncInteractor: CardsSyncInteractor?,
    internal val cardArtLoader: CardArtLoader?,
    eWalletWalletService: WalletService,
) : ViewModel() {
    private val persistentStorage = PersistentStorage2

    internal val walletService: WalletService = eWalletWalletService

    internal val jobTracker = JobTracker()

    var eventCode: EWalletSDK.EventCode = EWalletSDK.EventCode.ENRNE
    var lastMessage: String = ""

    var customerInformation: CustomerInformation? = null
    var customerOptions: CustomerOptions? = null
    var idHce: String? = null

    /** The keypad that the code is typed on; its id goes with the login. */
    var keypad: KeypadResponse? = null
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
    val favoriteCardState = MutableLiveData<Any?>()
    val keypadState = MutableLiveData<KeypadResponse?>()

    companion object {
        @JvmStatic
        suspend fun syncCardsAndProfile(viewModel: LoginViewModel) {
            // The stored sync day is removed first. Then cards, eligible cards and profile are
            // cleared in that order, each on the IO dispatcher and finished before the next
            // starts.
            viewModel.persistentStorage.save(null, "last_sync_epoch_day")
            CoroutineLauncher.withContext(Dispatchers.IO) {
                DeleteAllCardsAction(viewModel.vallaRaRepository)()
            }
            CoroutineLauncher.withContext(Dispatchers.IO) {
                DeleteEligibleWelritecCards(viewModel.eligibleWelritecCardRepository as WelritecCardRepositoryImpl)()
            }
            CoroutineLauncher.withContext(Dispatchers.IO) {
                viewModel.profileRepository?.clearProfile()
            }
        }

        /**
         * Stores the customer of the login: the profile from the customer information and the HCE
         * id (a stored one is updated in place), then the customer's options into it.
         */
        @JvmStatic
        suspend fun saveProfile(viewModel: LoginViewModel) {
            val repository = (viewModel.profileRepository ?: return) as ProfileRepository2
            CoroutineLauncher.withContext(Dispatchers.IO) {
                SaveCustomerProfileAction(repository, viewModel.customerInformation!!, viewModel.idHce!!)()
                UpdateCustomerOptionsAction(repository, viewModel.customerOptions!!)()
            }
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

    /** Asks the backend for a keypad for [eventCode]; it comes in cardsState, an error in loadingState. */
    fun loadKeypad() {
        loadingState.value = null
        val job = viewModelScope.launch { LoadKeypadCoroutine(this@LoginViewModel).run() }
        jobTracker.track(job, WalletActionReference.LoadKeypad(this))
    }

    /**
     * Logs the customer in with the positions typed on the keypad ([uiState]'s password), under the
     * bank code and customer id that the enrolment saved. The outcome comes in resultState.
     */
    fun validatePIN() {
        val request = ApiAuthenticationRequest(
            userName = RequestHeaders.idPart,
            password = getJoinedKeys(),
            bankCode = RequestHeaders.bankCode,
            idPart = RequestHeaders.idPart,
        )
        request.keypadId = keypad?.keypadId
        resultState.value = null
        val job = viewModelScope.launch { AuthenticateCoroutine(request, this@LoginViewModel).run() }
        jobTracker.track(job, WalletActionReference.ValidatePin(this))
    }

    /** Starts again the calls that failed, after the user asks to retry. */
    fun retry() = jobTracker.retry()

    suspend fun isCardAlreadyEnrolled(): Boolean {
        // Only STANDARD mode compares cards. Other modes, or no card form, answer false.
        if (InstrumentationMarkerEnrollment.paymentMode() != PaymentMode.STANDARD) return false
        val form = cardForm ?: return false
        // Keeps the first six and last four characters with six 'x' between, so "1234567812345678"
        // gives "123456xxxxxx5678".
        val pan = form.cardNumber?.replace(" ", "")?.takeIf { it.length >= 6 }?.let { "${it.substring(0,6)}xxxxxx${it.substring(it.length - 4)}" }
        return eligibleWelritecCardRepository.clearWelritecCards().any { it.maskedPan == pan }
    }

    fun startEnrollment() {
        // Both states are cleared before launching so observers don't see a value left from an
        // earlier run.
        loadingState.value = null
        resultState.value = null
        val coroutine = viewModelScope.launch { LoadKeypadCoroutine(this@LoginViewModel).run() }
        jobTracker.track(coroutine, WalletActionReference.LoadKeypad(this))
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
                    userName = uiState.userName.toString(),
                    password = getJoinedKeys(),
                    pan = cardForm?.cardNumber.toString().replace(" ",""),
                    expirationDate = cardForm?.expiryDate.toString().takeIf { it.contains('/') && it.length == 5 }?.replace("/", "").orEmpty(),
                    bankCode = region.code
                )
            } else {
                EnrollAuthenticationRequest(
                    userName = uiState.userName.toString(),
                    password = getJoinedKeys(),
                    bankCode = region.code
                )
            }
            req.keypadId = keypad?.keypadId
            val enrollAuthenticationAction = EnrollAuthenticationLambda(this, req)
            val coroutine = viewModelScope.launch { enrollAuthenticationAction(this) }
            jobTracker.track(coroutine, WalletActionReference.SubmitEnrollment(this))
        } else {
            // Without a selected bank no request is built and the error goes straight to
            // errorState.
            errorState.value = EWalletSDKError(EWalletSDKError.ErrorType.INVALID_INPUT_DATA, "Bank code is null")
        }
    }
}
