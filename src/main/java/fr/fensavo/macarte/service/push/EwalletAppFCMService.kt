package fr.fensavo.macarte.service.push

import protect.runtime.ClassInitializer

import com.cysafen.cbp.messaging.fcm.MessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.push.fcm.AirshipFirebaseIntegration

class EwalletAppFCMService : FirebaseMessagingService() {

    /** Airship's messages are shown as notifications; the others go to the payment SDK. */
    override fun onMessageReceived(message: RemoteMessage) {
        if (AirshipFirebaseIntegration.isAirshipPush(message)) {
            AirshipFirebaseIntegration.processMessageSync(applicationContext, message)
        } else {
            MessagingService.getInstance().handleMessage(applicationContext, message)
        }
    }

    override fun onNewToken(token: String) {
        AirshipFirebaseIntegration.processNewToken(applicationContext, token)
    }

    companion object {
        // This registers the class once on load, before any message or token is handled.
        init {
            ClassInitializer.onInitialize(EwalletAppFCMService::class.java)
        }
    }
}
