package fr.fensavo.macarte.service.hce

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import app.payment2.WalletManager
import com.cysafen.cbp.generic.broadcast.Event
import com.cysafen.cbp.generic.broadcast.EventParameter
import com.cysafen.cbp.wallet.common.model.CvmType
import core.Store
import fr.fensavo.macarte.presentation.pmp.views.auto.PmpAutoActivity
import fr.fensavo.macarte.presentation.vad.VadActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HceReceiverTest {

    private val application = RuntimeEnvironment.getApplication()

    @Before
    fun startEngine() {
        // The app's start binds the engine, whose start gives Store the application's context.
        shadowOf(Looper.getMainLooper()).idle()
        // What earlier tests' screens leave: an automatic payment marked as running, and payment-code
        // screens that observe pinData and ask the bound wallet service for their keypad's challenge.
        PmpAutoActivity.isAutoMode = false
        WalletManager.walletService = null
    }

    /** Broadcasts [event] as the engine's Store sends it: its action, within the app's package, the event under TYPE. */
    private fun sendEngineEvent(event: Event, extras: Intent.() -> Unit = {}) {
        val intent = Intent(Store.getActionName(Store.getInstance())).setPackage(application.packageName)
            .putExtra(EventParameter.TYPE.name, event as Parcelable).apply(extras)
        application.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The manifest's receiver opens the automatic payment for the terminal's request for a CVM. */
    @Test
    fun authenticationRequiredOpensTheAutomaticPayment() {
        sendEngineEvent(Event.AUTHENTICATION_REQUIRED)
        assertEquals(PmpAutoActivity::class.java.name, shadowOf(application).nextStartedActivity.component!!.className)
    }

    /** A remote purchase waiting for confirmation posts a notification whose tap opens VAD on that transaction. */
    @Test
    fun pendingRemotePurchasePostsTheVadNotification() {
        sendEngineEvent(Event.ONLINE_PENDING_TRANSACTIONS_AVAILABLE) { putExtra(EventParameter.TRANSACTION_ID.name, "tx-1") }
        val notifications = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val tap = shadowOf(shadowOf(notifications).allNotifications.last().contentIntent).savedIntent
        assertEquals(VadActivity::class.java.name, tap.component!!.className)
        assertEquals("tx-1", tap.getStringExtra("transaction"))
    }

    /** The engine's request for the mobile PIN reaches the payment-code step through pinData. */
    @Test
    fun cvmSettingRequiredAsksForTheMobilePin() {
        sendEngineEvent(Event.CVM_SETTING_REQUIRED) {
            putParcelableArrayListExtra(EventParameter.CVM_TO_PROVIDE.name, arrayListOf<Parcelable>(CvmType.MOBILE_PIN))
        }
        assertEquals(true, WalletManager.pinData.value)
    }
}
