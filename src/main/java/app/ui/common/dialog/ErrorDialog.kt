/*
 * Shows an error in an alert with a title, a message and one close button; with the technical flag
 * set, the message gains a line stamped with the moment show runs, not the moment the dialog was
 * built, as day/month/year and time to the second.
 */
package app.ui.common.dialog

import android.app.Activity
import android.app.AlertDialog
import fr.fensavo.macarteca.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** An error told to the user; with [technicalInformations], the time it happened, for the bank's support. */
class ErrorDialog(
    private val activity: Activity?,
    private val title: String,
    private val reason: String,
    private val technicalInformations: Boolean = false
) {
    fun show() {
        // Without an activity nothing is shown and no error is raised.
        val activity = activity ?: return
        val message = if (technicalInformations) {
            reason + "\n\n" + activity.getString(R.string.erreur_technique_informations,
                SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.FRANCE).format(Date()))
        } else reason
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.generique_fermer, null)
            .show()
    }
}
