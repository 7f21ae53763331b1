package fr.fensavo.macarte.presentation.pmp.views.auto

import protect.runtime.ClassInitializer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.payment.pmp.PmpAutoViewModel.PmpAutoAction
import fr.fensavo.macarteca.R

/**
 * The class is open, but view creation and teardown are final, and the view model lazy comes from
 * AbstractPmpAutoFragment.
 */
open class PmpAutoFingerPrintFragment : AbstractPmpAutoFragment() {

    /**
     * The root of the fingerprint step, between onCreateView and onDestroyView.
     */
    var fingerPrintManager: View? = null

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fingerPrintManager = inflater.inflate(R.layout.fragment_pmp_fingerprint, container, false)
        return fingerPrintManager
    }

    /** While the device waits for the finger, the button goes to the payment code instead. */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.buttonFingerprint).setOnClickListener { viewModel.dispatch(PmpAutoAction.SelectMPin) }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        fingerPrintManager = null
    }

    companion object {
        const val defaultMode = 0

        init {
            ClassInitializer.onInitialize(PmpAutoFingerPrintFragment::class.java)
        }
    }
}
