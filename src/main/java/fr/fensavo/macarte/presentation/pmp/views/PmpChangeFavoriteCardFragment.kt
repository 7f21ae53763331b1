package fr.fensavo.macarte.presentation.pmp.views

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import android.os.Bundle
import android.view.View
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import app.viewmodel.FragmentActivityProvider
import app.viewmodel.FragmentViewModelLazy

class PmpChangeFavoriteCardFragment : AbstractPmpCardSelectionFragment() {

    @JvmField
    val presenter: Lazy<Any?>

    init {
        // The lambda ids are picked from the runtime value table
        val providerSelector = StringTable.get(5)
        // A negative selector gives id -159, zero gives 19, and any positive value gives -118.
        val provider = FragmentActivityProvider(
            this,
            if (providerSelector >= 0) (if (providerSelector != 0) -118 else 19) else -159
        )
        val lazySelector = StringTable.get(6)
        // This wraps the provider built above. NONE means no locking, so read presenter from one
        // thread only. A negative selector gives 511, zero gives 18, positive gives -40.
        presenter = lazy(
            LazyThreadSafetyMode.NONE,
            FragmentViewModelLazy(this, provider, if (lazySelector >= 0) (if (lazySelector != 0) -40 else 18) else 511)
        )
    }

    external override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    external override fun x(cards: List<EligibleWelritecCard>?)
    external override fun y(cardIndex: Int, selectedCard: EligibleWelritecCard?)

    private companion object {
        init {
            ClassInitializer.onInitialize(PmpChangeFavoriteCardFragment::class.java)
        }
    }
}
