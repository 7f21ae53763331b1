/*
 * Shows the tap step of the automatic payment. Once the state is PayOK or PaymentSuccess, it swaps
 * the tap animation for the validation animation and shows the amount. The view model is taken
 * from the hosting PmpAutoActivity through o0, so the cast fails in any other host. onViewCreated
 * collects each state while the view is started, and showState sets the views from it.
 */
package fr.fensavo.macarte.presentation.pmp.views.auto

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.payment.pmp.PmpAutoState
import app.payment.pmp.PmpAutoViewModel
import app.payment.pmp.PmpAutoViewModel.PmpAutoUIState
import fr.fensavo.macarte.presentation.BaseFragment
import fr.fensavo.macarteca.R
import kotlinx.coroutines.launch

/**
 * The tap at the terminal: the phone is held there until the payment is made, then its amount
 * shows.
 */
class PmpTapToPayFragment : BaseFragment() {

    /** The hosting automatic payment's view model. */
    @JvmField
    val ui: Lazy<Any?> = lazy(LazyThreadSafetyMode.NONE) { (requireActivity() as PmpAutoActivity).o0() }

    /** The root of the tap step, between onCreateView and onDestroyView. */
    var controller: View? = null

    /**
     * Set true in onCreate; nothing here sets it back.
     */
    @JvmField
    var isActive = false

    /**
     * These three string lookups exist before the view is built.
     */
    @JvmField
    val tapTag: String = StringTable.get("96")
    @JvmField
    val writerTag: String = StringTable.get("97")
    @JvmField
    val listenerTag: String = StringTable.get("98")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isActive = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Holds the root until onDestroyView clears it.
        controller = inflater.inflate(R.layout.fragment_pmp_auto_payment, container, false)
        return controller
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // No distinct filter is applied, so every emission redraws all four views.
                v().state.collect { showState(view, it as PmpAutoState) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        controller = null
    }

    /**
     * The first call resolves the activity, so it must come after the fragment is attached.
     */
    fun v(): PmpAutoViewModel = ui.value as PmpAutoViewModel

    private fun showState(view: View, state: PmpAutoState) {
        // Only PayOK and PaymentSuccess count as paid; every other state, WaitingTAP for example,
        // shows the tap animation.
        val paid = state.uiState == PmpAutoUIState.PayOK || state.uiState == PmpAutoUIState.PaymentSuccess
        view.requireViewById<View>(R.id.animationPmpTap).visibility = if (paid) View.GONE else View.VISIBLE
        view.requireViewById<View>(R.id.animationPmpValidate).visibility = if (paid) View.VISIBLE else View.GONE
        view.requireViewById<TextView>(R.id.textViewAmount)
            .setText(if (paid) R.string.pmp_validation_titre else R.string.pmp_rapprocher_telephone)
        val amount = view.requireViewById<TextView>(R.id.pmpTransactionAmount)
        // For example, a paid state whose txAmount is null hides the amount.
        amount.visibility = if (paid && state.txAmount != null) View.VISIBLE else View.GONE
        // The amount is formatted into pmp_validation_soustitre. A null txAmount sets the text to
        // null.
        amount.text = state.txAmount?.let { getString(R.string.pmp_validation_soustitre, it) }
    }

    companion object {
        const val tapDefault = 0

        init {
            ClassInitializer.onInitialize(PmpTapToPayFragment::class.java)
        }
    }
}
