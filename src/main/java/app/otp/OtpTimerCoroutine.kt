/*
 * Updates the countdown display from remainingMillis each time tick runs: the card shows the
 * remaining whole seconds, and the subtitle comes back once less than one second is left.
 */
package app.otp

import android.view.View
import app.di.StringResources
import fr.fensavo.macarte.presentation.enrollment.otp.OtpFragment
import kotlin.time.Duration

class OtpTimerCoroutine(private val fragment: OtpFragment) {

    var remainingMillis: Duration = Duration.ZERO
    fun tick() {
        val infinite = remainingMillis.inWholeSeconds
        // Whole seconds truncate, so 900 ms gives 0 and already hides the card.
        if (infinite > 0) {
            with(fragment) {
                binding?.apply {
                    subtitle.visibility = View.GONE
                    card.visibility = View.VISIBLE
                    card.text = fragment.getString(
                        StringResources.enrolement_otp_timer,
                        remainingMillis.inWholeSeconds,
                    )
                }
            }
        } else {
            with(fragment) {
                binding?.apply {
                    card.visibility = View.GONE
                    subtitle.visibility = View.VISIBLE
                }
            }
        }
    }
}
