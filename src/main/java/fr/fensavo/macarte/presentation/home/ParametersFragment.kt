package fr.fensavo.macarte.presentation.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import binding.ParametersBinding
import callbacks.CheckedListenerWrapper
import contracts.ResultContract
import app.wallet.flow.CardViewModel
import fr.fensavo.macarte.presentation.BaseFragment
import app.viewmodel.FragmentActivityProvider
import app.viewmodel.FragmentViewModelLazy

class ParametersFragment : BaseFragment() {

    @JvmField
    var binding: ParametersBinding? = null

    @JvmField
    val viewModel: Lazy<*>

    init {
        // Variant indexes are resolved from the runtime table
        val get = StringTable.get(187)
        // Entry 187 picks the provider argument: 1691099133 when positive, 12 when zero, and 168
        // when negative.
        val provider = FragmentActivityProvider(this, if (get >= 0) { if (get != 0) 1691099133 else 12 } else 168)
        val get1 = StringTable.get(188)
        viewModel = lazy(
            LazyThreadSafetyMode.NONE,
            FragmentViewModelLazy(this, provider, if (get1 >= 0) { if (get1 != 0) -1 else 162 } else 11)
        )
    }

    /**
     * registerForActivityResult must be called before the fragment is created, so the launcher is
     * registered during construction, right after viewModel's lazy is set up.
     */
    @JvmField
    val pickFileLauncher = run {
        // Entry 189 picks the listener argument: -1 when positive, 29 when zero, and 172 when
        // negative.
        val get2 = StringTable.get(189)
        registerForActivityResult(
            ResultContract(0),
            CheckedListenerWrapper(if (get2 >= 0) { if (get2 != 0) -1 else 29 } else 172, this)
        )
    }

    companion object {
        const val initialStep = 0

        init {
            // Runs once at class load.
            ClassInitializer.onInitialize(ParametersFragment::class.java)
        }
    }

    override external fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    override external fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    override external fun onDestroyView()

    override external fun onResume()

    override external fun onViewCreated(view: View, savedInstanceState: Bundle?)

    external fun v(): CardViewModel
}
