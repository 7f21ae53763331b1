package fr.fensavo.macarte.presentation.settings

import app.binding.FaqCategoryViewModel
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.viewmodel.FragmentActivityProvider
import app.viewmodel.FragmentViewModelLazy
import fr.fensavo.macarte.presentation.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Shows one FAQ category. The view is inflated and released natively.
 */
class FAQCategoryFragment : BaseFragment() {

    @JvmField
    var binding: FaqCategoryViewModel? = null

    @JvmField
    val presenter: Lazy<Any?>

    init {
        // Arguments chosen from runtime table values
        val get = StringTable.get(113)
        // Depends on the sign of table entry 113. Negative gives 26, zero gives 58, positive gives
        // 658.
        val producer = FragmentActivityProvider(this, if (get >= 0) (if (get != 0) 658 else 58) else 26)
        // Entry 114 gives 182 when negative, 58 for zero and 24 when positive. The presenter is
        // lazy with no lock.
        val get1 = StringTable.get(114)
        presenter = lazy(
            LazyThreadSafetyMode.NONE,
            FragmentViewModelLazy(this, producer, if (get1 >= 0) (if (get1 != 0) 24 else 58) else 182)
        )
    }

    override external fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    override external fun onDestroyView()

    override external fun onViewCreated(view: View, savedInstanceState: Bundle?)

    companion object {

        const val requestCode = 0

        init {
            ClassInitializer.onInitialize(FAQCategoryFragment::class.java)
        }
    }
}
