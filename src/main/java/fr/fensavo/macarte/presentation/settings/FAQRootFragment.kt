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
 * Top-level FAQ list. It uses the same binding type as FAQCategoryFragment.
 */
class FAQRootFragment : BaseFragment() {

    @JvmField
    var binding: FaqCategoryViewModel? = null

    @JvmField
    val presenter: Lazy<Any?>

    init {
        // Arguments chosen from runtime table values
        val get = StringTable.get(115)
        // Depends on the sign of table entry 115. Negative gives 162, zero gives 4, positive gives
        // 28.
        val producer = FragmentActivityProvider(this, if (get >= 0) (if (get != 0) 28 else 4) else 162)
        // Entry 116 gives 26 when negative, 20 for zero and 219 when positive.
        val get1 = StringTable.get(116)
        presenter = lazy(
            LazyThreadSafetyMode.NONE,
            FragmentViewModelLazy(this, producer, if (get1 >= 0) (if (get1 != 0) 219 else 20) else 26)
        )
    }

    override external fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    override external fun onDestroyView()

    override external fun onViewCreated(view: View, savedInstanceState: Bundle?)

    companion object {

        const val requestCode = 0

        init {
            ClassInitializer.onInitialize(FAQRootFragment::class.java)
        }
    }
}
