/*
 * Handles the reason step of a transfer. A text watcher keeps what is typed in a ReasonViewModel
 * fetched through the activity, suggestion chips fill the field, the keyboard's Done closes it,
 * and an info link opens a dialog. The listeners fetch view models through requireActivity, so
 * they all reach the activity's ReasonViewModel instance. The add button reads the reason back
 * from it, trims it and dispatches it to P2pViewModel as a ReasonEntered action.
 */
package app.macarte.core.presentation.p2p.reason

import android.app.AlertDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.macarte.core.databinding.ReasonBinding
import com.google.android.material.chip.Chip
import fr.fensavo.macarte.presentation.p2p.P2pAction
import fr.fensavo.macarte.presentation.p2p.P2pViewModel
import fr.fensavo.macarteca.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** The reason of the transfer, as typed or picked among the suggestions. */
class ReasonViewModel : ViewModel() {
    /**
     * Starts empty rather than null, though the reader in AddReasonClickListener still guards with
     * orEmpty.
     */
    val reason = MutableLiveData("")
}

/** Keeps the typed reason. */
class ReasonTextWatcher(private val fragment: Fragment, private val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        // Runs after every edit, including a setText from a chip; requireActivity throws
        // IllegalStateException if the fragment is no longer attached.
        fragment.requireActivity().getViewModel<ReasonViewModel>().reason.value = editable.toString()
    }
}

/** "Done" on the keyboard closes it. */
class ImeActionListener(private val editText: EditText) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Other actions return false so the system handles them as usual; returning true below
        // marks Done as consumed.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(editText.windowToken, 0)
        // Clearing focus keeps the field from holding the cursor once the keyboard is hidden.
        editText.clearFocus()
        return true
    }
}

/** The "learn more" link tells what the reason is for. */
class InfoLinkListener(private val fragment: Fragment, private val textView: TextView) : View.OnClickListener {
    override fun onClick(view: View) {
        // The positive button's null listener means a tap on it only dismisses the dialog.
        AlertDialog.Builder(fragment.requireContext())
            .setMessage(textView.context.getString(R.string.p2p_motif_savoir_plus_description))
            .setPositiveButton(R.string.generique_fermer, null)
            .show()
    }
}

/** The suggestion clicked becomes the reason; the other suggestions are unchecked. */
class SuggestionChipListener(private val binding: ReasonBinding, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val chip = view as Chip
        // Compares by identity, so only the clicked chip stays checked even if another chip has
        // the same text; children that are not a Chip are skipped.
        for (index in 0 until binding.chipGroupSuggestions.childCount) {
            (binding.chipGroupSuggestions.getChildAt(index) as? Chip)?.let { it.isChecked = it === chip }
        }
        // setText fires the field's TextWatchers, so a ReasonTextWatcher attached to it stores the
        // chip text as the reason.
        binding.editTextP2pReason.setText(chip.text)
        // Puts the cursor after the last character: a 4-character chip text leaves the cursor at
        // 4.
        binding.editTextP2pReason.setSelection(binding.editTextP2pReason.length())
    }
}

/** Takes the reason and goes on to the summary. */
class AddReasonClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = fragment.requireActivity()
        // A null value becomes empty, and then spaces at both ends are dropped: "  Rent " is sent
        // as "Rent". An empty reason is still dispatched.
        val reason = activity.getViewModel<ReasonViewModel>().reason.value.orEmpty().trim()
        activity.getViewModel<P2pViewModel>().dispatch(P2pAction.ReasonEntered(reason))
    }
}
