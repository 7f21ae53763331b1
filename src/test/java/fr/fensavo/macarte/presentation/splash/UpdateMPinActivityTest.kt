package fr.fensavo.macarte.presentation.splash

import android.content.Intent
import android.os.Looper
import app.card.repository.FingerprintCvmCallback
import app.network.NetworkConfig
import app.payment2.WalletManager
import app.payment2.WalletService
import backend.StandInBackend
import ewallet.mobile.app.ui.updatempin.UpdateMPinStep
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class UpdateMPinActivityTest {

    private val deviceIdHash = NetworkConfig.deviceIdHash

    /** What the engine's wallet service was asked to assign. */
    private val assigned = mutableListOf<Map<*, *>>()

    /**
     * The engine's wallet service as far as the new code's screen calls it (the engine in the build
     * stops at its keypad challenge here: SecurePreferences' hidden reflective names, README).
     */
    private val engine = Proxy.newProxyInstance(WalletService::class.java.classLoader, arrayOf(WalletService::class.java)) { _, method, args ->
        when (method.name) {
            "getChallenge" -> ByteArray(10) { it.toByte() }
            "getWalletId" -> "wallet-1"
            "submitForm" -> { assigned += args[1] as Map<*, *>; (args[2] as FingerprintCvmCallback).onSuccess(); null }
            else -> null
        }
    } as WalletService

    @After
    fun restore() {
        NetworkConfig.deviceIdHash = deviceIdHash
        WalletManager.walletService = null
        WalletManager.pinData.value = null
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * The parameters' "Mon code de paiement" row opens the update: the invitation, the SMS code
     * checked by the wallet, its reset of the payment code, then the new code typed twice and given
     * to the payment engine; the confirmation closes by itself and the success screen follows.
     */
    @Test
    fun smsCodeThenNewCodeUpdateThePaymentCode() {
        val backend = StandInBackend.ensureStarted()
        NetworkConfig.deviceIdHash = "update-mpin-" + UUID.randomUUID()
        runBlocking {
            val keypad = (EWalletSDK.authentication.getKeypad(EWalletSDK.EventCode.ENRNE.name) as SDKResponse.Success).value
            val login = EnrollAuthenticationRequest("12345678901", "1357".map { keypad.sequence.indexOf(it) }.joinToString(";"), bankCode = "13306")
                .apply { keypadId = keypad.keypadId }
            assertTrue(EWalletSDK.authentication.authenticate(EWalletSDK.EventCode.ENRNE.name, login) is SDKResponse.Success)
        }
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(UpdateMPinActivity::class.java, Intent(context, UpdateMPinActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val invite = activity.supportFragmentManager.findFragmentByTag(UpdateMPinStep.INVITE.name) as UpdateMPinInviteFragment
        invite.requireView().findViewById<android.view.View>(fr.fensavo.macarte.R.id.receiveSmsButton)!!.performClick()

        waitFor { activity.supportFragmentManager.findFragmentByTag(UpdateMPinStep.OTP.name)?.view != null && backend.lastOtp(NetworkConfig.deviceIdHash) != null }
        val otp = activity.supportFragmentManager.findFragmentByTag(UpdateMPinStep.OTP.name) as UpdateMPinOtpFragment
        (otp.binding!!.flexboxLayout as FormCustomCode).binding.editTextFull.setText(backend.lastOtp(NetworkConfig.deviceIdHash))
        waitFor { activity.supportFragmentManager.findFragmentByTag(UpdateMPinStep.RESET_MPIN.name)?.view != null }

        val reset = activity.supportFragmentManager.findFragmentByTag(UpdateMPinStep.RESET_MPIN.name) as UpdateMPinResetFragment
        WalletManager.walletService = engine
        WalletManager.pinData.value = true
        shadowOf(Looper.getMainLooper()).idle()
        val keys = (reset.binding!!.errorTitleText as FormRandomKeypad).arrayButtons
        repeat(2) {
            for (digit in "2580") keys.first { it.text == digit.toString() }.button.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertEquals(1, assigned.size)
        assertFalse(context.getSharedPreferences("ewallet-shared-preferences", 0).getBoolean("is_pin_blocked", true))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        assertEquals(UpdateSuccessActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
