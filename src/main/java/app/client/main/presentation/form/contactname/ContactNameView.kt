package app.client.main.presentation.form.contactname

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** A screen that takes a contact's name, and whose submit button follows what was typed. */
interface ContactNameView {
    fun disableSubmitButton()
    fun updateSubmitButton()
}

/** Each change of a name field checks the submit button again. */
class ContactNameTextWatcher(private val view: ContactNameView) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) = view.updateSubmitButton()
}

/** Keeps a name field within [MAX_LENGTH] characters. */
class CharacterCounterWatcher(private val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        if (editable.length > MAX_LENGTH) editable.delete(MAX_LENGTH, editable.length)
    }

    companion object {
        const val MAX_LENGTH = 35
    }
}
