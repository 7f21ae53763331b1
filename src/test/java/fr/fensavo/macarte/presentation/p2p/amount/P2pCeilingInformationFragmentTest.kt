/*
 * Checks the ceilings screen after it is opened from a CeilingInfo extra. The test reads the sent
 * and remaining amounts from three text views and checks that the warning block is hidden. It then
 * clicks the cross and expects the activity to finish.
 */
package fr.fensavo.macarte.presentation.p2p.amount

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.home.ceiling.CeilingActivity
import fr.fensavo.macarte.presentation.p2p.model.CeilingInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class P2pCeilingInformationFragmentTest {

    /**
     * The ceilings screen shows what was sent today and this week from what the ceilings leave,
     * and what can still be sent: the smallest of what is left and of one transfer's ceiling.
     * Its cross closes it.
     */
    @Test
    fun showsWhatWasSentAndWhatIsLeft() {
        // Both flags are false; with this info the test expects the warning layout to stay GONE.
        val info = CeilingInfo(BigDecimal("200"), BigDecimal("700"), false, false)
        // CeilingActivity reads the info from the "P2P_CEILING_INFO" key, so the extra must use
        // exactly this name.
        val intent = Intent(RuntimeEnvironment.getApplication(), CeilingActivity::class.java).putExtra("P2P_CEILING_INFO", info)
        val activity = Robolectric.buildActivity(CeilingActivity::class.java, intent).setup().get()
        // A single idle runs only what is already queued, so idling twenty times also runs work
        // that queued work posts, before the views are read.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle() }

        // The expected amounts use a comma and two decimals, such as "300,00", so the screen's
        // formatting must give that form.
        assertEquals(activity.getString(R.string.p2p_plafond_envoyeAujourdhui, "300,00"),
            activity.requireViewById<TextView>(R.id.textViewSendDaily).text.toString())
        assertEquals(activity.getString(R.string.p2p_plafond_envoyeCetteSemaine, "300,00"),
            activity.requireViewById<TextView>(R.id.textViewSendWeek).text.toString())
        assertEquals(activity.getString(R.string.p2p_plafond_sommeRestante, "200,00"),
            activity.requireViewById<TextView>(R.id.availableAmount).text.toString())
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.warningLinearLayout).visibility)

        // The cross is clicked only after all the text checks, because isFinishing stays true once
        // it is set.
        activity.requireViewById<View>(R.id.buttonCrossP2pCeiling).performClick()
        assertEquals(true, activity.isFinishing)
    }
}
