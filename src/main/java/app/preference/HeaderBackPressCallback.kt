package app.preference

import android.view.View
import androidx.preference.PreferenceHeaderFragmentCompat
import app.fetch.ToggleCallback
import app.layout.SettingsView
import app.layout.SettingsViewListener

/**
 * Enabled callback that registers itself with the caller's [SettingsView] and closes that
 * view when triggered; it is enabled again when the view's pane opens and disabled when it closes.
 */
class HeaderBackPressCallback(
    @JvmField val caller: PreferenceHeaderFragmentCompat,
) : ToggleCallback(true),
    SettingsViewListener {
    /**
     * Registration happens in the constructor, so caller's view must already exist or requireView
     * throws.
     */
    init {
        (caller.requireView() as SettingsView).listeners.add(this)
    }

    /**
     * The cast throws if caller's view is not a SettingsView.
     */
    override fun handleBackPressed() = (caller.requireView() as SettingsView).close()

    override fun onPanelOpened(panel: View) {
        isEnabled = true
    }

    override fun onPanelClosed(panel: View) {
        isEnabled = false
    }
}
