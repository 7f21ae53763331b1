package app.codec

import kotlinx.coroutines.Dispatchers
import analytics.AnalyticsTracker
import android.app.NotificationManager
import android.content.Intent
import app.async.ChannelFactory
import app.nfc.support.ThrottledFlowCoroutine
import app.nfc.support.createActivityPendingIntent
import flow.CoroutineFlow
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.presentation.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import notification.NotificationAction
import notifier.postNotification
import kotlin.reflect.KClass

object NotificationHelper {
    val events = ChannelFactory.create<Boolean>()
    val notificationManager = lazy(ServiceProvider.NOTIFICATION_MANAGER)

    init {
        CoroutineScope(Dispatchers.IO).launch {
            CoroutineFlow(ThrottledFlowCoroutine(5_000L, null, AnalyticsTracker.asFlow(events)))
                .collect(BiometricAlertCollector)
        }
    }
    fun showNotification(
        title: String,
        message: String,
        actionTitle: String?,
        targetActivity: Intent?
    ) {
        val context = EWalletApplication.getAppContext()
        val actions = actionTitle?.let { action ->
            targetActivity?.let {
                arrayOf(
                    NotificationAction(
                        null,
                        action,
                        context.createActivityPendingIntent(0, targetActivity)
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
