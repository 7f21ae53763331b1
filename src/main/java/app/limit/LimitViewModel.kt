package app.limit

import activation.DeviceActivationState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.card.repository.HcePaymentInteractor
import app.enrollment.CheckDeviceActivationInteractor
import app.profile.CguRepoHolder
import app.version.check.AppVersionState
import app.version.check.VersionErrorCallback
import app.version.check.VersionState
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.information.AppVersionStatus
import kotlinx.coroutines.launch

/**
 * The start screen's view model: the app version check, then the device activation check. Each
 * result is posted to its live data, which the start screen observes. The legal-text holder and
 * the payment interactor stay null while the module the application starts has no definition for
 * them.
 */
class LimitViewModel(
    val cguRepoHolder: CguRepoHolder?,
    val hcePaymentInteractor: HcePaymentInteractor?,
    val checkDeviceActivationInteractor: CheckDeviceActivationInteractor,
) : ViewModel() {

    val appVersionLiveData: MutableLiveData<AppVersionState> = MutableLiveData<AppVersionState>()
    val deviceActivationLiveData: MutableLiveData<DeviceActivationState?> = MutableLiveData<DeviceActivationState?>()

    /** An answered check maps the wallet's status; a failed one goes through VersionErrorCallback. */
    fun checkAppVersion(appVersion: String) {
        viewModelScope.launch {
            when (val result = EWalletSDK.information.getAppVersionInformation(EWalletSDK.EventCode.LAUNCH, appVersion)) {
                is SDKResponse.Success -> {
                    val state = when (result.value.status) {
                        AppVersionStatus.UPDATE_AVAILABLE -> VersionState.UPDATE_NEEDED
                        AppVersionStatus.OBSOLETE -> VersionState.OBSOLETE
                        AppVersionStatus.UP_TO_DATE -> VersionState.NONE
                    }
                    appVersionLiveData.value = AppVersionState(state, result.value.message)
                }
                is SDKResponse.Error -> VersionErrorCallback { appVersionLiveData.value = it }.invoke(result.value)
            }
        }
    }

    fun checkDeviceActivated() {
        viewModelScope.launch {
            deviceActivationLiveData.value = checkDeviceActivationInteractor.checkDeviceActivated(EWalletSDK.EventCode.LAUNCH)
        }
    }
}
