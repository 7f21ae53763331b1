/*
 * Robolectric tests that drive the EWalletSDK facade's authentication, information, OTP, wallet
 * and logging calls, with a StandInBackend started once for the whole class. Each test runs its
 * suspend calls inside runBlocking. value() and errorType() unwrap the SDKResponse results, so a
 * result of the wrong kind fails the test. The enrolment test must keep its order: keypad, then
 * login, then OTP send and check, then end of enlistment. Only after that is the device expected
 * to report as activated. Tests read what the app cannot see, such as the OTP sent and the spans
 * received, through the shared backend handle.
 */
package gca.caps.ewallet.sdk

import android.app.Application
import app.network.NetworkConfig
import backend.StandInBackend
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import gca.caps.ewallet.sdk.model.information.MessageProcess
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EWalletSDKTest {

    companion object {
        /**
         * Set in startBackend before any test of the class runs, then shared by every test. It is
         * used to read the last OTP sent and the spans the collector received.
         */
        lateinit var backend: StandInBackend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = StandInBackend.ensureStarted()
        }
    }

    /**
     * Any response that is not Success fails the test with the response's own text as the message,
     * so a failing call shows its error rather than a null.
     */
    private fun <T> SDKResponse<T>.value(): T = (this as? SDKResponse.Success<T>)?.value ?: throw AssertionError(this.toString())

    /**
     * Casts without a check, so a Success here throws ClassCastException, which fails the test
     * just as a wrong error type would.
     */
    private fun SDKResponse<*>.errorType() = (this as SDKResponse.Error).value.type

    @Test
    fun enrolmentGoesFromKeypadAndLoginThroughOtpToAnActiveDevice() = runBlocking {
        val event = EWalletSDK.EventCode.ENRNE
        // Before enrolment the device must be refused as DEVICE_DEACTIVATED, so the success of the
        // same call at the end proves that enrolment activated it.
        assertEquals(EWalletSDKError.ErrorType.DEVICE_DEACTIVATED, EWalletSDK.information.checkDeviceActivated(event).errorType())

        val keypad = EWalletSDK.authentication.getKeypad(event.name).value()
        // "0;0;0;0" types the key at position 0 four times, giving four equal digits, which can
        // never be the distinct-digit code 1357 typed later.
        val wrong = EnrollAuthenticationRequest("12345678901", "0;0;0;0", bankCode = "13306").apply { keypadId = keypad.keypadId }
        // Another test may have left one wrong try on this customer, which makes this one the last.
        val refused = EWalletSDK.authentication.authenticate(event.name, wrong).errorType()
        assertTrue(refused.toString(), refused == EWalletSDKError.ErrorType.USER_AUTHENTICATION_FAILED
                || refused == EWalletSDKError.ErrorType.USER_AUTHENTICATION_FAILED_LAST_TRY)

        val retyped = EWalletSDK.authentication.getKeypad(event.name).value()
        // Each digit of the code becomes its index in the keypad's shuffled sequence. For example,
        // with sequence "9081726354", 1→3, 3→7, 5→8 and 7→4, which gives "3;7;8;4".
        val positions = "1357".map { retyped.sequence.indexOf(it) }.joinToString(";")
        val request = EnrollAuthenticationRequest("12345678901", positions, bankCode = "13306").apply { keypadId = retyped.keypadId }
        val customer = EWalletSDK.authentication.authenticate(event.name, request).value()
        assertEquals("C0001", customer.customerInformation.idCustomer)
        assertEquals("13306", EWalletSDK.sdk.getBankCode(event))

        assertTrue(EWalletSDK.otp.sendOtp(event).isSuccess)
        assertEquals(EWalletSDKError.ErrorType.WRONG_OTP, EWalletSDK.otp.checkOtp(event, "not-it").errorType())
        // The first, wrong check must fail without spoiling the OTP: the right code, read from the
        // backend under the device's id hash, still succeeds.
        assertTrue(EWalletSDK.otp.checkOtp(event, backend.lastOtp(NetworkConfig.deviceIdHash)).isSuccess)
        assertTrue(EWalletSDK.wallet.endOfEnlistment(event, "client@example.org").isSuccess)

        assertTrue(EWalletSDK.information.checkDeviceActivated(event).isSuccess)
        assertTrue(EWalletSDK.wallet.checkEnrolment(event).isSuccess)
        assertEquals(2, EWalletSDK.wallet.getEligibleCards(event).value().eligibleCards.size)
    }

    @Test
    fun wrongPaymentCodesWarnOnTheLastTryThenBlockTheAccess() = runBlocking {
        val event = EWalletSDK.EventCode.LAUNCH
        // Three wrong tries on another customer, each on a fresh keypad. The expected order is
        // failure, then last-try warning, then blocked, so this customer must start the test with
        // no failed tries.
        val errors = (1..3).map {
            val keypad = EWalletSDK.authentication.getKeypad(event.name).value()
            // Maps each '0' to its position on the keypad, so the positions type 0000, a code this
            // test expects to be refused.
            val wrong = "0000".map { keypad.sequence.indexOf(it) }.joinToString(";")
            EWalletSDK.authentication.authenticate(event.name, EnrollAuthenticationRequest("98765432109", wrong, bankCode = "13306")
                .apply { keypadId = keypad.keypadId }).errorType()
        }
        assertEquals(listOf(EWalletSDKError.ErrorType.USER_AUTHENTICATION_FAILED,
            EWalletSDKError.ErrorType.USER_AUTHENTICATION_FAILED_LAST_TRY,
            EWalletSDKError.ErrorType.ACCESS_BLOCKED), errors)
    }

    @Test
    fun informationReadsTheBackendsLegalTextsMessagesAndCardArt() = runBlocking {
        val event = EWalletSDK.EventCode.HOME
        assertEquals("13306", EWalletSDK.information.getBankCodeFromBin(event, "497010").value())
        assertEquals(EWalletSDKError.ErrorType.UNKNOWN_BIN, EWalletSDK.information.getBankCodeFromBin(event, "999999").errorType())
        // The call names version 1, yet the answer must carry version 2.
        assertEquals("2", EWalletSDK.information.getLegalText(event, "CGU", "1").value().version)

        val message = EWalletSDK.information.getMessage(event, emptyList(), listOf("VCL"), MessageProcess.HOMEPAGE).value()
        // Passing the id of the message just read as already seen must leave nothing new to show.
        assertEquals(EWalletSDKError.ErrorType.NO_MESSAGE,
            EWalletSDK.information.getMessage(event, listOf(message.id), listOf("VCL"), MessageProcess.HOMEPAGE).errorType())

        val art = EWalletSDK.information.getCardArtInformation(event, "VCL", "D", "VCL1").value()
        val png = EWalletSDK.information.getCardArt(event, art.virtualFileName).value()
        // 0x89 is the first byte of the PNG file signature, so the bytes received start as a PNG
        // image.
        assertEquals(0x89.toByte(), png[0])
    }

    @Test
    fun sdkCallsAndLogLinesReachTheCollectorAsJaegerSpans() {
        runBlocking { EWalletSDK.authentication.getKeypad(EWalletSDK.EventCode.LAUNCH.name) }
        EWalletSDK.sdk.log(EWalletSDK.EventCode.LAUNCH, "Application started", flush = true)
        // Polls for up to 15 seconds, sleeping 200 ms and flushing the span sender each round,
        // until both the log line's span and the keypad request's span have arrived. If the
        // deadline passes first, the asserts below fail.
        val deadline = System.currentTimeMillis() + 15_000
        fun received(name: String) = backend.spans().any { it["operationName"] == name }
        while (!(received("LAUNCH") && received("/api/public/v2/keypad")) && System.currentTimeMillis() < deadline) {
            Thread.sleep(200)
            EWalletSDK.jaegerSender.flush()
        }
        // first throws NoSuchElementException if the LAUNCH span never arrived.
        val launch = backend.spans().first { it["operationName"] == "LAUNCH" }
        assertEquals("Application started", launch["message"])
        assertEquals("EWallet", launch["serviceName"])
        assertTrue(received("/api/public/v2/keypad"))
    }
}
