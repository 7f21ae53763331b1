package fr.fensavo.macarte.presentation.pmp.views

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.F_2
import app.binding.AnimationSwitcherBinding
import app.binding.StickyStateBinding
import app.form.ConnectionContract
import payment.PmpAutoViewModel
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import app.viewmodel.FragmentActivityProvider
import app.viewmodel.FragmentViewModelLazy

/**
 * r is the override required by ConnectionContract.
 */
class PmpMpinFragment : F_2(), ConnectionContract {

    @JvmField
    val binding: Lazy<Any?>
    /**
     * None of these lateinit fields may be read before assignment; doing so throws.
     */
    lateinit var mpinManager: AnimationSwitcherBinding
    lateinit var mpinState: StickyStateBinding
    lateinit var mpinSession: PmpAutoViewModel
    lateinit var randomKeypad: FormRandomKeypad
    lateinit var customCodeForm: FormCustomCode
    @JvmField
    var pinVisible: Boolean = false

    init {
        // The lambda ids are picked from the runtime value table
        val providerSelector = StringTable.get(171)
        // A negative selector gives id 130, zero gives 94, and any positive value gives 22.
        val provider = FragmentActivityProvider(
            this,
            if (providerSelector >= 0) (if (providerSelector != 0) 22 else 94) else 130
        )
        val lazySelector = StringTable.get(172)
        // NONE lazy, so read from one thread only. A negative selector gives 137, zero gives 20,
        // positive gives 191.
        binding = lazy(
            LazyThreadSafetyMode.NONE,
            FragmentViewModelLazy(this, provider, if (lazySelector >= 0) (if (lazySelector != 0) 191 else 20) else 137)
        )
    }

    external override fun onCreate(savedInstanceState: Bundle?)
    external override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    external override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    external override fun onDestroyView()

    external override fun r(enabled: Boolean)

    companion object {
        const val mpinDefault = 0

        init {
            ClassInitializer.onInitialize(PmpMpinFragment::class.java)
        }

        // JvmStatic also exposes t as a static method of PmpMpinFragment to Java callers, not only
        // through Companion.
        @JvmStatic
        external fun t(fragment: PmpMpinFragment, action: () -> Unit)
    }
}
