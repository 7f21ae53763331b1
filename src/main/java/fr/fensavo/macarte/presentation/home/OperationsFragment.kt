package fr.fensavo.macarte.presentation.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.binding.ViewStateBinding
import app.viewmodel.FragmentActivityProvider
import app.viewmodel.FragmentViewModelLazy

class OperationsFragment : Fragment() {

    companion object {
        const val initialTab = 0

        init {
            // Runs once at class load.
            ClassInitializer.onInitialize(OperationsFragment::class.java)
        }
    }

    @JvmField
    var binding: ViewStateBinding? = null

    @JvmField
    val viewModel: Lazy<*>

    @JvmField
    val redirectionViewModel: Lazy<*>

    init {
        // Variant indexes are resolved from the runtime table; the first one is reused below
        val get = StringTable.get(190)
        // This value is computed once and used twice: for the first provider and again as
        // redirectionViewModel's factory argument.
        val variant = if (get >= 0) { if (get != 0) 94 else 11 } else 10
        val provider = FragmentActivityProvider(this, variant)
        val mode = LazyThreadSafetyMode.NONE
        val get1 = StringTable.get(191)
        // Neither view model exists until its lazy is first read, and NONE means that read must be
        // on the main thread.
        viewModel = lazy(mode, FragmentViewModelLazy(this, provider, if (get1 >= 0) { if (get1 != 0) 6 else 155 } else 9))
        val get2 = StringTable.get(192)
        // redirectionViewModel takes its provider from entry 192 but its factory argument from
        // entry 190, through variant.
        val provider1 = FragmentActivityProvider(this, if (get2 >= 0) { if (get2 != 0) 11 else 220 } else 211)
        redirectionViewModel = lazy(mode, FragmentViewModelLazy(this, provider1, variant))
    }

    override external fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    override external fun onDestroyView()

    override external fun onResume()

    override external fun onViewCreated(view: View, savedInstanceState: Bundle?)
}
