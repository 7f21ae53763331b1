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
import app.viewmodel.FragmentViewModelLazy

open class PmpManuelFingerPrintFragment : BaseFragment() {

    @JvmField
    val viewModel: Lazy<Any?>

    /**
     * This is unset until assigned, and reading it earlier throws.
     */
    lateinit var fingerPrintController: ButtonTextBinding

    init {
        // The lambda ids are picked from the runtime value table
        val providerSelector = StringTable.get(58)
        // A negative selector gives id -35, zero gives 215, and any positive value gives 20.
        val provider = FragmentActivityProvider(
            this,
            if (providerSelector >= 0) (if (providerSelector != 0) 20 else 215) else -35
        )
        val lazySelector = StringTable.get(59)
        // NONE lazy, so read from one thread only. A negative selector gives 151, zero gives 19,
        // positive gives -1.
        viewModel = lazy(
            LazyThreadSafetyMode.NONE,
            FragmentViewModelLazy(this, provider, if (lazySelector >= 0) (if (lazySelector != 0) -1 else 19) else 151)
        )
    }

    /**
     * The class is open, but these final overrides stop subclasses from replacing view creation or
     * teardown.
     */
    final external override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    final external override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    final external override fun onDestroyView()

    companion object {
        const val defaultMode = 0

        init {
            ClassInitializer.onInitialize(PmpManuelFingerPrintFragment::class.java)
        }
    }
}
