package app.alerts

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import protect.runtime.ClassInitializer
import fr.fensavo.macarte.data.model.card.AlertType
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout

/**
 * Holds references to a single alert row in the settings screen:
 * its layout, type identifier, title view, toggle switch, and icon.
 */
data class AlertRowViews(
    val layout: FormEditTextLayout,
    val alertType: AlertType,
    val title: TextView?,
    val toggle: SwitchCompat,
    val icon: ImageView
) {
    /**
     * Equality compares the held views, so two rows are equal only when they reference the same
     * views and alert type.
     */
    companion object {
        init {
            ClassInitializer.onInitialize(AlertRowViews::class.java)
        }
    }
}
