/*
 * Reacts to Boolean events. On true it posts a notification that opens PmpActivity, with a title
 * and message read from string resources, and then vibrates the device. On false it does nothing.
 * NotificationHelper feeds it from its event channel.
 */
package app.codec

import app.di.StringResources
import app.nfc.support.vibrateDevice
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.presentation.pmp.PmpActivity
import kotlinx.coroutines.flow.FlowCollector

object BiometricAlertCollector : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value == true) {
            val context = EWalletApplication.getAppContext()
            NotificationHelper.showActivityNotification(
                context.getString(StringResources.pmp_bio_condition_not_met_titre),
                context.getString(StringResources.pmp_bio_condition_not_met_message),
                PmpActivity::class
            )
            context.vibrateDevice()
        }
    }
}
