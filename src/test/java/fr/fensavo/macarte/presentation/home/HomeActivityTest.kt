package fr.fensavo.macarte.presentation.home

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.card.dao.EligibleWelritecCardDao
import app.codec.PersistentStorage2
import app.ids.DecryptedStringWrapper
import app.network.NetworkConfig
import app.wallet.flow.PaymentState
import backend.StandInBackend
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.R
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.HceCardStatus
import fr.fensavo.macarte.data.model.card.Ifr
import fr.fensavo.macarte.presentation.SplashActivity
import fr.fensavo.macarte.presentation.connection.ConnectionActivity
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import keystore.AndroidKeyStoreProvider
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
import java.security.Security
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    private val deviceIdHash = NetworkConfig.deviceIdHash

    private fun card(idelex: String, favorite: Boolean, order: Int) = EligibleWelritecCard(
        "4974********123$order", "D", Ifr.DEBIT, DecryptedStringWrapper("12/29"), true, true, false, favorite, "Carte",
        DecryptedStringWrapper("account"), "tim", DecryptedStringWrapper(idelex), DecryptedStringWrapper("co-$idelex"),
        "product", "sheet", false, false, order, true, true, false, null, null, null, HceCardStatus.UNDEFINED, null, false
    )

    /** An enrolled device whose two cards, the second one the favourite, were stored by the cards sync. */
    @Before
    fun enrolledDeviceWithTwoCards() {
        val backend = StandInBackend.ensureStarted()
        NetworkConfig.deviceIdHash = "home-test-" + UUID.randomUUID()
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
        PersistentStorage2.save(true, "isEnrolled")
        AndroidKeyStoreProvider.install()
        runBlocking(Dispatchers.IO) {
            EligibleWelritecCardDao.synchronize(EWalletApplication.database.eligibleWelritecCardDao,
                listOf(card("ex1", false, 1), card("ex2", true, 2)))
        }
    }

    @After
    fun restoreDevice() {
        NetworkConfig.deviceIdHash = deviceIdHash
        Security.removeProvider(AndroidKeyStoreProvider.NAME)
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        assertTrue("condition not reached", done())
    }

    /** From the launcher to the connection, whose payment code opens the home screen: the Intent it sends. */
    private fun homeIntentAfterConnection(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val connection = Robolectric.buildActivity(ConnectionActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val keys = (connection.binding!!.errorView as FormRandomKeypad).arrayButtons
        waitFor { keys.all { it.button.visibility == View.VISIBLE } }
        for (digit in "1357") keys.first { it.text == digit.toString() }.button.performClick()
        waitFor { shadowOf(connection).peekNextStartedActivity() != null }
        return shadowOf(connection).nextStartedActivity
    }

    /**
     * After the connection, the home screen shows the stored cards in its carousel, the favourite
     * first and selected; the card swiped to becomes the selected one.
     */
    @Test
    fun connectionOpensHomeWithTheCardsFavouriteFirst() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java, homeIntentAfterConnection()).setup().get()
        val carousel = activity.supportFragmentManager.findFragmentById(R.id.homeFragmentCardSelection) as HomeCardSelectionFragment

        waitFor { carousel.cards.size == 2 }
        assertEquals(listOf("ex2", "ex1"), carousel.cards.map { it.idelex.fieldToEncrypt })
        waitFor { (activity.n0().state.value as PaymentState).reference == "ex2" }

        activity.requireViewById<ViewPager>(R.id.pagerCardSelection).currentItem = 1
        waitFor { (activity.n0().state.value as PaymentState).reference == "ex1" }
        assertEquals(R.id.navigation_pmp, activity.selectedTab)
    }
}
