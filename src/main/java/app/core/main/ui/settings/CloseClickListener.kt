package app.core.main.ui.settings

import android.view.View
import fr.fensavo.macarte.presentation.settings.GDPRActivity

/**
 * The GDPR screen's close button: closes the screen.
 */
class CloseClickListener(private val activity: GDPRActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.closeScreen()
    }
}
