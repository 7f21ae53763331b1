package fr.fensavo.macarte.presentation.enrollment.welritec

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.codec.PersistentStorage2
import app.ewallet.calls.SdkErrorType
import app.ewallet.calls.SdkRequests
import app.ids.DecryptedStringWrapper
import app.vallara.query.InsertProfileAction
import app.vallara.query.ProfileRepository
import app.vallara.query.ProfileRepository2
import fr.fensavo.macarte.data.model.Profile
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.SDKResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Welritec account's creation: the email is checked with the wallet as it is typed, then the
 * password goes to the wallet, and the email is kept as the Welritec email of the customer's
 * profile that the login stored (the purchase identifier).
 */
class WelritecViewModel(private val profileRepository: ProfileRepository) : ViewModel() {

    val state = MutableLiveData<WelritecState>()

    /** False while the wallet is asked, so that the form is not sent twice. */
    val isEnabled = MutableLiveData(true)

    /** The email kept from an earlier try comes back in the form. */
    var email: String? = null

    suspend fun onViewLoad() {
        email = PersistentStorage2.getString(EMAIL_KEY)
    }

    fun checkLogin(email: String?) {
        email ?: return
        viewModelScope.launch { answer(EWalletSDK.wallet.checkLogin(EWalletSDK.EventCode.ENRNE, email)) { WelritecState.LoginAvailable } }
    }

    /** The login is checked once more, then the password is set; the email is kept on success. */
    fun createAccount(email: String, password: String) {
        isEnabled.value = false
        viewModelScope.launch {
            val check = EWalletSDK.wallet.checkLogin(EWalletSDK.EventCode.ENRNE, email)
            if (check is SDKResponse.Error) {
                answer(check) { WelritecState.LoginAvailable }
            } else {
                answer(SdkRequests.executor.execute(listOf(SdkErrorType.NETWORK_DOWN)) {
                    EWalletSDK.wallet.updatePassword(EWalletSDK.EventCode.ENRNE, password)
                }.also { if (it is SDKResponse.Success) saveEmail(email) }) {
                    PersistentStorage2.save(email, EMAIL_KEY)
                    this@WelritecViewModel.email = email
                    WelritecState.Created
                }
            }
            isEnabled.value = true
        }
    }

    private suspend fun saveEmail(email: String) = withContext(Dispatchers.IO) {
        val repository = profileRepository as ProfileRepository2
        repository.profileDao.getProfile()?.run {
            InsertProfileAction(repository, Profile(idBam, this.email, birthDate, phone, trustedPhone, underage, idCustomer, idHce,
                DecryptedStringWrapper(email), p2pEmail1, p2pPhone1, p2pEmail2, p2pPhone2, customerOptionsProfile, idKey))()
        }
    }

    private fun answer(response: SDKResponse<*>, success: () -> WelritecState) {
        state.value = when (response) {
            is SDKResponse.Success -> success()
            is SDKResponse.Error ->
                if (response.value.type == EWalletSDKError.ErrorType.WALLET_UNAVAILABLE_LOGIN) WelritecState.LoginUnavailable
                else WelritecState.Failed(response.value.type)
        }
    }

    companion object {
        /** Where the Welritec account's email is kept for the form of a later try. */
        const val EMAIL_KEY = "welritec_email"
    }
}
