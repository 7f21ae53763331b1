package app.enrollment

import app.di.CallbackLambda
import app.ewallet.calls.SdkErrorType
import app.ewallet.calls.SdkRequests
import fr.fensavo.macarte.EWalletApplication
import app.profile.CguRepoHolder
import app.result.CardsFailure
import app.result.CardsSuccess
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse
import kotlinx.coroutines.launch

/**
 * Holds enrolment screen state. The three live data start with no value, so observers are not
 * called until one is set.
 */
class CguViewModel(checkLegalTextInteractor: CguRepoHolder?, checkDeviceActivationInteractor: CheckDeviceActivationInteractor) : ViewModel() {

    var busy: Boolean = false
    val legalTextInteractor: CguRepoHolder? = checkLegalTextInteractor
    val deviceActivationInteractor: CheckDeviceActivationInteractor = checkDeviceActivationInteractor
    /**
     * Initial state is idle: not busy, not communicating, with ENRNE as the last event.
     */
    var communicationState: CommunicationState = CommunicationState.NOT_COMMUNICATING
    val legalTextLiveData: MutableLiveData<Any?> = MutableLiveData<Any?>()
    val deviceActivationLiveData: MutableLiveData<Any?> = MutableLiveData<Any?>()
    val eventLiveData: MutableLiveData<Any?> = MutableLiveData<Any?>()
    var lastEvent: EWalletSDK.EventCode = EWalletSDK.EventCode.ENRNE

    /**
     * Asks the backend for the CGU text. The live data gets CardsSuccess with the text, or
     * CardsFailure with the SDK's error (an empty text is a failure too). A load under way is not
     * asked again unless [forceRefresh].
     */
    fun loadCgu(eventCode: EWalletSDK.EventCode, forceRefresh: Boolean) {
        if (busy && !forceRefresh) return
        busy = true
        lastEvent = eventCode
        viewModelScope.launch {
            val result = SdkRequests.executor.execute(listOf(SdkErrorType.NETWORK_DOWN)) {
                EWalletSDK.information.getLegalText(eventCode, CGU_TYPE, "")
            }
            busy = false
            when (result) {
                is SDKResponse.Success -> CallbackLambda(1) { value: Any? -> legalTextLiveData.value = value }.invoke(result.value)
                is SDKResponse.Error -> legalTextLiveData.value = CardsFailure(result.value)
            }
        }
    }

    /** Sends the version of the CGU accepted; the live data gets the wallet's answer. */
    fun acceptCgu(eventCode: EWalletSDK.EventCode, version: String) {
        viewModelScope.launch {
            val result = SdkRequests.executor.execute(listOf(SdkErrorType.NETWORK_DOWN)) {
                EWalletSDK.wallet.setLegalTextVersion(eventCode, version, appVersion(), TRACKING_STATUS)
            }
            eventLiveData.value = when (result) {
                is SDKResponse.Success -> CardsSuccess(version)
                is SDKResponse.Error -> CardsFailure(result.value)
            }
        }
    }

    /** The app's version name, as the backend knows it ("1.2.3" of "1.2.3-debug"). */
    private fun appVersion(): String {
        val context = EWalletApplication.getAppContext()
        @Suppress("DEPRECATION")
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName?.substringBefore("-") ?: ""
    }

    companion object {
        /** The legal text asked for: the CGU of the Android app. */
        const val CGU_TYPE = "CGU::V8.3::ANDROID"

        /**
         * The enrolment asks nothing of tracking (its personal-data step hides the cookies
         * switch), so the CGU's acceptance tells the wallet that tracking is not accepted.
         */
        const val TRACKING_STATUS = "false"
    }
}
