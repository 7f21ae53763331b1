package app.otp

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.async.CoroutineLauncher
import app.codec.ConsumableEvent
import app.ewallet.calls.SdkErrorType
import app.vallara.query.ProfileRepository
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError
import kotlinx.coroutines.Job

class OtpViewModel(
  val profileRepository: ProfileRepository
) : ViewModel() {

  /** True once the backend sends no more codes (too many asked). */
  val mutableCodeState = MutableLiveData<Boolean>()
  val otpState: MutableLiveData<Boolean> get() = mutableCodeState
  /** The check's answer, once: true when the typed code is the one sent. */
  val mutableErrorState = MutableLiveData<ConsumableEvent<Boolean>>()
  val resendState: MutableLiveData<ConsumableEvent<Boolean>> get() = mutableErrorState
  /** A failed call's error, for the screen to handle. */
  val mutableCommunicationState = MutableLiveData<EWalletSDKError.ErrorType?>()
  val errorState: MutableLiveData<EWalletSDKError.ErrorType?> get() = mutableCommunicationState
  /** The customer's phone number, which the code is sent to. */
  val mutableResultState = MutableLiveData<String?>()
  val eventFlow: MutableLiveData<String?> get() = mutableResultState
  private var validationJob: Job ? = null
  
  var eventCode: EWalletSDK.EventCode = EWalletSDK.EventCode.ENRNE
  var communicationState:OtpState = OtpState.NOT_COMMUNICATING
  val communictationState: MutableLiveData<OtpState>
    get() = _communictationState
  private val _communictationState = MutableLiveData<OtpState>()

  /**
   * A call while an earlier validation job is still active is ignored, so repeated submissions
   * never run two checks at once.
   */
  fun verifyCode(codeOtp:String, errorsToCheck:List<SdkErrorType?>) {
    if(validationJob?.isActive == true)
      return

    // The job is kept so the next call can see whether this check is still running.
    validationJob = CoroutineLauncher.launch(viewModelScope) {
      CheckOtpCoroutine(this@OtpViewModel, codeOtp, errorsToCheck)(this)
    }
  }
}
