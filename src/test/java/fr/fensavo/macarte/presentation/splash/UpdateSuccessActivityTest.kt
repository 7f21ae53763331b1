/*
 * Advances the main looper's clock to check that UpdateSuccessActivity is still open at 2900 ms
 * and has finished by 3100 ms, so its self-closing delay falls between the two.
 */
package fr.fensavo.macarte.presentation.splash

import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UpdateSuccessActivityTest {

    /** The success screen of the payment-code update plays its animation, then closes by itself. */
    @Test
    fun successScreenClosesAfterItsAnimation() {
        val activity = Robolectric.buildActivity(UpdateSuccessActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertFalse(activity.isFinishing)

        // 200 ms more brings the clock to 3100 ms in total, past the point where the screen closes
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(activity.isFinishing)
    }
}
