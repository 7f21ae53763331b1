/*
 * A dialog that lists the card's payment schemes as radio buttons, read once from the current
 * state of the hosting activity's PmpCoordinatorViewModel. A click on a scheme goes to z, which
 * marks the choice, dispatches EvSelectScheme and dismisses. onDismiss dispatches
 * EvNoSchemeSelected only when no choice was marked, so each closing sends exactly one of the two
 * actions.
 */
package fr.fensavo.macarte.presentation.pmp

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import android.widget.RadioButton
import android.widget.RadioGroup
import app.async.CoroutineLauncher
import app.payment.pmp.PmpCoordinatorViewModel.PmpAction
import app.payment.pmp.PmpState
import fr.fensavo.macarteca.R
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import app.payment.pmp.PmpCoordinatorViewModel
import app.payment2.CardScheme
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.viewmodel.FragmentActivityProvider

class PmpSchemeSelectionDialogFragment : DialogFragment() {

    companion object {
        const val DEFAULT_FLAG = 0

        init {
            ClassInitializer.onInitialize(PmpSchemeSelectionDialogFragment::class.java)
        }
    }

    @OptIn(KoinInternalApi::class)
    private fun koinScope() = getKoinScope()

    /**
     * Entry 228 picks -1, 18 or 716 for a positive, zero or negative value. The view model is the
     * hosting activity's.
     */
    @JvmField
    val viewModelLazy: Lazy<Any?> = run {
        val producer = FragmentActivityProvider(
            this,
            StringTable.get(228).let { if (it >= 0) (if (it != 0) -1 else 18) else 716 },
        )
        lazy(LazyThreadSafetyMode.NONE) {
            CoroutineLauncher.resolveViewModel(PmpCoordinatorViewModel::class, producer().viewModelStore, defaultViewModelCreationExtras, koinScope())
        }
    }

    /** One choice a scheme of the card. */
    @JvmField
    var adapter: RadioGroup? = null

    /**
     * Set by z before dismiss, which is what tells onDismiss that a scheme was chosen.
     */
    @JvmField
    var dismissed = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_dialog_pmp_scheme_selection, container, false)

    /** One choice for each scheme the card supports, the preferred one checked. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the current state once and does not collect, so later changes do not rebuild the
        // list; a null view model or state leaves the group empty.
        val state = y()?.state?.value as PmpState? ?: return
        val group = view.requireViewById<RadioGroup>(R.id.schemeRadioGroup)
        adapter = group
        // A null list gives no buttons, and schemes that parse to NONE are dropped; a list of
        // three routes where one parses to NONE gives two buttons.
        state.supportedSchemes.orEmpty().map { CardScheme.parseRoute(it as String?) }.filter { it != CardScheme.NONE }.forEach { scheme ->
            val button = RadioButton(view.context)
            button.text = getString(
                when (scheme) {
                    // VISA and VTS share one label and MASTERCARD and MDES another; every other
                    // scheme gets the CB label.
                    CardScheme.VISA, CardScheme.VTS -> R.string.pmp_select_scheme_visa
                    CardScheme.MASTERCARD, CardScheme.MDES -> R.string.pmp_select_scheme_mc
                    else -> R.string.pmp_select_scheme_cb
                }
            )
            // Only a button equal to preferredScheme starts checked; when none matches, none is
            // checked.
            button.isChecked = scheme == state.preferredScheme
            // One click both picks the scheme and closes the dialog, without any separate confirm
            // step.
            button.setOnClickListener { z(scheme) }
            group.addView(button)
        }
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    fun y(): PmpCoordinatorViewModel? = viewModelLazy.value as PmpCoordinatorViewModel?

    /** A scheme chosen is the card's preferred one for its payments; the dialog closes. */
    fun z(scheme: CardScheme?) {
        // A null scheme skips the dispatch and leaves dismissed false, so onDismiss then sends
        // EvNoSchemeSelected instead.
        if (scheme != null) {
            dismissed = true
            y()?.dispatch(PmpAction.EvSelectScheme(scheme))
        }
        dismiss()
    }

    /** Closed without a choice, the proposal is dropped. */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Closing by back, by a touch outside or through z with null ends up here without a choice
        // marked.
        if (!dismissed) y()?.dispatch(PmpAction.EvNoSchemeSelected)
    }

    override fun onStart() {
        super.onStart()
    }
}
