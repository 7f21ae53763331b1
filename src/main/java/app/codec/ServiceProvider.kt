package app.codec

import android.app.NotificationManager
import android.content.Context
import common.ProfileRepositoryImpl
import compat.ColorResolver
import fr.fensavo.macarte.EWalletApplication

class ServiceProvider (private val kind: Int): () -> Any {
    override fun invoke(): Any {
        return when(kind) {
            0 -> {
                val context = EWalletApplication.getAppContext()
                ColorResolver.getSystemService(context, NotificationManager::class.java) as NotificationManager
            }
            else -> {
                return ProfileRepositoryImpl.context!!.applicationContext
                    .getSharedPreferences("ewallet-shared-preferences", Context.MODE_PRIVATE)
            }
        }
    }
    companion object {
        val NOTIFICATION_MANAGER = ServiceProvider(0)
        val PREFERENCES = ServiceProvider(1)
    }
}
