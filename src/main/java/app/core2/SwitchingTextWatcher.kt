package app.core2

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import app.binding.RatingState
import app.di.StringResources
import app.dispatch2.Colors
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout
import fr.fensavo.macarte.presentation.home.RatingUIDialogFragment

/**
 * Text watcher shared by several widgets; [type] selects how [target] reacts to edits.
 * Kind 4 is FormEditTextLayout's (it also showed a clear button, which this version's layout does
 * not have) and 5 the new rating dialog's comment counter. Kinds 0 to 2 were
 * the watchers of appcompat's SearchView, material's TextInputLayout and Airship's text input,
 * whose own classes stay out of the build; kind 3 was FormCustomCode's in another form than the
 * one built (its own watcher hands each edit to FormCustomCode.onTextChanged).
 */
class SwitchingTextWatcher(
    @JvmField val type: Int,
    @JvmField val target: Any?
) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        /* no-op */
    }

    /**
     * Only types above 4 act here. Type 4 is handled in afterTextChanged.
     */
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (type) {
            4 -> {
            }
            else -> { // RatingUIDialogFragment comment counter
                // Runs only on a net length change. Typing one character gives before 0 and count
                // 1. Replacing one character with one skips the update.
                if (before != count) {
                    val fragment = target as RatingUIDialogFragment
                    val ratingState: RatingState? = fragment.ratingBinding
                    if (ratingState != null) {
                        // The length is read from the field, not from charSequence.
                        val length = ratingState.commentInput!!.text.length
                        // Formats the current length against the fixed limit "140", for example
                        // "37" and "140".
                        val string = fragment.resources.getString(
                            StringResources.rating_newdesign_comment_decompte,
                            length.toString(),
                            "140"
                        )
                        val counter = ratingState.commentCounter!!
                        counter.text = string
                        val context = fragment.requireContext()
                        // Error colour appears only at exactly 140. Every other length, including
                        // above 140, uses text_major.
                        if (length == 140) {
                            counter.setTextColor(ContextCompat.getColor(context, Colors.error))
                        } else {
                            counter.setTextColor(ContextCompat.getColor(context, Colors.text_major))
                        }
                    }
                }
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (type) {
            4 -> { // FormEditTextLayout
                val formEditTextLayout = target as FormEditTextLayout
                // The error is cleared on every edit.
                formEditTextLayout.clearError()
            }
        }
    }
}
