/*
 * Creates EwalletAppFCMService under Robolectric and feeds it three intents through
 * onStartCommand, shaped as Firebase delivers them: an Airship-formatted push, a message with a
 * plain "payment" extra, and a new token. Each step checks a different outlet: the posted
 * notifications, the next service started from the application context, and the push token
 * UAirship holds.
 */
package fr.fensavo.macarte.service.push

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.urbanairship.UAirship
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EwalletAppFCMServiceTest {

    /**
     * A push delivered to the app's messaging service is shown as a notification, another message is
     * handed on to the payment SDK, and a new token reaches Airship.
     */
    @Test
    fun airshipPushIsShownOtherMessagesGoToTheSdkAndTokenIsKept() {
        val context = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(EwalletAppFCMService::class.java).create().get()

        // The extras use Airship's push keys, and the ALERT text becomes the notification body
        // checked below; the trailing 0 and 1 are the flags and the start id.
        service.onStartCommand(
            Intent(FirebaseMessagingService.ACTION_RECEIVE)
                .putExtra("com.urbanairship.push.PUSH_ID", "send-1")
                .putExtra("com.urbanairship.push.ALERT", "Votre carte est prête")
                .putExtra("com.urbanairship.title", "Ma carte"),
            0, 1
        )
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(listOf("Votre carte est prête"), notifications.map { it.extras.getString(Notification.EXTRA_TEXT) })

        service.onStartCommand(Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("payment", "data"), 0, 2)
        // The message that is not from Airship must be forwarded as a service start to the
        // receiver class named below, with its extras kept.
        val handedOn = shadowOf(context).nextStartedService
        assertEquals("com.cysafen.cbp.messaging.fcm.receiver.FirebaseBroadcastReceiver", handedOn.component!!.className)
        assertEquals("data", handedOn.getStringExtra("payment"))

        service.onStartCommand(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "token-1"), 0, 3)
        assertEquals("token-1", UAirship.shared().pushManager.pushToken)
    }
}
