/*
 * Drops leading zeros after each edit, but only when G() passes and the text is longer than one
 * character. It leaves the zero in place when a comma comes second, as in "0,5".
 */
package app.textwatch

import android.text.Editable
import android.text.TextWatcher

/**
 * Text watcher that removes leading zeros from the entered text.
 */
class LeadingZeroTrimmer() : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (s.G() && s.length > 1 && s[1] != ',') {
            // All leading zeros go, so "007" becomes "7" and "000" becomes empty; clear and append
            // fire the watcher again on the shorter text.
            val trimmed = s.replaceFirst("^0+".toRegex(), "")
            s.clear()
            s.append(trimmed)
        }
    }
}
