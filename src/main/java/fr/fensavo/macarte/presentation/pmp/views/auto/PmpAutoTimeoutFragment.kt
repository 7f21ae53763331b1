package fr.fensavo.macarte.presentation.pmp.views.auto

import protect.runtime.ClassInitializer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.AnimationSwitcherBinding

/**
 * The class is open, but view creation and teardown are final, and the binding lazy comes from
 * AbstractPmpAutoFragment.
 */
open class PmpAutoTimeoutFragment : AbstractPmpAutoFragment() {

    /**
     * This is unset until assigned, and reading it earlier throws.
     */
    lateinit var timeoutManager: AnimationSwitcherBinding

    final external override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    final external override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    final external override fun onDestroyView()

    companion object {
        const val timeoutDefault = 0

        init {
            ClassInitializer.onInitialize(PmpAutoTimeoutFragment::class.java)
        }
    }
}
