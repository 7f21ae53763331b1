/*
 * Implements the profile repository by pairing the local profile DAO with the wallet service.
 * Clearing delegates to ClearProfileAction, and reading runs the DAO on the IO dispatcher.
 * syncProfile runs an eligibility check through the SDK and reports the outcome to the supplied
 * handler instead of returning it. Each SDK error type maps to a failure state, and some of those
 * states also carry the customer information as payload.
 */
package app.vallara.query

import app.card.dao.ProfileDaoBase
import app.enrollment.login.ProfileInsertResultHandler
import app.ewallet.calls.CheckEligibilityCall
import app.ewallet.calls.WalletService
import app.ewallet.retry.SDKErrorRetry
import app.ewallet.state.StateSingletonA
import app.ewallet.state.StateSingletonB
import app.ewallet.state.StateSingletonD
import app.ewallet.state.StateSingletonE
import app.ewallet.state.StateSingletonF
import app.result.CardsFailure
import app.result.CardsSuccess
import fr.fensavo.macarte.data.model.Profile
import gca.caps.ewallet.sdk.EWalletSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.CustomerInformation

class ProfileRepository2(
    val profileDao: ProfileDaoBase,
    val ewalletService: WalletService
) : ProfileRepository {

    override suspend fun clearProfile() = ClearProfileAction(this)()

    /**
     * Only this read switches to Dispatchers.IO. clearProfile runs on the caller's context.
     */
    override suspend fun getProfile(): Profile? = withContext(Dispatchers.IO) { profileDao.getProfile() }

    override suspend fun syncProfile(
        customerInformation: CustomerInformation,
        eventCode: EWalletSDK.EventCode,
        emptyList: List<Any?>,
        onResult: ProfileInsertResultHandler
    ) {
        // The caller's list is passed on as retry entries. The cast is unchecked, so its elements
        // are not verified here.
        @Suppress("UNCHECKED_CAST")
        val checkEligibility = ewalletService.callSdk(
            emptyList as List<SDKErrorRetry?>,
            CheckEligibilityCall(
                eventCode,
            )
        )
        when (checkEligibility) {
            is SDKResponse.Error -> {
                when (checkEligibility.value.type) {
                    // Invalid data, technical errors and timeouts share one state, and no payload
                    // is attached.
                    EWalletSDKError.ErrorType.INVALID_DATA, EWalletSDKError.ErrorType.TECHNICAL_ERROR, EWalletSDKError.ErrorType.SDK_TIMEOUT_ERROR -> {
                        onResult.invoke(CardsFailure(StateSingletonE.INSTANCE))
                    }
                    EWalletSDKError.ErrorType.USER_AUTHENTICATION_FAILED, EWalletSDKError.ErrorType.USER_AUTHENTICATION_FAILED_LAST_TRY -> {
                        // The state objects are shared instances, so the payload assigned here
                        // stays on the instance until another call overwrites it.
                        onResult.invoke(CardsFailure(StateSingletonA.INSTANCE.apply {
                            this.payload = customerInformation
                        }))
                    }
                    EWalletSDKError.ErrorType.ACCESS_BLOCKED -> {
                        onResult.invoke(CardsFailure(StateSingletonD.INSTANCE.apply {
                            this.payload = customerInformation
                        }))
                    }
                    // A missing connection gets its own state, again without payload.
                    EWalletSDKError.ErrorType.SDK_NO_INTERNET_CONNECTION_ERROR -> {
                        onResult.invoke(CardsFailure(StateSingletonB.INSTANCE))
                    }
                    else -> {
                        // Any error type not listed above lands here, and it carries the customer
                        // information.
                        onResult.invoke(CardsFailure(StateSingletonF.INSTANCE.apply {
                            this.payload = customerInformation
                        }))
                    }
                }
            }
            is SDKResponse.Success -> {
                // Success carries no data, so the handler only receives Unit.
                onResult.invoke(CardsSuccess(Unit))
            }
        }
    }

}
