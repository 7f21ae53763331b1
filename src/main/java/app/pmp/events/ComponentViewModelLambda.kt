package app.pmp.events

import androidx.activity.ComponentActivity
import app.wallet.flow.CardViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * Initializer of an activity's lazy view models and panels: [kind] picks what is made for
 * [activity]. Kind 1217 (the home screen's cards panel) resolves the activity's CardViewModel
 * from Koin.
 */
class ComponentViewModelLambda(
    private val activity: ComponentActivity,
    private val kind: Int,
) : () -> Any? {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? = when (kind) {
        1217 -> resolveViewModel(
            CardViewModel::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            scope = activity.getKoinScope()
        )
        else -> throw IllegalArgumentException("ComponentViewModelLambda kind $kind")
    }
}
