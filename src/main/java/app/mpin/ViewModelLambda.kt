/*
 * Produces the AnimationHelper view model through Koin, resolving it against the hosting
 * activity's ViewModelStore rather than the fragment's own. Each call first asks the
 * RequireActivityLambda for the store owner, then passes the fragment's default creation extras
 * and Koin scope to resolveViewModel. The variant number does not change the result.
 */
package app.mpin

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.security.settings.AnimationHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

// Shared by several call sites; every variant resolves the same activity-scoped view model.
class ViewModelLambda(
    private val fragment: Fragment,
    storeOwnerProducer: RequireActivityLambda,
    private val variant: Int
) : Lambda<ViewModel>(0), () -> ViewModel {
    /**
     * Kept as a plain function type so the producer is simply invoked for the store owner.
     */
    private val storeOwnerProducer: () -> ViewModelStoreOwner = storeOwnerProducer

    /**
     * Opts into Koin's internal API, which this method uses to resolve the view model.
     */
    @OptIn(KoinInternalApi::class)
    fun createViewModel(): ViewModel {
        // Calls requireActivity() through the producer, so the fragment must be attached when this
        // runs.
        val viewModelStore: ViewModelStore = storeOwnerProducer().viewModelStore
        val extras: CreationExtras = fragment.defaultViewModelCreationExtras
        val scope: Scope = fragment.getKoinScope()
        return resolveViewModel(
            AnimationHelper::class,
            viewModelStore,
            extras = extras,
            scope = scope
        )
    }

    /**
     * Both branches do the same thing, so every variant resolves the same view model.
     */
    override fun invoke(): ViewModel {
        return when (variant) {
            0 -> createViewModel()
            else -> createViewModel()
        }
    }
}
