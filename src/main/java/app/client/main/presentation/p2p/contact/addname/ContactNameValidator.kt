package app.client.main.presentation.p2p.contact.addname

import android.view.View
import app.client.main.databinding.P2pAddContactNameBinding
import fr.fensavo.macarte.presentation.p2p.P2pAction
import fr.fensavo.macarte.presentation.p2p.P2pViewModel
import fr.fensavo.macarte.presentation.p2p.contact.addContactName.P2pAddContactNameFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** A contact's last and first names: both given, in letters, spaces, hyphens and apostrophes. */
class ContactNameValidator {
    fun isValid(lastName: String?, firstName: String?): Boolean =
        listOf(lastName, firstName).all { !it.isNullOrBlank() && it.trim().matches(NAME) }

    private companion object {
        val NAME = Regex("[\\p{L}][\\p{L} '’-]*")
    }
}

/** Takes the names typed and goes on to the reason. */
class ContactSubmitClickListener(
    private val fragment: P2pAddContactNameFragment,
    private val binding: P2pAddContactNameBinding
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.requireActivity().getViewModel<P2pViewModel>().dispatch(
            P2pAction.ContactNamed(binding.formEditTextContactName.text.orEmpty().trim(), binding.formEditTextContactFirstName.text.orEmpty().trim())
        )
    }
}
