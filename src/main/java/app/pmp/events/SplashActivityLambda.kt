package app.pmp.events

import androidx.activity.ComponentActivity
import app.limit.LimitViewModel
import app.vts.ProfileSettingsViewModel
import fr.fensavo.macarte.presentation.SplashActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * Initializer of the start screen's lazy view model and its steps: [kind] picks what is made or
 * run for [activity]. Kind 1 resolves the activity's LimitViewModel from Koin; kind 3 runs the
 * device activation check, once the app version lets the start go on.
 */
class SplashActivityLambda(
    private val activity: ComponentActivity,
    private val kind: Int,
) : () -> Any? {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? = when (kind) {
        1 -> resolveViewModel(
            LimitViewModel::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            scope = activity.getKoinScope()
        )
        3 -> (activity as SplashActivity).q0()
        // The VTS step's view model: whether the customer has a Visa card to migrate.
        15 -> resolveViewModel(
            ProfileSettingsViewModel::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            scope = activity.getKoinScope()
        )
        else -> throw IllegalArgumentException("SplashActivityLambda kind $kind")
    }
}
