/*
 * Posts system notifications through a lazily obtained NotificationManager and runs the pipeline
 * that turns values sent to events into biometric alerts. The first access to the object launches
 * an IO coroutine. That coroutine reads the channel through throttledFlowCoroutine with a 5,000 ms
 * argument and hands each resulting value to BiometricAlertCollector. The show methods differ in
 * what they attach: an optional action button, or an explicit Intent for a given activity, which
 * is SplashActivity in the splash variant.
 */
package app.codec

import kotlinx.coroutines.Dispatchers
import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import app.nfc.support.createActivityPendingIntent
import app.nfc.support.throttledFlowCoroutine
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.presentation.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import notifier.postNotification
import kotlin.reflect.KClass

object NotificationHelper {
    /**
     * A default Channel is rendezvous, so the send in enableFlag suspends until the coroutine
     * started in init takes the value.
     */
    val events = Channel<Boolean>()
    val notificationManager = lazy(ServiceProvider.NOTIFICATION_MANAGER)

    init {
        CoroutineScope(Dispatchers.IO).launch {
            @Suppress("UNCHECKED_CAST")
            flow<Any> { throttledFlowCoroutine(events.receiveAsFlow() as Flow<Any>, 5_000L, this) }
                .collect { BiometricAlertCollector.emit(it as Boolean) }
        }
    }
    fun showNotification(
        title: String,
        message: String,
        actionTitle: String?,
        targetActivity: Intent?
    ) {
        val context = EWalletApplication.getAppContext()
        // The action button is added only when both actionTitle and targetActivity are non-null.
        // Otherwise an empty array is spread into postNotification.
        val actions = actionTitle?.let { action ->
            targetActivity?.let {
                arrayOf(
                    NotificationCompat.Action(
                        null as IconCompat?,
                        action,
                        createActivityPendingIntent(context, 0, it)
                    )
                )
            }
        }
        (notificationManager.value as NotificationManager).postNotification(
            title = title,
            content = message,
            context = context,
            actions = *(actions ?: arrayOf())
        )
    }

    fun showActivityNotification(title: String, message: String, activity: KClass<*>) {
        val context = EWalletApplication.getAppContext()
        (notificationManager.value as NotificationManager).postNotification(
            title = title,
            content = message,
            context = EWalletApplication.getAppContext(),
            targetActivity = Intent(context, activity.java),
        )
    }

    fun showSplashNotification(title: String, message: String) {
        showActivityNotification(title, message, SplashActivity::class)
    }
}
