/*
 * Lets the user type or pick a reason for a peer-to-peer payment. It shares ReasonViewModel and
 * P2pViewModel with its host through Koin's sharedViewModel. onViewCreated attaches listeners to
 * the text field, link, suggestion chips and button, giving them this fragment or its binding. It
 * also builds one chip per entry in reasonSuggestions. onDestroyView drops the binding and the
 * chip list so that a recreated view starts empty.
 */
package fr.fensavo.macarte.presentation.p2p.reason

import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import fr.fensavo.macarte.analytics.AnalyticsEvent
import app.macarte.core.databinding.ReasonBinding
import fr.fensavo.macarte.presentation.p2p.P2pViewModel
import app.macarte.core.presentation.p2p.reason.AddReasonClickListener
import app.macarte.core.presentation.p2p.reason.ImeActionListener
import app.macarte.core.presentation.p2p.reason.InfoLinkListener
import app.macarte.core.presentation.p2p.reason.ReasonTextWatcher
import app.macarte.core.presentation.p2p.reason.ReasonViewModel
import app.macarte.core.presentation.p2p.reason.SuggestionChipListener
import app.macarte.core.presentation.widget.text.CharacterCounterWatcher
import com.google.android.material.chip.Chip
import fr.fensavo.macarteca.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import shared.ui.extensions.fontFamily
import shared.ui.extensions.fromHtml
import shared.ui.extensions.trackEVar

class P2pReasonFragment : Fragment() {

    private var binding: ReasonBinding? = null
    private val reasonViewModel by sharedViewModel<ReasonViewModel>()
    private val flowViewModel by sharedViewModel<P2pViewModel>()
    private var chips = ArrayList<Chip>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReasonBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so the non-null assertion holds at this
        // point.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released here; the safe calls in
        // onViewCreated depend on this field being nullable.
        binding = null
        // onViewCreated adds a chip to this list for every suggestion each time the view is built,
        // so without clearing, a recreated view would leave stale chips from the destroyed view in
        // the list.
        chips.clear()
    }

    // region ui
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.editTextP2pReason?.apply {
            addTextChangedListener(ReasonTextWatcher(this@P2pReasonFragment, this))

            // The counter text is first set to 0 below, and a length filter set further down
            // limits input to 140 characters.
            addTextChangedListener(CharacterCounterWatcher(this))
            imeOptions = EditorInfo.IME_ACTION_DONE
            setOnEditorActionListener(ImeActionListener(this))
        }

        // Initial character count
        binding?.textViewNumberChar?.text = resources.getString(R.string.p2p_motif_text_decompte, "0")

        // Set the savoir plus
        binding?.textViewInfoLink?.apply {
            val spannable = getString(R.string.p2p_motif_savoir_plus).fromHtml()
            text = spannable
            setOnClickListener(InfoLinkListener(this@P2pReasonFragment, this))
        }

        // Edittext Init
        binding?.editTextP2pReason?.setFilters(arrayOf(InputFilter.LengthFilter(140)))

        // initialize the chips with suggestions text and add the chips.
        binding?.let { currentBinding ->
            for (i in reasonSuggestions) {

                val chip = layoutInflater.inflate(
                    R.layout.suggestion_chip,
                    currentBinding.chipGroupSuggestions,
                    false
                ) as Chip
                // Each entry of reasonSuggestions is a string resource id, so it is resolved to
                // text here.
                chip.setText(resources.getString(i))
                chip.isCheckable = true
                chip.isClickable = true

                currentBinding.chipGroupSuggestions.addView(chip)
                chips.add(chip)
                chip.setOnClickListener(SuggestionChipListener(currentBinding, this))
            }
        }
        // getFont can return null, and the line below then falls back to Typeface.DEFAULT.
        var myCustomFont: Typeface? = ResourcesCompat.getFont(requireContext(), R.font.opensans_light)

        binding?.editTextP2pReason?.apply {
            fontFamily(myCustomFont ?: Typeface.DEFAULT)
        }

        // QR payments label the button with generique_valider, and all other flows label it with
        // generique_suivant.
        val isQrPayment = flowViewModel.isQrPayment
        if (isQrPayment) binding?.buttonP2pAddReason?.text = getString(R.string.generique_valider)
        else binding?.buttonP2pAddReason?.text = getString(R.string.generique_suivant)

        binding?.buttonP2pAddReason?.setOnClickListener(AddReasonClickListener(this))

        // This event is sent each time the view is created, including on recreation.
        lifecycleScope.trackEVar(AnalyticsEvent.saisie_motif)
    }

    // Arrays
    companion object {
        /**
         * The array order sets the order in which the chips appear in the group.
         */
        val reasonSuggestions: Array<Int> = arrayOf(
            R.string.p2p_motif_achat,
            R.string.p2p_motif_argent_de_poche,
            R.string.p2p_motif_cadeaux,
            R.string.p2p_motif_courses,
            R.string.p2p_motif_loisirs,
            R.string.p2p_motif_remboursement,
            R.string.p2p_motif_soiree,
            R.string.p2p_motif_transport,
            R.string.p2p_motif_vacances
        )
    }
}
