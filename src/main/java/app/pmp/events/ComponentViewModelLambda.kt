package app.pmp.events

import app.payment.pmp.PmpAutoViewModel
import app.pmp.flow.PmpMpinPresenter
import app.payment.pmp.PmpCoordinatorViewModel
import androidx.activity.ComponentActivity
import app.enrollment3.EndEnrollmentViewModel
import app.wallet.flow.CardViewModel
import app.vts.ProfileSettingsViewModel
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
        // The choice of the card that pays by phone.
        175 -> resolveViewModel(
            PmpMpinPresenter::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            scope = activity.getKoinScope()
        )
        // The automatic PMP payment's screen.
        12 -> resolveViewModel(
            PmpAutoViewModel::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            scope = activity.getKoinScope()
        )
        // The PMP payment screen's coordinator.
        1023 -> resolveViewModel(
            PmpCoordinatorViewModel::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            scope = activity.getKoinScope()
        )
        // Kind 19: the VTS migration screen's view model.
        19 -> resolveViewModel(
            ProfileSettingsViewModel::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            scope = activity.getKoinScope()
        )
        // Kind 9: the end of the enrolment screen's view model.
        9 -> resolveViewModel(
            EndEnrollmentViewModel::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            scope = activity.getKoinScope()
        )
        else -> throw IllegalArgumentException("ComponentViewModelLambda kind $kind")
    }
}
