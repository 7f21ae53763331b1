/*
 * A one-argument callback that keeps an AlertThresholdsActivity and an index fixed when the
 * callback is created.
 */
package app.alerts

import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.settings.AlertThresholdsActivity

class AlertThresholdSelectionLambda(val activity: AlertThresholdsActivity, val index: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?) = TODO()

    companion object {
        init {
            ClassInitializer.onInitialize(AlertThresholdSelectionLambda::class.java)
        }
    }
}
