package fr.fensavo.macarte.service.push

import protect.runtime.ClassInitializer

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class EwalletAppFCMService : FirebaseMessagingService() {

    external override fun onMessageReceived(message: RemoteMessage)

    external override fun onNewToken(token: String)

    companion object {
        // This registers the class once on load, before any message or token is handled.
        init {
            ClassInitializer.onInitialize(EwalletAppFCMService::class.java)
        }
    }
}
