/*
 * Updates a character counter each time a field is edited.
 */
package app.macarte.core.presentation.widget.text

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import fr.fensavo.macarteca.R

/** Shows how many characters [editText] holds in the screen's counter (textViewNumberChar), where it has one. */
class CharacterCounterWatcher(private val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        // Searches the window's view tree from rootView on each change and does nothing if no
        // counter is found; the length, for example 12 for twelve characters, is passed as text
        // into the p2p_motif_text_decompte string.
        editText.rootView.findViewById<TextView>(R.id.textViewNumberChar)?.text =
            editText.resources.getString(R.string.p2p_motif_text_decompte, editable.length.toString())
    }
}
