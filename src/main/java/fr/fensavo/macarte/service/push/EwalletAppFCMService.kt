/*
 * Receives Firebase messages and tokens. Airship pushes and every new token go to Airship. Any
 * other message is forwarded as an intent to the payment SDK's receiver class.
 */
package fr.fensavo.macarte.service.push

import protect.runtime.ClassInitializer

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.push.fcm.AirshipFirebaseIntegration

class EwalletAppFCMService : FirebaseMessagingService() {

    /**
     * Airship's messages are shown as notifications; the others are handed on to the payment SDK's
     * messaging service, as Firebase delivers them.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        if (AirshipFirebaseIntegration.isAirshipPush(message)) {
            AirshipFirebaseIntegration.processMessageSync(applicationContext, message)
        } else {
            val intent = Intent(ACTION_RECEIVE).setClassName(this, PAYMENT_SDK_MESSAGING_SERVICE)
            // Each data entry is copied as a string extra under its own key, so the receiver gets
            // the same key-value map.
            message.data.forEach { (key, value) -> intent.putExtra(key, value) }
            startService(intent)
        }
    }

    override fun onNewToken(token: String) {
        // Here the new token is handed only to Airship; it is not forwarded to the payment SDK.
        AirshipFirebaseIntegration.processNewToken(applicationContext, token)
    }

    companion object {
        private const val PAYMENT_SDK_MESSAGING_SERVICE = "com.cysafen.cbp.messaging.fcm.receiver.FirebaseBroadcastReceiver"

        init {
            ClassInitializer.onInitialize(EwalletAppFCMService::class.java)
        }
    }
}
