package fr.fensavo.macarte.presentation.pmp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.StickyStateBinding
import app.pmp.ui.CvmRecord
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.sheets.BottomSheet
import app.viewmodel.FragmentActivityProvider
import app.viewmodel.FragmentViewModelLazy
import fr.fensavo.macarte.presentation.BaseFragment

class PmpPaymentFragment : BaseFragment() {

    companion object {
        const val DEFAULT_FLAG = 0

        init {
            ClassInitializer.onInitialize(PmpPaymentFragment::class.java)
        }
    }

    /**
     * Entry 67 picks 17, 117 or 1319608050, and entry 68 picks -170, 161 or 16, for a positive,
     * zero or negative value respectively.
     */
    @JvmField
    val viewModelLazy: Lazy<Any?> = lazy(
        LazyThreadSafetyMode.NONE,
        FragmentViewModelLazy(
            this,
            FragmentActivityProvider(
                this,
                StringTable.get(67).let { if (it >= 0) (if (it != 0) 17 else 117) else 1319608050 },
            ),
            StringTable.get(68).let { if (it >= 0) (if (it != 0) -170 else 161) else 16 },
        ),
    )

    @JvmField
    var binding: StickyStateBinding? = null

    @JvmField
    var paymentSheet: BottomSheet? = null

    @JvmField
    var schemeSheet: BottomSheet? = null

    /**
     * The three labels are read from table keys "96" to "98" once, at construction.
     */
    @JvmField
    val firstLabel: String? = StringTable.get("96")

    @JvmField
    val secondLabel: String? = StringTable.get("97")

    @JvmField
    val thirdLabel: String? = StringTable.get("98")

    override external fun onCreate(savedInstanceState: Bundle?)

    override external fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View?

    override external fun onViewCreated(view: View, savedInstanceState: Bundle?)

    override external fun onDestroyView()

    /**
     * Initialized after the fields above, in declaration order. Both capture this during
     * construction and differ only in their first argument, 1 or 0.
     */
    @JvmField
    val onConfirm = CvmRecord(1, this)

    @JvmField
    val onCancel = CvmRecord(0, this)
}
