/*
 * Supplies Android services as a no-argument function. Kind 0 yields the NotificationManager, and
 * any other kind yields the private "ewallet-shared-preferences" SharedPreferences. Each call
 * looks the service up again, so NotificationHelper wraps it in lazy to fetch it once.
 */
package app.codec

import android.app.NotificationManager
import android.content.Context
import androidx.core.content.ContextCompat
import fr.fensavo.macarte.EWalletApplication

class ServiceProvider (private val kind: Int): () -> Any {
    override fun invoke(): Any {
        return when(kind) {
            0 -> {
                val context = EWalletApplication.getAppContext()
                ContextCompat.getSystemService(context, NotificationManager::class.java) as NotificationManager
            }
            else -> {
                return EWalletApplication.getAppContext()
                    .getSharedPreferences("ewallet-shared-preferences", Context.MODE_PRIVATE)
            }
        }
    }
    companion object {
        val NOTIFICATION_MANAGER = ServiceProvider(0)
        val PREFERENCES = ServiceProvider(1)
    }
}
