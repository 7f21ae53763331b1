package fr.fensavo.macarte.presentation.settings.paymentcards

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import app.card.repository.CardChecker
import app.network.NetworkConfig
import app.vallara.query.WelritecCardRepositoryImpl
import backend.StandInBackend
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.R
import fr.fensavo.macarte.data.model.card.HceCardStatus
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SynchronizeCardsActivityTest {

    private val deviceIdHash = NetworkConfig.deviceIdHash.also { NetworkConfig.deviceIdHash = "sync-test-" + UUID.randomUUID() }

    @After
    fun restoreDevice() {
        NetworkConfig.deviceIdHash = deviceIdHash
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("condition not reached", condition())
    }

    /**
     * A card of the engine turns ready to pay while the device's store knows no card behind it: the
     * app posts the "nouvelle carte" notification, whose "mettre à jour" action opens the cards'
     * synchronisation; it brings the customer's cards into the device's store, then closes.
     */
    @Test
    fun newCardNotificationsUpdateSyncsTheCardsThenCloses() {
        val backend = StandInBackend.ensureStarted()
        // A customer connected on this device.
        val event = EWalletSDK.EventCode.ENRNE
        runBlocking {
            val keypad = (EWalletSDK.authentication.getKeypad(event.name) as SDKResponse.Success).value
            val login = EnrollAuthenticationRequest("12345678901", "1357".map { keypad.sequence.indexOf(it) }.joinToString(";"), bankCode = "13306")
                .apply { keypadId = keypad.keypadId }
            assertTrue(EWalletSDK.authentication.authenticate(event.name, login) is SDKResponse.Success)
            assertTrue(EWalletSDK.otp.sendOtp(event) is SDKResponse.Success)
            assertTrue(EWalletSDK.otp.checkOtp(event, backend.lastOtp(NetworkConfig.deviceIdHash)) is SDKResponse.Success)
        }
        val application = RuntimeEnvironment.getApplication()
        runBlocking { GlobalContext.get().get<CardChecker>().updateCardStatusIfNeeded(null, HceCardStatus.CL_READY, null) }

        val action = shadowOf(application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .allNotifications.last().actions.single()
        assertEquals(application.getString(R.string.generique_mettre_a_jour), action.title.toString())
        val intent = shadowOf(action.actionIntent).savedIntent
        assertEquals(SynchronizeCardsActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(SynchronizeCardsActivity::class.java, intent).setup().get()

        waitFor { activity.isFinishing }
        val stored = runBlocking(Dispatchers.IO) { WelritecCardRepositoryImpl(EWalletApplication.database.eligibleWelritecCardDao).getWelritecCardsOrderedByFavorite() }
        assertEquals(listOf("X0001", "X0002"), stored.map { it.idelex.value })
    }
}
