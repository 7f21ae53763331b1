/*
 * Restricts edited text to ASCII letters, digits, spaces and a few punctuation marks. After each
 * change it strips diacritics, writes the cleaned text back when it differs and records it; if the
 * cleaned text still holds a disallowed character, the whole field reverts to the last accepted
 * text. The before and on callbacks only log.
 */
package app.textwatch

import android.util.Log
import android.text.Editable
import android.text.TextWatcher
import java.text.Normalizer
import strings.AccentStripper

class IsoTextFilter : TextWatcher {
    /**
     * Null until the first accepted edit, so a rejected first edit empties the field.
     */
    var lastValidText: String? = null
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        Log.v(this.javaClass.simpleName, "ISO beforeTextChanged s=$s, start=$start, count=$count, after=$after")
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        Log.v(this.javaClass.simpleName, "ISO onTextChanged s=$s, start=$start, before=$before, count=$count")
    }

    /**
     * Replacing the Editable fires this watcher again; the second pass sees text equal to its
     * cleaned form, so the inequality check stops the recursion.
     */
    override fun afterTextChanged(textEditable: Editable) {
        val normalized = removeDiacritic(textEditable.toString())
        if (normalized matches ALLOWED_PATTERN) {
            if (normalized != textEditable.toString()) {
                textEditable.replace(0, textEditable.length, normalized)
            }
            lastValidText = normalized
        } else {
            textEditable.replace(0, textEditable.length, lastValidText ?: "")
        }
    }

    companion object {
        val ALLOWED_PATTERN = "[a-zA-Z0-9/\\-?:().,'+ ]*".toRegex()
        private val INVALID_PATTERN = "[^a-zA-Z0-9/\\-?:().,'+ ]".toRegex()

     private fun removeDiacritic(input: String):

        String {
        var result = input
        // Преобразуем строку
        val stringBuilder: StringBuilder = StringBuilder(Normalizer.normalize(result, Normalizer.Form.NFD))
        for (i in stringBuilder.indices) {
            if (stringBuilder[i] == '\u0141') {
                stringBuilder.setCharAt(i, 'L')
            } else if (stringBuilder[i] == '\u0142') {
                stringBuilder.setCharAt(i, 'l')
            }
        }
        result = AccentStripper.accentPattern.matcher(stringBuilder).replaceAll("")
         return result
     }
    }
}
