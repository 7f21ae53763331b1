package fr.fensavo.macarte.presentation.p2p.finalization

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.macarte.core.data.p2p.P2pRepository
import app.macarte.core.data.p2p.model.P2pTransaction
import app.macarte.core.domain.card.model.CardInfo
import app.payment.TransactionStatus
import backend.StandInBackend
import fr.fensavo.macarte.R
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class P2pFinalizationActivityTest {

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * A transfer created on the backend is paid from the chosen card's account when the screen
     * opens: the backend accepts it, and the screen leaves its pending state for the sent one.
     */
    @Test
    fun paysTheCreatedTransferAndShowsItSent() {
        StandInBackend.ensureStarted()
        val repository = P2pRepository()
        val transaction = runBlocking {
            val keypad = (EWalletSDK.authentication.getKeypad("ENRNE") as SDKResponse.Success).value
            val login = EnrollAuthenticationRequest("12345678901", "1357".map { keypad.sequence.indexOf(it) }.joinToString(";"), bankCode = "13306")
                .apply { keypadId = keypad.keypadId }
            assertTrue(EWalletSDK.authentication.authenticate("ENRNE", login) is SDKResponse.Success)
            (repository.createTransaction("Autre Client", null, "0611111111", 2500, "Courses", true) as SDKResponse.Success).value
        }
        val card = CardInfo("CB001", "497010xxxxxx1234", "Visa Classic", "ACB001")

        val intent = Intent(RuntimeEnvironment.getApplication(), P2pFinalizationActivity::class.java)
            .putExtra("transaction", transaction).putExtra("card", card).putExtra("reason", "Courses")
        // A swipe down while the payment is pending (here with no card, so it stays pending) leaves the screen open.
        val pending = Robolectric.buildActivity(P2pFinalizationActivity::class.java, Intent(intent).apply { removeExtra("card") }).setup().get()
        pending.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 400f, 0))
        pending.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100f, 600f, 0))
        assertFalse(pending.isFinishing)
        val activity = Robolectric.buildActivity(P2pFinalizationActivity::class.java, intent).setup().get()
        assertEquals(activity.getString(R.string.p2p_envoiEnCours), activity.requireViewById<TextView>(R.id.textViewTitle).text.toString())
        waitFor { activity.requireViewById<ImageView>(R.id.imageViewClose).visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, activity.requireViewById<ImageView>(R.id.imageViewClose).visibility)
        assertEquals("", activity.requireViewById<TextView>(R.id.textViewReason).text.toString())
        assertEquals(TransactionStatus.ACCEPTED, (runBlocking { repository.getStatus(transaction.transactionId) } as SDKResponse.Success).value)
        activity.requireViewById<ImageView>(R.id.imageViewClose).performClick()
        assertTrue(activity.isFinishing)
    }
}
