/*
 * Maps eWallet SDK and card repository outcomes onto the app's own states for the virtual card
 * flow. authenticateGcv turns the GCV initialization response into a state object.
 * checkVCardStatus checks the wallet, the MPA, the card list and a stored flag in that order and
 * stops at the first problem. getVCard maps SDK error types to CardsFailure reasons, and card
 * fetches run on Dispatchers.IO.
 */
package app.vcard2

import android.util.Log
import app.cardlist.CardsRepository
import app.ewallet2.CheckWalletRepository
import app.ewallet2.GcvRepository
import app.nfc.support.isNoInternetError
import app.payment2.WalletManager
import app.codec.PersistentStorage2
import app.request.Request
import app.result.CardsFailure
import app.result.CardsResult
import app.result.CardsSuccess
import app.ewallet.calls.SdkErrorType
import com.cysafen.cbp.wallet.common.model.CardStatus
import com.cysafen.cbp.wallet.common.model.MpaStatus
import gca.caps.ewallet.gcv.sdk.model.VCard
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.SDKResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VCardInteractor(@JvmField val cardsRepository: CardsRepository) : VCardInteractorContract {

    override suspend fun authenticateGcv(accessToken: Request): Any {
        // Runs initializeGcv through the shared call executor, with NETWORK_DOWN as the only
        // listed error type; the executor decides how that type is treated.
        val result = CheckWalletRepository.callExecutor.execute(listOf(SdkErrorType.NETWORK_DOWN)) {
            CheckWalletRepository.initializeGcv(EWalletSDK.EventCode.GCV, accessToken)
        }

        return when (result) {
            is SDKResponse.Success -> {
                Log.v("VCardInteractor", "GCV authentication success")
                CommunicationState
            }
            is SDKResponse.Error -> {
                Log.v("VCardInteractor", "GCV authentication failed ${result.value.msg}")
                // A timeout gives CardOperationState and no connection gives SyncState; every
                // other error type becomes AuthenticationError.
                when (result.value.type) {
                    EWalletSDKError.ErrorType.SDK_TIMEOUT_ERROR -> CardOperationState
                    EWalletSDKError.ErrorType.SDK_NO_INTERNET_CONNECTION_ERROR -> SyncState
                    else -> AuthenticationError
                }
            }
        }
    }

    override suspend fun checkVCardStatus(): VCardStatus {
        // Returns HCE_NOT_INITIALIZED at once when there is no wallet service; otherwise the
        // non-null wallet is kept for the MPA check.
        val it = WalletManager.walletService.let { wallet ->
            if (wallet == null) {
                return VCardStatus.HCE_NOT_INITIALIZED
            }
            wallet
        }

        if (it.getMpaStatus() == MpaStatus.STOPPED) {
            return VCardStatus.MPA_STOPPED
        }

        Log.v("VCardInteractor", "CAPSEW-6267 checkVCardStatus -> getCardList")
        // Loads the card list on the IO dispatcher, and its result decides the next step.
        val result = withContext(Dispatchers.IO) {
            this@VCardInteractor.cardsRepository.getCardList(false)
        }

        val weakVCardStatus: VCardStatus = when (result) {
            is CardsFailure -> VCardStatus.HARDWARE_UNAVAILABLE
            // A suspended card is reported as a blocked PIN
            is CardsSuccess ->
                if (result.value.any { it.cardStatus == CardStatus.SUSPENDED }) {
                    VCardStatus.PIN_BLOCKED
                } else {
                    VCardStatus.OK
                }
        }

        // Any earlier failure takes precedence over the flag check below, so a suspended card
        // returns PIN_BLOCKED even when is_mpin_compatible is false.
        if (weakVCardStatus != VCardStatus.OK) {
            return weakVCardStatus
        }

        // Reached only when every card check passed; a false stored value gives
        // MPIN_NOT_COMPATIBLE.
        if (!PersistentStorage2.getBoolean("is_mpin_compatible")) {
            return VCardStatus.MPIN_NOT_COMPATIBLE
        }

        return weakVCardStatus
    }

    override suspend fun getVCard(endDate: String, cardPan: Boolean): CardsResult<VCard, Any> {
        // Fetches the card on the IO dispatcher, then maps the SDK response; success wraps the
        // VCard in CardsSuccess.
        return when (val response = withContext(Dispatchers.IO) { GcvRepository.gcv.getCard(endDate, cardPan) }) {
            is SDKResponse.Success -> CardsSuccess(response.value)
            is SDKResponse.Error -> when (response.value.type) {
                // Device encryption key errors give VCardFailure, while an unrecoverable PAN or a
                // missing card gives CardNotFound.
                EWalletSDKError.ErrorType.USER_DEVICE_ENC_KEY_NOT_FOUND, EWalletSDKError.ErrorType.INVALID_USER_DEVICE_ENC_KEY -> CardsFailure(VCardFailure)
                EWalletSDKError.ErrorType.PAN_UNRECOVERABLE, EWalletSDKError.ErrorType.CARD_NOT_FOUND -> CardsFailure(CardNotFound)
                EWalletSDKError.ErrorType.ACCESS_TOKEN_NOT_FOUND, EWalletSDKError.ErrorType.ACCESS_TOKEN_EXPIRED -> CardsFailure(ErrorReason)
                // Bad input, bad token content and unexpected errors share ErrorReason with the
                // token errors; any other type becomes NoInternetConnection only when
                // isNoInternetError holds.
                EWalletSDKError.ErrorType.INVALID_INPUT_DATA, EWalletSDKError.ErrorType.INVALID_ACCESS_TOKEN_CONTENT, EWalletSDKError.ErrorType.UNEXPECTED_TECHNICAL_ERROR -> CardsFailure(
                    ErrorReason
                )
                else -> if (response.value.isNoInternetError()) CardsFailure(
                    NoInternetConnection
                ) else CardsFailure(ErrorReason)
            }
        }
    }
}
