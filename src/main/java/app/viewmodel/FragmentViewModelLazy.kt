/*
 * Maps an integer kind to a view model class and resolves an instance of it through
 * CoroutineLauncher.resolveViewModel. Each resolution gets the view model store of an owner chosen
 * late, the fragment's default creation extras and the scope from fragment.retrieveKoinScope().
 * FragmentViewModelLazy implements Function0, so it can be passed wherever a () -> ViewModel
 * producer is expected. Each invoke runs createViewModel, which picks one class by kind and only
 * then calls storeProducer. Several kinds share one class, and no instance is kept between calls,
 * so any reuse depends on the store and on how the caller holds this producer.
 */
package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.alerts.AlertSettingsStore
import app.alerts.AlertThresholdsViewModel
import app.alerts.AlertViewModel
import app.async.CoroutineLauncher
import app.enrollment.CguViewModel
import app.enrollment.login.LoginViewModel
import app.home.history.OperationsViewModel
import app.otp.OtpViewModel
import app.payment.pmp.PmpAutoViewModel
import app.payment.pmp.PmpCoordinatorViewModel
import app.paymentcode.CvmAssignViewModel
import app.pmp.flow.PmpMpinPresenter
import app.scope.retrieveKoinScope
import app.security.settings.RequestHandler
import app.wallet.flow.CardViewModel

/**
 * Lazily resolves the view model selected by [kind] from the store of the owner
 * returned by [storeProducer], using the fragment's creation extras and Koin scope.
 */
class FragmentViewModelLazy(
    private val fragment: Fragment,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val kind: Int,
) : Function0<ViewModel> {

    /**
     * storeProducer, the creation extras and the scope are evaluated inside each branch on every
     * call, not at construction. The owner and its store are therefore looked up when the view
     * model is first requested, not when this object is built. The when never fails on an unknown
     * kind: for example, 29 and -1 both reach the else branch. The result is typed only as
     * ViewModel, so the concrete class is known only from the kind passed in.
     */
    private fun createViewModel(): ViewModel = when (kind) {

        // Kinds 0, 4 and 7 all resolve ScreenViewModel, so changing which of these three a caller
        // passes does not change the class produced.
        0 -> CoroutineLauncher.resolveViewModel(
            ScreenViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        // Kinds 1 and 3 both resolve LoginViewModel.
        1 -> CoroutineLauncher.resolveViewModel(
            LoginViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        // CguViewModel is reachable only through kind 2.
        2 -> CoroutineLauncher.resolveViewModel(
            CguViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        3 -> CoroutineLauncher.resolveViewModel(
            LoginViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        4 -> CoroutineLauncher.resolveViewModel(
            ScreenViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        // OtpViewModel is reachable only through kind 5.
        5 -> CoroutineLauncher.resolveViewModel(
            OtpViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        // Kinds 6 and 28 resolve the same CvmAssignViewModel class. If both are resolved against
        // one store, whether they share an instance is decided by resolveViewModel, not here.
        6 -> CoroutineLauncher.resolveViewModel(
            CvmAssignViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        7 -> CoroutineLauncher.resolveViewModel(
            ScreenViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        // Six kinds resolve CardViewModel: 8, 9 and 11 through 14. Kind 10, which sits between
        // them, resolves OperationsViewModel instead.
        8 -> CoroutineLauncher.resolveViewModel(
            CardViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        9 -> CoroutineLauncher.resolveViewModel(
            CardViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        10 -> CoroutineLauncher.resolveViewModel(
            OperationsViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        11 -> CoroutineLauncher.resolveViewModel(
            CardViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        12 -> CoroutineLauncher.resolveViewModel(
            CardViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        13 -> CoroutineLauncher.resolveViewModel(
            CardViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        14 -> CoroutineLauncher.resolveViewModel(
            CardViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        // Kinds 15 to 17, 19 and 20 resolve PmpCoordinatorViewModel. Kind 18, in their midst,
        // resolves PmpMpinPresenter.
        15 -> CoroutineLauncher.resolveViewModel(
            PmpCoordinatorViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        16 -> CoroutineLauncher.resolveViewModel(
            PmpCoordinatorViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        17 -> CoroutineLauncher.resolveViewModel(
            PmpCoordinatorViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        18 -> CoroutineLauncher.resolveViewModel(
            PmpMpinPresenter::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        19 -> CoroutineLauncher.resolveViewModel(
            PmpCoordinatorViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        20 -> CoroutineLauncher.resolveViewModel(
            PmpCoordinatorViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        // Kinds 21 and 22 both resolve PmpAutoViewModel.
        21 -> CoroutineLauncher.resolveViewModel(
            PmpAutoViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        22 -> CoroutineLauncher.resolveViewModel(
            PmpAutoViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        // AlertViewModel is reachable only through kind 23.
        23 -> CoroutineLauncher.resolveViewModel(
            AlertViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        // Kinds 24, 25 and 26 resolve AlertSettingsStore, and the next kind, 27, resolves
        // AlertThresholdsViewModel.
        24 -> CoroutineLauncher.resolveViewModel(
            AlertSettingsStore::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        25 -> CoroutineLauncher.resolveViewModel(
            AlertSettingsStore::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        26 -> CoroutineLauncher.resolveViewModel(
            AlertSettingsStore::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        27 -> CoroutineLauncher.resolveViewModel(
            AlertThresholdsViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        // Kind 28 is the last explicit case. Every other value, whether negative or above 28,
        // takes the else branch and resolves RequestHandler. A new explicit case must therefore be
        // added before else, or its kind will silently produce RequestHandler.
        28 -> CoroutineLauncher.resolveViewModel(
            CvmAssignViewModel::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )

        else -> CoroutineLauncher.resolveViewModel(
            RequestHandler::class,
            storeProducer().viewModelStore,
            fragment.defaultViewModelCreationExtras,
            fragment.retrieveKoinScope(),
        )
    }

    /**
     * Delegates straight to createViewModel, so every call repeats the whole lookup, including
     * storeProducer and retrieveKoinScope. Wrapping this object in Kotlin's lazy or a similar
     * holder limits that to one resolution per holder.
     */
    override fun invoke(): ViewModel = createViewModel()
}
