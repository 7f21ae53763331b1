package app.core2

// SwitchingTextWatcher as the first commit had it, with all its kinds. The built class keeps
// kinds 4 and 5; the others name classes that exist nowhere here (README, merged classes).
// This file stays out of the build.

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.SearchView
import app.binding.RatingState
import app.channel.select.TextField
import app.channel.select.TextSink
import app.di.StringResources
import app.dispatch2.Colors
import com.google.android.material.textfield.TextInputLayout
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout
import fr.fensavo.macarte.presentation.home.RatingUIDialogFragment
import H.c_2
import H.g_2

/**
 * Text watcher shared by several widgets; [type] selects how [target] reacts to edits.
 */
class SwitchingTextWatcherOtherKinds(
    @JvmField val type: Int,
    @JvmField val target: Any?
) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        /* no-op */
    }

    /**
     * Only type 0 and types above 4 act here. Types 1 to 4 are handled in afterTextChanged.
     */
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (type) {
            0 -> { // SearchView query text
                val searchView = target as SearchView
                // The query is stored first, so emptiness and later refreshes see the new text.
                searchView.l2 = searchView.x.text
                val isEmpty = TextUtils.isEmpty(searchView.l2)
                searchView.w(!isEmpty)
                // 8 is View.GONE and 0 is View.VISIBLE. E stays gone unless the branch below shows
                // it.
                var visibility = 8
                if (searchView.k2 && !searchView.d2 && isEmpty) {
                    searchView.C.visibility = 8
                    visibility = 0
                }
                searchView.E.visibility = visibility
                searchView.s()
                searchView.v()
                // Throws NullPointerException when charSequence is null. The string itself is
                // discarded.
                charSequence!!.toString()
                searchView.javaClass
            }
            1, 2, 3, 4 -> {
            }
            else -> { // RatingUIDialogFragment comment counter
                // Runs only on a net length change. Typing one character gives before 0 and count
                // 1. Replacing one character with one skips the update.
                if (before != count) {
                    val fragment = target as RatingUIDialogFragment
                    val ratingState: RatingState? = fragment.binding
                    if (ratingState != null) {
                        // The length is read from the field, not from charSequence.
                        val length = (ratingState.commentInput as FormEditTextLayout).text.length
                        // Formats the current length against the fixed limit "140", for example
                        // "37" and "140".
                        val string = fragment.resources.getString(
                            StringResources.rating_newdesign_comment_decompte,
                            length.toString(),
                            "140"
                        )
                        val counter = ratingState.commentCounter
                        counter.text = string
                        val context = fragment.requireContext()
                        // Error colour appears only at exactly 140. Every other length, including
                        // above 140, uses text_major.
                        if (length == 140) {
                            g_2.a
                            counter.setTextColor(c_2.a(context, Colors.error))
                        } else {
                            g_2.a
                            counter.setTextColor(c_2.a(context, Colors.text_major))
                        }
                    }
                }
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (type) {
            1 -> { // TextInputLayout label, counter and placeholder
                val textInputLayout = target as TextInputLayout
                textInputLayout.t(!textInputLayout.K2, false)
                if (textInputLayout.s) {
                    textInputLayout.n(editable)
                }
                if (textInputLayout.A) {
                    textInputLayout.u(editable)
                }
            }
            // Throws NullPointerException when editable is null.
            2 -> {
                val textSink = target as TextSink
                val text = editable!!.toString()
                (textSink as TextField).onTextChanged(text)
            }
            3 -> { // FormCustomCode: rejects input that does not match its regex
                if (editable != null) {
                    val formCustomCode = target as FormCustomCode
                    formCustomCode.inputRegex?.let {
                        // Empty text always passes. clear() edits the Editable, so this watcher
                        // runs again with empty text, and that text reaches onTextChanged.
                        if (editable.isNotEmpty() && !it.matches(editable.toString())) {
                            editable.clear()
                        } else {
                            FormCustomCode.onTextChanged(formCustomCode, editable)
                        }
                    } ?: FormCustomCode.onTextChanged(formCustomCode, editable)
                }
            }
            4 -> { // FormEditTextLayout: clear button shown only while focused with text
                val formEditTextLayout = target as FormEditTextLayout
                // The error is cleared on every edit, whatever the button state.
                formEditTextLayout.clearError()
                if (editable != null && editable.isNotEmpty() && formEditTextLayout.binding.editText.hasFocus()) {
                    formEditTextLayout.viewBinding.clearButton.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the button's space reserved.
                    formEditTextLayout.viewBinding.clearButton.visibility = View.INVISIBLE
                }
            }
        }
    }
}
