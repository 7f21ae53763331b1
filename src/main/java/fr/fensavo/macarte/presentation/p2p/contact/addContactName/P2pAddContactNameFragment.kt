/*
 * Collects a contact's first name and name in two form fields and enables the submit button only
 * while the injected validator accepts both values. Views are looked up by hand in onCreateView
 * and wrapped in a binding that is cleared in onDestroyView, so every later step goes through the
 * nullable binding. onViewCreated focuses the first-name field, shows the keyboard and attaches
 * the submit listener. Each onResume refills both fields from the shared P2pViewModel and then
 * configures them; each field gets a character counter and a watcher that is given this fragment
 * as its ContactNameView.
 */
package fr.fensavo.macarte.presentation.p2p.contact.addContactName

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.client.main.databinding.P2pAddContactNameBinding
import app.client.main.presentation.form.contactname.CharacterCounterWatcher
import app.client.main.presentation.form.contactname.ContactNameTextWatcher
import app.client.main.presentation.form.contactname.ContactNameView
import fr.fensavo.macarte.presentation.p2p.P2pViewModel
import app.client.main.presentation.p2p.contact.addname.ContactNameValidator
import app.client.main.presentation.p2p.contact.addname.ContactSubmitClickListener
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout
import fr.fensavo.macarteca.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import shared.extensions.common.showKeyboard

class P2pAddContactNameFragment : Fragment(), ContactNameView {

    companion object {

        const val defaultId = 0
    }

    /**
     * [ViewBinding] field
     *
     */
    private var binding: P2pAddContactNameBinding? = null

    /**
     * Lazily resolved [P2pViewModel] instance
     *
     */
    private val viewModel: P2pViewModel by sharedViewModel()

    /**
     * Lazily resolved [ContactNameValidator] instance
     *
     */
    private val contactNameValidator: ContactNameValidator by inject()

    /**
     * Turns the button off without calling the validator; it does nothing if the view is already
     * destroyed and binding is null.
     */
    override fun disableSubmitButton() {

        binding?.button?.apply {
            isClickable = false
            isEnabled = false
        }
    }

    override fun updateSubmitButton() {

        binding?.run {

            // Both flags come from the same validator call, with the current name first and the
            // first name second, so the button is clickable exactly when it is enabled.
            button.isClickable = contactNameValidator.isValid(formEditTextContactName.text, formEditTextContactFirstName.text)
            button.isEnabled = contactNameValidator.isValid(formEditTextContactName.text, formEditTextContactFirstName.text)
        }
    }

    /**
     * Sets up the edit text of [formEditTextLayout] with the given [imeOptionsValue]
     */
    fun setupEditText(formEditTextLayout: FormEditTextLayout, imeOptionsValue: Int) {

        with(formEditTextLayout.editText) {

            maxLines = 1
            inputType = InputType.TYPE_CLASS_TEXT
            isFocusable = true
            isClickable = true
            imeOptions = imeOptionsValue

            // The counter watcher gets the edit text it observes, while the name watcher gets this
            // fragment so it can call back into disableSubmitButton or updateSubmitButton.
            addTextChangedListener(CharacterCounterWatcher(formEditTextLayout.editText))
            addTextChangedListener(ContactNameTextWatcher(this@P2pAddContactNameFragment))

            // Only an empty field changes the button here; a non-empty field leaves its current
            // state until a watcher fires.
            when {
                text.isNullOrEmpty() -> disableSubmitButton()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_p2p_add_contact_name, container, false)

        // Id of the first required view that is missing from the layout
        var missingId = R.id.buttonP2pAddContactName
        // missingId is moved forward before each lookup, so the exception names the first absent
        // view. For example, if the button is found but the first-name field is not, the message
        // names formEditTextContactFirstName.
        val button = view.findViewById<Button>(R.id.buttonP2pAddContactName)
        if (button != null) {
            missingId = R.id.formEditTextContactFirstName
            val formEditTextContactFirstName = view.findViewById<FormEditTextLayout>(R.id.formEditTextContactFirstName)
            if (formEditTextContactFirstName != null) {
                missingId = R.id.formEditTextContactName
                val formEditTextContactName = view.findViewById<FormEditTextLayout>(R.id.formEditTextContactName)
                if (formEditTextContactName != null) {
                    // The layout root must be a RelativeLayout, or this cast throws
                    // ClassCastException.
                    binding = P2pAddContactNameBinding(view as RelativeLayout, button, formEditTextContactFirstName, formEditTextContactName)
                    return binding!!.root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {

        super.onDestroyView()

        // After this, every binding?. call in this class is skipped until onCreateView runs again.
        binding = null
    }

    override fun onResume() {

        super.onResume()

        binding?.let { p2pAddContactNameBinding ->

            viewModel.contactName.also {
                // A null stored value clears the field instead of leaving earlier text in it.
                if (it == null) {
                    p2pAddContactNameBinding.formEditTextContactName.text = ""
                } else {
                    p2pAddContactNameBinding.formEditTextContactName.text = it
                }
            }
            viewModel.contactFirstName.also {
                if (it == null) {
                    p2pAddContactNameBinding.formEditTextContactFirstName.text = ""
                } else {
                    p2pAddContactNameBinding.formEditTextContactFirstName.text = it
                }
            }

            // This runs after the fields are refilled, so the empty check in setupEditText sees
            // the restored text. The first-name field gets the navigate-next flag and the name
            // field gets the done action.
            setupEditText(p2pAddContactNameBinding.formEditTextContactFirstName, EditorInfo.IME_FLAG_NAVIGATE_NEXT)
            setupEditText(p2pAddContactNameBinding.formEditTextContactName, EditorInfo.IME_ACTION_DONE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        binding?.let { p2pAddContactNameBinding ->

            p2pAddContactNameBinding.formEditTextContactFirstName.apply {

                requestFocus()
                editText.showKeyboard(context)
            }

            // The listener receives the fragment and the binding, so it can read both fields when
            // the button is pressed.
            p2pAddContactNameBinding.button.setOnClickListener(ContactSubmitClickListener(this, p2pAddContactNameBinding))
        }
    }
}
