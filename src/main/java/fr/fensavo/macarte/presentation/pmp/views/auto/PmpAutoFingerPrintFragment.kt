package fr.fensavo.macarte.presentation.pmp.views.auto

import protect.runtime.ClassInitializer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.WelbeDorFragmentBinding

/**
 * The class is open, but view creation and teardown are final, and the binding lazy comes from
 * AbstractPmpAutoFragment.
 */
open class PmpAutoFingerPrintFragment : AbstractPmpAutoFragment() {

    /**
     * This is unset until assigned, and reading it earlier throws.
     */
    lateinit var fingerPrintManager: WelbeDorFragmentBinding

    final external override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    final external override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    final external override fun onDestroyView()

    companion object {
        const val defaultMode = 0

        init {
            ClassInitializer.onInitialize(PmpAutoFingerPrintFragment::class.java)
        }
    }
}
