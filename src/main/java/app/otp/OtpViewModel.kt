package app.otp

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.async.CoroutineLauncher
import app.vallara.query.ProfileRepository
import app.job.CancelableJob
import gca.caps.ewallet.sdk.EWalletSDK

class OtpViewModel(
  private val profileRepository: ProfileRepository
) : ViewModel() {

  val codeState = MutableLiveData<VallaRaError?> ()
  val errorState = MutableLiveData<VallaRaError?> ()
  val resultState = MutableLiveData<VallaRaError?> ()
  private var validationJob: CancelableJob ? = null
  
  var eventCode: EWalletSDK.EventCode = EWalletSDK.EventCode.ENRNE
  var communicationState:OtpState = OtpState.NOT_COMMUNICATING
  val communictationState: MutableLiveData<OtpState>
    get() = _communictationState
  private val _communictationState = MutableLiveData<OtpState>()

  /**
   * A call while an earlier validation job is still active is ignored, so repeated submissions
   * never run two checks at once.
   */
  fun verifyCode(codeOtp:String, errorsToCheck:List<VallaRa>) {
    if(validationJob?.isActive == true)
      return

    // The job is kept so the next call can see whether this check is still running.
    validationJob = CoroutineLauncher.launch(viewModelScope) {
      profileRepository.checkOtpCode(codeOtp, errorsToCheck)
    }
  }
}
