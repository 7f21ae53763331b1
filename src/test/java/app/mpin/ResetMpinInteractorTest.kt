/*
 * Calls resetMpin on a ResetMpinInteractor, built over EWalletParamChecker and a WalletService,
 * both before and after login. Without a session it returns ResetOutcome.ERROR. After a PARAM
 * login and migrateMPin for hce-1, it returns ResetMpinSuccess, and isMPinExist then answers
 * NO_MPIN. The same interactor instance is used for both calls.
 */
package app.mpin

import android.app.Application
import app.ewallet.calls.WalletService
import app.network.NetworkConfig
import backend.StandInBackend
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import prefs.ApiKind

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResetMpinInteractorTest {

    /** The reset is refused before the customer logs in, then removes the wallet's payment code. */
    @Test
    fun resetRemovesTheWalletsPaymentCodeOnceLoggedIn() = runBlocking {
        StandInBackend.ensureStarted()
        // The customer's session has expired (an earlier test may have logged in).
        NetworkConfig.appHelper.f(ApiKind.EWALLET, 0L, "")
        val interactor = ResetMpinInteractor(EWalletParamChecker(WalletService()))
        // With no session the reset must stop at ERROR; no payment code has been set at this
        // point.
        assertEquals(ResetOutcome.ERROR, interactor.resetMpin())

        val event = EWalletSDK.EventCode.PARAM
        val keypad = (EWalletSDK.authentication.getKeypad(event.name) as SDKResponse.Success).value
        val positions = "1357".map { keypad.sequence.indexOf(it) }.joinToString(";")
        EWalletSDK.authentication.authenticate(event.name,
            EnrollAuthenticationRequest("12345678901", positions, bankCode = "13306").apply { keypadId = keypad.keypadId })
        // migrateMPin gives the wallet a payment code first. The later NO_MPIN therefore shows
        // that the reset removed the code, not that none was ever set.
        EWalletSDK.wallet.migrateMPin(event, "hce-1")
        assertTrue(EWalletSDK.wallet.isMPinExist(event).isSuccess)

        assertEquals(ResetMpinSuccess, interactor.resetMpin())
        // Once the code is gone, isMPinExist answers with an Error of type NO_MPIN rather than
        // with a Success.
        assertEquals(EWalletSDKError.ErrorType.NO_MPIN, (EWalletSDK.wallet.isMPinExist(event) as SDKResponse.Error).value.type)
    }
}
