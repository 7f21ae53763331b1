package fr.fensavo.macarte

import android.os.Looper
import app.payment2.WalletManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WalletBindingTest {

    /**
     * The application's start binds the payment engine's wallet service that the manifest declares
     * (Android creates it, and it starts the engine): once connected, the app's wallet service
     * reaches the engine and the SDK counts as initialised.
     */
    @Test
    fun applicationStartBindsTheEnginesWalletService() {
        val application = RuntimeEnvironment.getApplication() as EWalletApplication
        assertTrue(shadowOf(application).boundServiceConnections.contains(WalletManager.serviceConnection))
        // What an earlier test left; the connection comes on the main thread.
        WalletManager.walletService = null
        EWalletApplication.isInitialized = false
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(EWalletApplication.isInitialized)
        assertTrue(WalletManager.walletService!!.isReady()!!)
    }
}
