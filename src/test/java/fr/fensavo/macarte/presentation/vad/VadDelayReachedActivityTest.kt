/*
 * Launches the delay-reached activity under Robolectric with a merchant name extra, then checks
 * the sentence built from that name and that clicking the close icon finishes the activity.
 */
package fr.fensavo.macarte.presentation.vad

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import fr.fensavo.macarte.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VadDelayReachedActivityTest {

    /** The delay-reached screen names the merchant of the cancelled purchase and closes from its icon. */
    @Test
    fun namesTheMerchantAndClosesFromTheIcon() {
        val context = RuntimeEnvironment.getApplication()
        // The merchant name travels under the "MERCHANT_NAME" extra key; with "Boutique" the
        // expected sentence ends in "site Boutique.".
        val intent = Intent(context, VadDelayReachedActivity::class.java).putExtra("MERCHANT_NAME", "Boutique")
        // setup() drives create, start and resume, so the views exist before they are looked up.
        val activity = Robolectric.buildActivity(VadDelayReachedActivity::class.java, intent).setup().get()

        assertEquals("Recommencez votre achat sur le site Boutique.",
            activity.requireViewById<TextView>(R.id.textViewActionWithDetail).text.toString())
        activity.requireViewById<ImageView>(R.id.imageViewClose).performClick()
        assertTrue(activity.isFinishing)
    }
}
