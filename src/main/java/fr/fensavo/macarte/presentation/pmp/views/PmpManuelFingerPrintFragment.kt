/*
 * Shows the manual PMP fingerprint step with a button that switches the payment to the payment
 * code. The PmpCoordinatorViewModel comes from the hosting activity's view model store through
 * Koin, resolved lazily on first use. onCreateView inflates the layout into the binding, and
 * onViewCreated wires the button to dispatch PmpAction.SelectMPin. onDestroyView removes that
 * listener before the view goes.
 */
package fr.fensavo.macarte.presentation.pmp.views

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ButtonTextBinding
import fr.fensavo.macarte.presentation.BaseFragment
import app.viewmodel.FragmentActivityProvider
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.async.CoroutineLauncher
import app.payment.pmp.PmpCoordinatorViewModel
import app.payment.pmp.PmpCoordinatorViewModel.PmpAction
import fr.fensavo.macarteca.R
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

open class PmpManuelFingerPrintFragment : BaseFragment() {

    /**
     * Typed Any?, so each reader casts it. The first read happens on the first button click.
     */
    @JvmField
    val viewModel: Lazy<Any?>

    lateinit var fingerPrintController: ButtonTextBinding

    init {
        // The lambda ids are picked from the runtime value table
        val providerSelector = StringTable.get(58)
        // The selector only picks the provider id: a positive value gives 20, zero gives 215 and a
        // negative value gives -35.
        val provider = FragmentActivityProvider(
            this,
            if (providerSelector >= 0) (if (providerSelector != 0) 20 else 215) else -35
        )
        // NONE lazy, so read from one thread only. The view model is the hosting activity's.
        viewModel = lazy(LazyThreadSafetyMode.NONE) {
            // Resolving inside the lazy delays the lookup until the first click, when the fragment
            // is attached to its activity.
            CoroutineLauncher.resolveViewModel(PmpCoordinatorViewModel::class, provider().viewModelStore, defaultViewModelCreationExtras, koinScope())
        }
    }

    @OptIn(KoinInternalApi::class)
    private fun koinScope() = getKoinScope()

    /**
     * Final, so subclasses keep this layout. The cast throws if the layout root stops being a
     * LinearLayout.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_pmp_fingerprint_manuel, container, false) as LinearLayout
        // requireViewById throws if either id is missing, so the binding never holds null views.
        fingerPrintController = ButtonTextBinding(
            root,
            root.requireViewById<Button>(R.id.buttonFingerprint),
            root.requireViewById<AppCompatTextView>(R.id.pmpFingerPrintTransactionAmount)
        )
        return root
    }

    /** While the device waits for the finger, the button goes to the payment code instead. */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fingerPrintController.button.setOnClickListener {
            (viewModel.value as PmpCoordinatorViewModel).dispatch(PmpAction.SelectMPin)
        }
    }

    final override fun onDestroyView() {
        // The binding field still references the old views after this. Clearing the listener means
        // the click lambda no longer runs through them.
        fingerPrintController.button.setOnClickListener(null)
        super.onDestroyView()
    }

    companion object {
        const val defaultMode = 0

        init {
            ClassInitializer.onInitialize(PmpManuelFingerPrintFragment::class.java)
        }
    }
}
