package fr.fensavo.macarte.presentation.pmp

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.SchemeAdapter
import app.payment.pmp.PmpCoordinatorViewModel
import app.payment2.CardScheme
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.viewmodel.FragmentActivityProvider
import app.viewmodel.FragmentViewModelLazy

class PmpSchemeSelectionDialogFragment : DialogFragment() {

    companion object {
        const val DEFAULT_FLAG = 0

        init {
            ClassInitializer.onInitialize(PmpSchemeSelectionDialogFragment::class.java)
        }
    }

    /**
     * Entry 228 picks -1, 18 or 716, and entry 229 picks 17, 1308765677 or 78, for a positive,
     * zero or negative value respectively.
     */
    @JvmField
    val viewModelLazy: Lazy<Any?> = lazy(
        LazyThreadSafetyMode.NONE,
        FragmentViewModelLazy(
            this,
            FragmentActivityProvider(
                this,
                StringTable.get(228).let { if (it >= 0) (if (it != 0) -1 else 18) else 716 },
            ),
            StringTable.get(229).let { if (it >= 0) (if (it != 0) 17 else 1308765677) else 78 },
        ),
    )

    @JvmField
    var adapter: SchemeAdapter? = null

    /**
     * Starts false for each new dialog instance.
     */
    @JvmField
    var dismissed = false

    override external fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View?

    override external fun onViewCreated(view: View, savedInstanceState: Bundle?)

    override external fun onDestroyView()

    external fun y(): PmpCoordinatorViewModel?

    external fun z(scheme: CardScheme?)

    override external fun onDismiss(dialog: DialogInterface)

    override external fun onStart()
}
