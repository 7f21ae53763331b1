package app.enrollment

import app.profile.CguRepoHolder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import gca.caps.ewallet.sdk.EWalletSDK

/**
 * Holds enrolment screen state. The three live data start with no value, so observers are not
 * called until one is set.
 */
class CguViewModel(checkLegalTextInteractor: CguRepoHolder, checkDeviceActivationInteractor: CheckDeviceActivationInteractor) : ViewModel() {

    var busy: Boolean = false
    val legalTextInteractor: CguRepoHolder = checkLegalTextInteractor
    val deviceActivationInteractor: CheckDeviceActivationInteractor = checkDeviceActivationInteractor
    /**
     * Initial state is idle: not busy, not communicating, with ENRNE as the last event.
     */
    var communicationState: CommunicationState = CommunicationState.NOT_COMMUNICATING
    val legalTextLiveData: MutableLiveData<Any?> = MutableLiveData<Any?>()
    val deviceActivationLiveData: MutableLiveData<Any?> = MutableLiveData<Any?>()
    val eventLiveData: MutableLiveData<Any?> = MutableLiveData<Any?>()
    var lastEvent: EWalletSDK.EventCode = EWalletSDK.EventCode.ENRNE
}
