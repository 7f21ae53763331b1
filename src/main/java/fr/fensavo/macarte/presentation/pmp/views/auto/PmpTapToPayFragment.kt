package fr.fensavo.macarte.presentation.pmp.views.auto

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.AnimationSwitcherBinding
import payment.PmpAutoViewModel
import flow.TapListener
import nfc.NfcTag
import fr.fensavo.macarte.presentation.BaseFragment
import app.viewmodel.FragmentActivityProvider
import app.viewmodel.FragmentViewModelLazy

class PmpTapToPayFragment : BaseFragment() {

    @JvmField
    val ui: Lazy<Any?>
    lateinit var controller: AnimationSwitcherBinding
    lateinit var nfcReader: NfcTag
    lateinit var nfcWriter: NfcTag

    @JvmField
    var isActive = false

    /**
     * Property initializers run in declaration order, so these three string lookups and both
     * listeners exist before the init block reads entries 144 to 146.
     */
    @JvmField
    val tapTag: String = StringTable.get("96")
    @JvmField
    val writerTag: String = StringTable.get("97")
    @JvmField
    val listenerTag: String = StringTable.get("98")
    @JvmField
    val listener = TapListener(this, 1)
    @JvmField
    val listenerWriter = TapListener(this, 0)
    @JvmField
    val appListener: TapListener

    init {
        // The lambda ids are picked from the runtime value table
        val listenerSelector = StringTable.get(144)
        // A negative selector gives id 68, zero gives 149, and any positive value gives 2.
        appListener = TapListener(this, if (listenerSelector >= 0) (if (listenerSelector != 0) 2 else 149) else 68)
        val providerSelector = StringTable.get(145)
        // A negative selector gives id 226, zero gives 114, and any positive value gives 24.
        val provider = FragmentActivityProvider(
            this,
            if (providerSelector >= 0) (if (providerSelector != 0) 24 else 114) else 226
        )
        val lazySelector = StringTable.get(146)
        // NONE lazy, so read ui from one thread only. A negative selector gives 22, zero gives
        // 522, positive gives -14.
        ui = lazy(
            LazyThreadSafetyMode.NONE,
            FragmentViewModelLazy(this, provider, if (lazySelector >= 0) (if (lazySelector != 0) -14 else 522) else 22)
        )
    }

    external override fun onCreate(savedInstanceState: Bundle?)
    external override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    external override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    external override fun onDestroyView()

    external fun v(): PmpAutoViewModel

    companion object {
        const val tapDefault = 0

        init {
            ClassInitializer.onInitialize(PmpTapToPayFragment::class.java)
        }
    }
}
