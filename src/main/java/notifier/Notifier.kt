package notifier

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.di.DrawableResources
import app.nfc.support.createActivityPendingIntent
import fr.fensavo.macarte.R
import java.util.concurrent.atomic.AtomicInteger

/** The channel of the notifications that the app posts itself (PMP and card state). */
private const val CHANNEL_ID = "ewallet"

private val nextNotificationId = AtomicInteger(1)

/**
 * Posts one notification with the title and content given; tapping it opens targetActivity when
 * one is given, and each action adds a button. Every call posts a new notification.
 */
fun NotificationManager.postNotification(
    title: String,
    content: String,
    context: Context,
    targetActivity: Intent? = null,
    vararg actions: NotificationCompat.Action,
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getNotificationChannel(CHANNEL_ID) == null) {
        createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
        )
    }
    val builder = NotificationCompat.Builder(context, CHANNEL_ID)
        .setSmallIcon(DrawableResources.ic_notification)
        .setContentTitle(title)
        .setContentText(content)
        .setStyle(NotificationCompat.BigTextStyle().bigText(content))
        .setAutoCancel(true)
    targetActivity?.let { builder.setContentIntent(createActivityPendingIntent(context, 0, it)) }
    actions.forEach { builder.addAction(it) }
    notify(nextNotificationId.getAndIncrement(), builder.build())
}
