/*
 * Shows the payment-at-terminal step and redraws it from the coordinator view model's state. The
 * layout is inflated in onCreateView, and onViewCreated wires the two buttons and collects the
 * state only while the view is at least started. Each state sets the tap or validation animation,
 * the title, the amount and which buttons show, and opens the scheme dialog when schemes are
 * proposed. The view model is resolved lazily on first read, from the store that producer returns.
 */
package fr.fensavo.macarte.presentation.pmp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.async.CoroutineLauncher
import app.payment.pmp.PmpCoordinatorViewModel
import app.payment.pmp.PmpCoordinatorViewModel.PmpUIState
import app.payment.pmp.PmpState
import app.pmp.ui.CvmRecord
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.viewmodel.FragmentActivityProvider
import fr.fensavo.macarte.presentation.BaseFragment
import fr.fensavo.macarteca.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

class PmpPaymentFragment : BaseFragment() {

    companion object {
        const val DEFAULT_FLAG = 0

        init {
            ClassInitializer.onInitialize(PmpPaymentFragment::class.java)
        }
    }

    @OptIn(KoinInternalApi::class)
    private fun koinScope() = getKoinScope()

    /**
     * Entry 67 picks 17, 117 or 1319608050 for a positive, zero or negative value. The view model
     * is the hosting activity's.
     */
    @JvmField
    val viewModelLazy: Lazy<Any?> = run {
        val producer = FragmentActivityProvider(
            this,
            StringTable.get(67).let { if (it >= 0) (if (it != 0) 17 else 117) else 1319608050 },
        )
        // Unsynchronised: the value is built on the first read, which is the one in onViewCreated,
        // so producer runs only once the fragment is on screen.
        lazy(LazyThreadSafetyMode.NONE) {
            CoroutineLauncher.resolveViewModel(PmpCoordinatorViewModel::class, producer().viewModelStore, defaultViewModelCreationExtras, koinScope())
        }
    }

    /** The root of the fragment's layout, between onCreateView and onDestroyView. */
    @JvmField
    var binding: View? = null

    /** The choice of the card's payment scheme, while it shows. */
    @JvmField
    var schemeSheet: PmpSchemeSelectionDialogFragment? = null

    @JvmField
    val firstLabel: String? = StringTable.get("96")

    @JvmField
    val secondLabel: String? = StringTable.get("97")

    @JvmField
    val thirdLabel: String? = StringTable.get("98")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Not attached here; the fragment manager adds the returned view to container.
        binding = inflater.inflate(R.layout.fragment_pmp_payment, container, false)
        return binding
    }

    /**
     * While the phone waits at the terminal, the tap is shown; once paid, the amount. The card's
     * schemes are offered when the view model proposes them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.buttonSchemes).setOnClickListener(onConfirm)
        view.requireViewById<View>(R.id.backButton).setOnClickListener(onCancel)
        val viewModel = viewModelLazy.value as PmpCoordinatorViewModel
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emission redraws all views from scratch; collection stops below STARTED
                // and resumes when the view is started again.
                viewModel.state.collect { showState(view, it as PmpState) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the root is dropped here.
        binding = null
    }

    private fun showState(view: View, state: PmpState) {
        // Only PayOK and PaymentSuccess count as paid; in WaitingTAP, for example, paid is false,
        // so the tap animation, back button and scheme button show with the
        // pmp_rapprocher_telephone title.
        val paid = state.uiState == PmpUIState.PayOK || state.uiState == PmpUIState.PaymentSuccess
        view.requireViewById<View>(R.id.animationPmpTap).visibility = if (paid) View.GONE else View.VISIBLE
        view.requireViewById<View>(R.id.animationPmpValidate).visibility = if (paid) View.VISIBLE else View.GONE
        // The scheme button shows in WaitingTAP only, so it is hidden after payment as well.
        view.requireViewById<View>(R.id.buttonSchemes).visibility = if (state.uiState == PmpUIState.WaitingTAP) View.VISIBLE else View.GONE
        view.requireViewById<View>(R.id.backButton).visibility = if (paid) View.GONE else View.VISIBLE
        view.requireViewById<TextView>(R.id.textViewTitlePmpPayment)
            .setText(if (paid) R.string.pmp_validation_titre else R.string.pmp_rapprocher_telephone)
        val amount = view.requireViewById<TextView>(R.id.pmpTransactionAmount)
        // Shown only when paid with a non-null amount; otherwise the text is set to null, clearing
        // an earlier amount.
        amount.visibility = if (paid && state.txAmount != null) View.VISIBLE else View.GONE
        amount.text = state.txAmount?.let { getString(R.string.pmp_validation_soustitre, it) }
        // The schemes to choose from are proposed once; the dialog clears them when it closes.
        if (state.supportedSchemes != null && schemeSheet == null) {
            // A dialog still attached under the "schemes" tag is reused, so rebuilding the view
            // does not show a second one.
            schemeSheet = (childFragmentManager.findFragmentByTag("schemes") as? PmpSchemeSelectionDialogFragment)
                ?: PmpSchemeSelectionDialogFragment().also { it.show(childFragmentManager, "schemes") }
        } else if (state.supportedSchemes == null) {
            // Clearing the field lets the next proposal open a dialog again.
            schemeSheet = null
        }
    }

    /**
     * Built with the fragment, so both listeners exist before onViewCreated sets them on the
     * buttons.
     */
    @JvmField
    val onConfirm = CvmRecord(1, this)

    @JvmField
    val onCancel = CvmRecord(0, this)
}
