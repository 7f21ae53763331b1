package fr.fensavo.macarte.airship

import C4.A_2
import C4.C_2
import C4.c_2
import F5.h_2
import app.di.DrawableResources
import android.content.Context
import app.fetch.b_2
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.Autopilot
import com.urbanairship.UAirship
import app.dispatch2.Colors
import java.util.Arrays

abstract class EWAirshipBaseAutopilot : Autopilot() {
    abstract fun getProductionKey(): String

    abstract fun getProductionSecret(): String

    abstract fun isProductionMode(): Boolean

    /**
     * Airship takeoff.
     */
    final override fun a(airship: UAirship) {
        val privacyManager: C_2 = UAirship.j().s
        val features = intArrayOf(4, 64, 1)
        val enabledFeatures = privacyManager.d
        privacyManager.e(C_2.b(*features) or enabledFeatures)

        val pushManager: h_2 = UAirship.j().h

        // Check if user notifications are already enabled.
        val userNotificationsEnabled = pushManager.l.b(
            "com.urbanairship.push.USER_NOTIFICATIONS_ENABLED",
            false
        )

        if (!userNotificationsEnabled) {
            val preferenceDataStore: A_2 = pushManager.l
            preferenceDataStore.n("com.urbanairship.push.USER_NOTIFICATIONS_ENABLED", true)
            preferenceDataStore.n("com.urbanairship.push.REQUEST_PERMISSION_KEY", true)
            val channel = pushManager.w

            pushManager.h(b_2(25, channel))
            pushManager.q()
        }
    }

    final override fun b(context: Context): Boolean {
        return false
    }

    /**
     * Creates the configuration object.
     *
     * @param context The application context.
     * @return The AirshipConfigOptions instance.
     */
    final override fun e(context: Context): AirshipConfigOptions {
        val builder = c_2()

        if (!this.isProductionMode()) {
            builder.e = this.getProductionKey()
            builder.f = this.getProductionSecret()
            builder.s = 0
        } else {
            builder.c = this.getProductionKey()
            builder.d = this.getProductionSecret()
            builder.t = 4
        }
        builder.p = this.isProductionMode()
        builder.H = ""
        builder.k = Arrays.asList("https://*")
        builder.o = true
        builder.y = DrawableResources.ic_notification
        builder.A = H.c_2.a(context, Colors.primary)

        return builder.b()
    }
}
