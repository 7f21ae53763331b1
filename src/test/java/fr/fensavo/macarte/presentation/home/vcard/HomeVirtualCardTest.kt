package fr.fensavo.macarte.presentation.home.vcard

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.card.dao.EligibleWelritecCardDao
import app.codec.PersistentStorage2
import app.ids.DecryptedStringWrapper
import app.network.NetworkConfig
import app.payment2.HceWallet
import app.payment2.ListResultHandler
import app.payment2.WalletManager
import app.payment2.WalletService
import app.vcard2.PinCvmCallback
import app.wallet.flow.PaymentState
import backend.StandInBackend
import com.cysafen.cbp.application.Failure
import com.cysafen.cbp.wallet.common.model.CardStatus
import com.cysafen.cbp.wallet.common.model.CvmType
import com.cysafen.cbp.wallet.common.model.MpaStatus
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.R
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.HceCardStatus
import fr.fensavo.macarte.data.model.card.Ifr
import fr.fensavo.macarte.presentation.carousel.CarouselCardFragment
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import fr.fensavo.macarte.presentation.home.HomeActivity
import fr.fensavo.macarte.presentation.home.HomeCardSelectionFragment
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.UUID

/**
 * The virtual card from the home screen: a tap on the card in the carousel's centre, the payment
 * code checked by the engine, whose token opens the GCV session, and the card's details from the
 * backend. The payment engine in the build stays unregistered here (its MPA status is STOPPED, and the
 * virtual card asks for a running one: README): the test plays its part of the
 * wallet service (CVM list, keypad challenge, PIN check with the customer's PIN 1357) and of its
 * card list.
 */
@RunWith(RobolectricTestRunner::class)
class HomeVirtualCardTest {

    private val deviceIdHash = NetworkConfig.deviceIdHash

    private fun card(idelex: String, favorite: Boolean, order: Int) = EligibleWelritecCard(
        "4970********123$order", "D", Ifr.DEBIT, DecryptedStringWrapper("12/28"), true, true, false, favorite, "Carte",
        DecryptedStringWrapper("account"), "tim", DecryptedStringWrapper(idelex), DecryptedStringWrapper("co-$idelex"),
        "product", "sheet", false, false, order, true, true, false, null, null, null, HceCardStatus.UNDEFINED, null, false
    )

    private lateinit var customerToken: String

    @Before
    fun enrolledDeviceWithItsCards() {
        val backend = StandInBackend.ensureStarted()
        NetworkConfig.deviceIdHash = "vcard-test-" + UUID.randomUUID()
        val event = EWalletSDK.EventCode.ENRNE
        runBlocking {
            val keypad = (EWalletSDK.authentication.getKeypad(event.name) as SDKResponse.Success).value
            val login = EnrollAuthenticationRequest("12345678901", "1357".map { keypad.sequence.indexOf(it) }.joinToString(";"), bankCode = "13306")
                .apply { keypadId = keypad.keypadId }
            assertTrue(EWalletSDK.authentication.authenticate(event.name, login) is SDKResponse.Success)
            assertTrue(EWalletSDK.otp.sendOtp(event) is SDKResponse.Success)
            assertTrue(EWalletSDK.otp.checkOtp(event, backend.lastOtp(NetworkConfig.deviceIdHash)) is SDKResponse.Success)
            assertTrue(EWalletSDK.wallet.endOfEnlistment(event, "client@example.org") is SDKResponse.Success)
        }
        customerToken = NetworkConfig.appHelper.c()
        PersistentStorage2.save(true, "isEnrolled")
        PersistentStorage2.save(true, "is_mpin_compatible")
        runBlocking(Dispatchers.IO) {
            EligibleWelritecCardDao.synchronize(EWalletApplication.database.eligibleWelritecCardDao,
                listOf(card("X0001", true, 1), card("X0002", false, 2)))
        }
        // The application's own binding of the engine connects first; this wallet service then takes its place.
        shadowOf(Looper.getMainLooper()).idle()
        WalletManager.walletService = engine()
        WalletManager.hceWallet = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HceWallet::class.java)) { _, method, args ->
            if (method.name == "getCardList") {
                (args[0] as ListResultHandler).onResultHandler.invoke(listOf(CardInfoHCE("dc1", "co-X0001", "X0001", 3, CardStatus.CL_READY, "1234", listOf("VISA"))))
            }
            null
        } as HceWallet
    }

    /** The engine's side of the wallet service that the virtual card uses. */
    private fun engine(): WalletService = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WalletService::class.java)) { _, method, args ->
        when (method.name) {
            "getMpaStatus" -> MpaStatus.REGISTERED
            "getCvms" -> listOf(CvmType.MOBILE_PIN)
            "getChallenge" -> ByteArray(10) { it.toByte() }
            "processResponse" -> {
                val callback = args[1] as PinCvmCallback
                if ((args[0] as ByteArray).contentEquals(byteArrayOf(1, 3, 5, 7))) callback.onSuccess(customerToken, "3")
                else callback.onFailure(Failure(Failure.Type.BAD_CREDENTIAL, "{\"pinTryCounter\":\"2\"}"))
                null
            }
            else -> null
        }
    } as WalletService

    @After
    fun restoreDevice() {
        WalletManager.walletService = null
        WalletManager.hceWallet = null
        NetworkConfig.deviceIdHash = deviceIdHash
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        assertTrue("condition not reached", done())
    }

    private fun type(keypad: FormRandomKeypad, code: String) {
        waitFor { keypad.arrayButtons.all { it.button.isEnabled } }
        for (digit in code) keypad.arrayButtons.first { it.text == digit.toString() }.button.performClick()
    }

    @Test
    fun tapOnTheCardShowsItsVirtualCardAfterThePaymentCode() {
        // The Intent that the connection sends once the payment code is accepted.
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent().setClassName(EWalletApplication.getAppContext(), "fr.fensavo.macarte.presentation.home.HomeActivity")).setup().get()
        val carousel = home.supportFragmentManager.findFragmentById(R.id.homeFragmentCardSelection) as HomeCardSelectionFragment
        waitFor { (home.n0().state.value as PaymentState).reference == "X0001" }
        waitFor { carousel.childFragmentManager.fragments.any { it is CarouselCardFragment && it.card?.idelex?.fieldToEncrypt == "X0001" && it.view != null } }
        carousel.childFragmentManager.fragments.first { it is CarouselCardFragment && it.card?.idelex?.fieldToEncrypt == "X0001" }.requireView().performClick()

        waitFor { home.supportFragmentManager.findFragmentById(R.id.linearLayoutBottomSheetVCard) is VCardAuthenticateMpinFragment }
        val mpin = home.supportFragmentManager.findFragmentById(R.id.linearLayoutBottomSheetVCard) as VCardAuthenticateMpinFragment
        val keypad = mpin.binding!!.errorView as FormRandomKeypad
        type(keypad, "2468")
        val error = mpin.requireView().findViewById<TextView>(R.id.textViewErrorFormCustom)!!
        waitFor { error.visibility == View.VISIBLE && error.text.contains("2") }

        type(keypad, "1357")
        waitFor { home.supportFragmentManager.findFragmentById(R.id.linearLayoutBottomSheetVCard) is VCardDetailsFragment }
        val details = home.supportFragmentManager.findFragmentById(R.id.linearLayoutBottomSheetVCard) as VCardDetailsFragment
        waitFor { details.binding?.numberText?.text?.toString() == "4970 1012 3457 1234" }
        assertEquals("12/28", details.binding!!.expiryText.text.toString())

        // Closing the details hides the sheet and drops the card's details from the state.
        details.binding!!.rootView.performClick()
        waitFor { home.supportFragmentManager.findFragmentById(R.id.linearLayoutBottomSheetVCard) == null }
        assertEquals(null, (home.n0().state.value as PaymentState).vCard)
    }
}
