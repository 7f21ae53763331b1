/*
 * Configures Airship for the app. Subclasses supply one key, one secret and a production flag.
 * Airship calls createAirshipConfigOptions to build the configuration, with the flag choosing the
 * development or production slots. Once ready, it calls onAirshipReady, which adds privacy
 * features and turns on user notifications.
 */
package fr.fensavo.macarte.airship

import app.di.DrawableResources
import android.content.Context
import androidx.core.content.ContextCompat
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.Autopilot
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import com.urbanairship.push.PushManager
import app.dispatch2.Colors

abstract class EWAirshipBaseAutopilot : Autopilot() {
    abstract fun getProductionKey(): String

    abstract fun getProductionSecret(): String

    abstract fun isProductionMode(): Boolean

    /**
     * Airship takeoff.
     */
    final override fun onAirshipReady(airship: UAirship) {
        val privacyManager: PrivacyManager = UAirship.shared().privacyManager
        // These flags are ORed into the features already enabled, so a feature that was on stays
        // on.
        val features = intArrayOf(4, 64, 1)
        val enabledFeatures = privacyManager.enabledFeatures
        privacyManager.setEnabledFeatures(PrivacyManager.combine(*features) or enabledFeatures)

        val pushManager: PushManager = UAirship.shared().pushManager

        // Check if user notifications are already enabled.
        val userNotificationsEnabled = pushManager.userNotificationsEnabled

        // The setter only runs when notifications are off, so an existing setting is left as it
        // is.
        if (!userNotificationsEnabled) {
            pushManager.userNotificationsEnabled = true
        }
    }

    /**
     * Returning false means takeoff waits until the application starts it, rather than happening
     * early.
     */
    final override fun allowEarlyTakeOff(context: Context): Boolean {
        return false
    }

    /**
     * Creates the configuration object.
     *
     * @param context The application context.
     * @return The AirshipConfigOptions instance.
     */
    final override fun createAirshipConfigOptions(context: Context): AirshipConfigOptions {
        val builder = AirshipConfigOptions.Builder()

        // The same key and secret go into the development slots when not in production. Only the
        // slots and log level differ between the branches.
        if (!this.isProductionMode()) {
            builder.setDevelopmentAppKey(this.getProductionKey())
            builder.setDevelopmentAppSecret(this.getProductionSecret())
            builder.setDevelopmentLogLevel(0)
        } else {
            builder.setProductionAppKey(this.getProductionKey())
            builder.setProductionAppSecret(this.getProductionSecret())
            builder.setProductionLogLevel(4)
        }
        builder.setInProduction(this.isProductionMode())
        // Only https URLs pass the allow list.
        builder.setUrlAllowList(arrayOf("https://*"))
        builder.setNotificationIcon(DrawableResources.ic_notification)
        // The accent color is resolved through the given context, so it follows that context's
        // theme.
        builder.setNotificationAccentColor(ContextCompat.getColor(context, Colors.primary))

        return builder.build()
    }
}
