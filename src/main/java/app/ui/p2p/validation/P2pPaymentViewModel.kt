package app.ui.p2p.validation

import android.content.Context
import android.view.View
import androidx.biometric.BiometricManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.macarte.core.data.p2p.model.P2pTransaction
import app.utils.fingerprint.FingerprintCancelType
import com.cysafen.cbp.application.Failure
import config.RequestHeaders
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import fr.fensavo.macarte.presentation.form_ui.TextKeypadButton
import fr.fensavo.macarte.presentation.p2p.P2pAction
import fr.fensavo.macarte.presentation.p2p.finalization.P2pFinalizationActivity
import fr.fensavo.macarte.presentation.p2p.validation.P2pValidationFragment
import fr.fensavo.macarteca.R
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.ApiAuthenticationRequest
import gca.caps.ewallet.sdk.model.auth.KeypadResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.math.BigDecimal

/** How the payment of the transfer is authenticated. */
enum class AuthenticationMode { BIO, MPIN }

/** What the validation step asks of its view model. */
sealed class P2pValidationEvent {
    /** The transfer of [amount] to [recipientNumber] is to be authenticated: a keypad is asked for. */
    data class Initialize(val recipientNumber: String, val amount: BigDecimal) : P2pValidationEvent()
    /** The payment code, as the places of its digits on the keypad. */
    class ValidateCode(val code: ByteArray) : P2pValidationEvent()
    /** The fingerprint was accepted. */
    object ValidateBio : P2pValidationEvent()
}

/** Where the authentication stands. */
sealed class P2pValidationState {
    object Waiting : P2pValidationState()
    object Checking : P2pValidationState()
    object Validated : P2pValidationState()
    /** A wrong code; [lastTry] when one try is left. */
    data class WrongCode(val lastTry: Boolean) : P2pValidationState()
    object Blocked : P2pValidationState()
    object TechnicalError : P2pValidationState()
}

/** Whether the customer can pay with a fingerprint on this device. */
class FingerprintSettings(private val context: Context) {
    fun isEnabled(): Boolean =
        BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
}

/**
 * Authenticates the payment of a transfer: the customer's payment code typed on the backend's
 * keypad is checked by logging in again with it, or the device's fingerprint is taken.
 */
class P2pPaymentViewModel(context: Context) : ViewModel() {

    val fingerprintSettings = FingerprintSettings(context)

    var authenticationMode = AuthenticationMode.MPIN
        private set

    /** The backend's keypad, its digits in the order of the keys; null while it is asked for. */
    val keypad = MutableLiveData<KeypadResponse?>(null)

    val validationState = MutableLiveData<P2pValidationState>(P2pValidationState.Waiting)

    fun setAuthenticationMode(mode: AuthenticationMode) {
        authenticationMode = mode
    }

    /** No fingerprint on this device: the payment code is asked for. */
    fun onFingerprintUnavailable() {
        setAuthenticationMode(AuthenticationMode.MPIN)
    }

    fun onEvent(event: P2pValidationEvent) {
        when (event) {
            is P2pValidationEvent.Initialize -> loadKeypad()
            is P2pValidationEvent.ValidateCode -> validate(event.code)
            P2pValidationEvent.ValidateBio -> validationState.value = P2pValidationState.Validated
        }
    }

    private fun loadKeypad() {
        keypad.value = null
        viewModelScope.launch {
            when (val answer = EWalletSDK.authentication.getKeypad(EVENT_CODE)) {
                is SDKResponse.Success -> keypad.value = answer.value
                is SDKResponse.Error -> validationState.value = P2pValidationState.TechnicalError
            }
        }
    }

    private fun validate(code: ByteArray) {
        val current = keypad.value ?: return
        validationState.value = P2pValidationState.Checking
        val request = ApiAuthenticationRequest(
            userName = RequestHeaders.idPart,
            password = code.joinToString(";") { it.toString() },
            bankCode = RequestHeaders.bankCode,
            idPart = RequestHeaders.idPart,
        ).apply { keypadId = current.keypadId }
        viewModelScope.launch {
            val answer = EWalletSDK.authentication.authenticate(EVENT_CODE, request)
            validationState.value = when {
                answer is SDKResponse.Success -> P2pValidationState.Validated
                answer !is SDKResponse.Error -> P2pValidationState.TechnicalError
                answer.value.type == EWalletSDKError.ErrorType.USER_AUTHENTICATION_FAILED -> P2pValidationState.WrongCode(false)
                answer.value.type == EWalletSDKError.ErrorType.USER_AUTHENTICATION_FAILED_LAST_TRY -> P2pValidationState.WrongCode(true)
                answer.value.type == EWalletSDKError.ErrorType.ACCESS_BLOCKED -> P2pValidationState.Blocked
                else -> P2pValidationState.TechnicalError
            }
            // The backend uses each keypad once: a new one for the next try.
            if (validationState.value is P2pValidationState.WrongCode) loadKeypad()
        }
    }

    companion object {
        const val EVENT_CODE = "P2P"
    }
}

/** The states the screen shows; the waiting one shows nothing. */
object P2pValidationFilter : (P2pValidationState) -> P2pValidationState? {
    override fun invoke(state: P2pValidationState): P2pValidationState? = state.takeIf { it != P2pValidationState.Waiting }
}

/**
 * Shows the authentication's outcome: a validated payment creates the transfer on the backend and
 * hands it to the finalization screen, which pays it; a wrong code says so.
 */
class P2pStateObserver(private val fragment: P2pValidationFragment) : Observer<P2pValidationState?> {
    override fun onChanged(value: P2pValidationState?) {
        val binding = fragment.binding ?: return
        when (value) {
            null, P2pValidationState.Waiting -> Unit
            P2pValidationState.Checking -> binding.formRandomKeypad.disableKeys()
            P2pValidationState.Validated -> fragment.lifecycleScope.launch { sendTransfer() }
            is P2pValidationState.WrongCode -> {
                binding.formCustomCode.setError(fragment.getString(
                    if (value.lastTry) R.string.connexion_last_try else R.string.enrolement_authentification_userAuthentificationFailed
                ))
                binding.formCustomCode.resetForm()
            }
            P2pValidationState.Blocked, P2pValidationState.TechnicalError -> fragment.onFailure(Failure(Failure.Type.INTERNAL_ERROR, "P2P payment authentication failed"))
        }
    }

    private suspend fun sendTransfer() {
        val flow = fragment.validationViewModel
        val state = flow.state.value
        when (val created = flow.createTransaction()) {
            is SDKResponse.Success -> {
                val activity = fragment.requireActivity()
                activity.startActivity(
                    android.content.Intent(activity, P2pFinalizationActivity::class.java)
                        .putExtra("transaction", created.value)
                        .putExtra("card", state.card!!.toCardInfo())
                        .putExtra("ceilingInfo", state.ceilingInfo)
                        .putExtra("reason", state.reason)
                )
                // The transfer is the finalization's now: the flow ends without cancelling it.
                flow.transaction = null
                flow.dispatch(P2pAction.Close)
                activity.finish()
            }
            is SDKResponse.Error -> fragment.onFailure(Failure(Failure.Type.INTERNAL_ERROR, "P2P payment authentication failed"))
        }
    }
}

/** Back on the screen: each keypad from the backend gives the keys their digits. */
class ResumeStateObserver(private val fragment: P2pValidationFragment) : Observer<KeypadResponse?> {
    override fun onChanged(value: KeypadResponse?) {
        val binding = fragment.binding ?: return
        if (value == null) {
            binding.formRandomKeypad.clearKeys()
        } else {
            binding.formCustomCode.resetForm()
            binding.formRandomKeypad.setKeyValues(value.sequence.map { it.digitToInt() }.toIntArray())
            FormRandomKeypad.showKeyButtons(*binding.formRandomKeypad.arrayButtons)
        }
    }
}

/** The last fingerprint outcome: a refusal lets the customer type the payment code instead. */
class FingerprintStateObserver(private val fragment: P2pValidationFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (!value) fragment.binding?.linkTypeCode?.isEnabled = true
    }
}

/** A key types its place on the keypad into the code; a full code is checked. */
class DigitClickAction(private val fragment: P2pValidationFragment, private val button: TextKeypadButton) : View.OnClickListener {
    override fun onClick(view: View) {
        val code = fragment.binding?.formCustomCode ?: return
        code.hideError()
        code.writeCodeIntoSquare(button.tag, button.text)
        if (code.isFormComplete2()) fragment.onValidationRequested()
    }
}

/** The erase key takes back the last digit. */
class DeleteClickAction(private val fragment: P2pValidationFragment, private val keypad: FormRandomKeypad) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.binding?.formCustomCode?.deleteLastEntry()
    }
}

/** The fingerprint key of the keypad asks for the fingerprint again. */
class ValidateClickAction(private val fragment: P2pValidationFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.onRetryBio()
}

/** "Type my code": leaves the fingerprint for the payment code. */
class CancelClickAction(private val fragment: P2pValidationFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.paymentViewModel.setAuthenticationMode(AuthenticationMode.MPIN)
        fragment.hideBioLayout()
    }
}

/** The fingerprint took too long: the payment code is asked for. */
class ValidationTimeoutAction(private val fragment: P2pValidationFragment) : () -> Unit {
    override fun invoke() {
        fragment.paymentViewModel.onFingerprintUnavailable()
        fragment.hideBioLayout()
    }
}

/** The fingerprint failed for a technical reason: the activity tells so. */
class TechnicalFailureAction(private val fragment: P2pValidationFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.onFailure(Failure(Failure.Type.INTERNAL_ERROR, "P2P payment authentication failed"))
        (fragment.activity as? BaseActivity)?.let { fragment.resetState() }
    }
}
