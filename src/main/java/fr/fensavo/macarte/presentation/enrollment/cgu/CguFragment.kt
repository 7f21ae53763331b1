package fr.fensavo.macarte.presentation.enrollment.cgu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.RootBinding
import fr.fensavo.macarte.presentation.enrollment.EnrollmentFragment
import gca.caps.ewallet.sdk.EWalletSDK
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.enrollment.CguViewModel
import app.enrollment.EnrollmentCallback
import app.viewmodel.FragmentActivityProvider
import app.viewmodel.FragmentViewModelLazy

class CguFragment : EnrollmentFragment() {
    companion object {
        init {
            // Runs once, when the class is first initialized, before any instance is constructed.
            ClassInitializer.onInitialize(CguFragment::class.java)
        }

        @JvmStatic
        external fun v(fragment: CguFragment)
    }

    @JvmField
    var listener: EnrollmentCallback? = null

    @JvmField
    var binding: RootBinding? = null

    @JvmField
    var cguLoaded: Boolean = false

    @JvmField
    var isError: Boolean = false

    @JvmField
    var contentVisible: Boolean = false

    @JvmField
    var isEnabled: Boolean = false

    @JvmField
    var pageTitle: String? = null

    @JvmField
    var pageText: String? = null

    @JvmField
    var pageUrl: String? = null

    @JvmField
    val lazyViewModel: Lazy<CguViewModel>

    init {
        // The provider mode is resolved through the protected runtime table.
        val flag = StringTable.get(250)
        // A negative table value yields 228, zero yields 174 and any positive value yields 2. The
        // same mode goes to both the provider and the lazy factory.
        val mode = if (flag >= 0) (if (flag != 0) 2 else 174) else 228
        val owner = FragmentActivityProvider(this, mode)
        // LazyThreadSafetyMode.NONE skips locking, so the view model must only be read from one
        // thread. It is created on first read and then reused.
        lazyViewModel = lazy(LazyThreadSafetyMode.NONE, FragmentViewModelLazy(this, owner, mode))
    }

    /**
     * Stays LAUNCH until something assigns another code.
     */
    @JvmField
    var eventCode: EWalletSDK.EventCode = EWalletSDK.EventCode.LAUNCH

    external override fun onCreate(savedInstanceState: Bundle?)

    external override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    external override fun onDestroyView()

    external override fun onResume()

    external override fun onViewCreated(view: View, savedInstanceState: Bundle?)

    external fun w(): CguViewModel

    external fun x()

    external fun y()
}
