package fr.fensavo.macarte.presentation.vts

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.vts.MigrationStep
import app.vts.ProfileSettingsViewModel
import backend.StandInBackend
import fr.fensavo.macarte.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VtsActivityTest {

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("condition not reached", condition())
    }

    /**
     * The migration screen opened as the start opens it asks for the migration; its button runs it,
     * which stops where the payment engine must take the cards (not in the app yet): the error is
     * shown and the button can be pressed again. The later link closes the screen.
     */
    @Test
    fun asksForTheMigrationAndStopsAtTheEngine() {
        StandInBackend.ensureStarted()
        val intent = Intent(RuntimeEnvironment.getApplication(), VtsActivity::class.java)
        val activity = Robolectric.buildActivity(VtsActivity::class.java, intent).setup().get()
        val binding = activity.binding

        assertEquals(activity.getString(R.string.vts_migration_title), binding.vtsMigrationTitle.text.toString())
        assertEquals(0, binding.switcher.displayedChild)

        binding.buttonAction.performClick()
        val viewModel = activity.viewModel.value as ProfileSettingsViewModel
        waitFor { viewModel.uiState.value.uiState == MigrationStep.Error && ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.vts_descErreurInscription), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(binding.buttonAction.isEnabled)

        binding.laterLink.performClick()
        assertTrue(activity.isFinishing)
    }
}
