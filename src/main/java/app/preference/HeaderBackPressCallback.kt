package app.preference

import androidx.preference.PreferenceHeaderFragmentCompat
import app.fetch.ToggleCallback
import app.layout.SettingsView
import app.layout.SettingsViewListener

/**
 * Enabled callback that registers itself with the caller's [SettingsView] and closes that
 * view when triggered.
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
}
