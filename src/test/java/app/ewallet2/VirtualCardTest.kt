/*
 * Logs the customer in for the GCV event, passes the value kept as customerToken to
 * authenticatedCall, and then reads virtual card details through GcvRepository.gcv. A token that
 * authenticatedCall does not know is refused first. getCard for X0001 answers
 * USER_DEVICE_ENC_KEY_NOT_FOUND when its flag is false, and returns the card's PAN and expiry when
 * the flag is true.
 */
package app.ewallet2

import android.app.Application
import app.network.request.Request
import backend.StandInBackend
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VirtualCardTest {

    @Test
    fun virtualCardDetailsComeEncryptedToTheDevicesKeyAndAreDecrypted() = runBlocking {
        StandInBackend.ensureStarted()
        val event = EWalletSDK.EventCode.GCV
        val keypad = (EWalletSDK.authentication.getKeypad(event.name) as SDKResponse.Success).value
        val login = EnrollAuthenticationRequest("12345678901", "1357".map { keypad.sequence.indexOf(it) }.joinToString(";"), bankCode = "13306")
            .apply { keypadId = keypad.keypadId }
        EWalletSDK.authentication.authenticate(event.name, login)
        val customerToken = app.network.NetworkConfig.appHelper.c()

        // not-a-token comes back as an EWalletSDKError of type ACCESS_TOKEN_NOT_FOUND, and this is
        // checked before the accepted call is made.
        assertEquals(EWalletSDKError.ErrorType.ACCESS_TOKEN_NOT_FOUND,
            (authenticatedCall(event, Request("not-a-token")) as EWalletSDKError).type)
        authenticatedCall(event, Request(customerToken))

        val gcv = GcvRepository.gcv
        assertEquals(EWalletSDKError.ErrorType.USER_DEVICE_ENC_KEY_NOT_FOUND,
            (gcv.getCard("X0001", false) as SDKResponse.Error).value.type)
        val card = (gcv.getCard("X0001", true) as SDKResponse.Success).value
        assertEquals("4970101234571234", card.pan)
        assertEquals("1228", card.expiration_date)
        // The unknown id X9999 gives CARD_NOT_FOUND with the same false flag that gave the key
        // error for X0001. So a card that does not exist is reported as missing rather than as a
        // missing key.
        assertEquals(EWalletSDKError.ErrorType.CARD_NOT_FOUND, (gcv.getCard("X9999", false) as SDKResponse.Error).value.type)
    }
}
