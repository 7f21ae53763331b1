package app.ewallet.calls

import android.app.Activity
import android.os.Looper
import app.enrollment3.EndEnrollmentRepositoryImpl
import app.network.NetworkConfig
import app.result.CardsSuccess
import backend.StandInBackend
import fr.fensavo.macarte.presentation.error.ErrorActivity
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.FavoriteCard
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import gca.caps.ewallet.sdk.model.wallet.card.EligibleCardsResponse
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import prefs.ApiKind
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

@RunWith(RobolectricTestRunner::class)
class SdkRequestsTest {

    /**
     * A wallet call made before the customer logged in comes back USER_NOT_AUTHENTICATED; the
     * chain opens the connection screen over the current screen, and once the customer has logged
     * in there and the screen answers OK, the call runs again and reads the backend's cards.
     */
    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun aCallThatNeedsTheCustomerAsksForTheConnectionThenRunsAgain() {
        StandInBackend.ensureStarted()
        // The customer's session has expired (an earlier test may have logged in).
        NetworkConfig.appHelper.f(ApiKind.EWALLET, 0L, "")
        val screen = Robolectric.buildActivity(ErrorActivity::class.java).setup().get()
        val call = GlobalScope.async(Dispatchers.IO) {
            WalletService().callWithRetry(listOf(SdkErrorType.MISSING_BAM), EligibleCardsRequestAction(EWalletSDK.EventCode.HOME))
        }

        var opened: ShadowActivity.IntentForResult? = null
        val deadline = System.currentTimeMillis() + 15_000
        while (opened == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            opened = shadowOf(screen).nextStartedActivityForResult ?: run { Thread.sleep(50); null }
        }
        assertNotNull(opened)
        assertEquals("fr.fensavo.macarte.presentation.connection.ConnectionActivity", opened!!.intent.component?.className)

        runBlocking {
            val event = EWalletSDK.EventCode.LAUNCH
            val keypad = (EWalletSDK.authentication.getKeypad(event.name) as SDKResponse.Success).value
            val positions = "1357".map { keypad.sequence.indexOf(it) }.joinToString(";")
            EWalletSDK.authentication.authenticate(event.name,
                EnrollAuthenticationRequest("12345678901", positions, bankCode = "13306").apply { keypadId = keypad.keypadId })
        }
        shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, null)

        while (!call.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val cards = runBlocking { call.await() } as SDKResponse.Success<EligibleCardsResponse>
        assertEquals(2, cards.value.eligibleCards.size)
    }

    /**
     * The favourite card that the end of the enrolment sends with the contactless update is the
     * one that the wallet's cards mark as favourite afterwards.
     */
    @Test
    fun theFavouriteCardSentWithTheContactlessUpdateIsTheWalletsFavourite() = runBlocking {
        StandInBackend.ensureStarted()
        val event = EWalletSDK.EventCode.ENRNE
        val keypad = (EWalletSDK.authentication.getKeypad(event.name) as SDKResponse.Success).value
        EWalletSDK.authentication.authenticate(event.name, EnrollAuthenticationRequest("12345678901",
            "1357".map { keypad.sequence.indexOf(it) }.joinToString(";"), bankCode = "13306").apply { keypadId = keypad.keypadId })

        val sent = EndEnrollmentRepositoryImpl().updateContactless("client@example.org", FavoriteCard("CB002", "X0002"), "hce-1", 0)
        assertEquals(CardsSuccess(Unit), sent)
        val cards = (EWalletSDK.wallet.getEligibleCards(event) as SDKResponse.Success).value.eligibleCards
        assertEquals(listOf("CB002"), cards.filter { it.isFavoriteCard }.map { it.idelco })
    }
}
