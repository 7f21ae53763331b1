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
open class PmpAutoTimeoutFragment : AbstractPmpAutoFragment() {

    /**
     * The root of the timeout step, between onCreateView and onDestroyView.
     */
    var timeoutManager: View? = null

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        timeoutManager = inflater.inflate(R.layout.fragment_pmp_auto_timeout, container, false)
        return timeoutManager
    }

    /** After the time ran out, the code may be typed again. */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.buttonRestartBio).setOnClickListener { viewModel.dispatch(PmpAutoAction.SelectMPin) }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        timeoutManager = null
    }

    companion object {
        const val timeoutDefault = 0

        init {
            ClassInitializer.onInitialize(PmpAutoTimeoutFragment::class.java)
        }
    }
}
