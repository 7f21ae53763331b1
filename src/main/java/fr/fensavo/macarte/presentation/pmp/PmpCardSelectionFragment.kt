package fr.fensavo.macarte.presentation.pmp

import android.os.Bundle
import android.view.View
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.viewmodel.FragmentActivityProvider
import app.viewmodel.FragmentViewModelLazy
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.presentation.pmp.views.AbstractPmpCardSelectionFragment

class PmpCardSelectionFragment : AbstractPmpCardSelectionFragment() {

    companion object {
        init {
            ClassInitializer.onInitialize(PmpCardSelectionFragment::class.java)
        }
    }

    /**
     * Both arguments follow the sign of a table entry. For example, entry 76 positive gives 16,
     * zero gives -1, negative gives 1821753252. Entry 77 gives 127, 15 or 95 the same way.
     */
    @JvmField
    val viewModelLazy: Lazy<Any?> = lazy(
        LazyThreadSafetyMode.NONE,
        FragmentViewModelLazy(
            this,
            FragmentActivityProvider(
                this,
                StringTable.get(76).let { if (it >= 0) (if (it != 0) 16 else -1) else 1821753252 },
            ),
            StringTable.get(77).let { if (it >= 0) (if (it != 0) 127 else 15) else 95 },
        ),
    )

    override external fun onCreate(savedInstanceState: Bundle?)

    override external fun onViewCreated(view: View, savedInstanceState: Bundle?)

    override external fun x(cards: List<EligibleWelritecCard>)

    override external fun y(position: Int, card: EligibleWelritecCard)
}
