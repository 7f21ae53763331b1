/*
 * Packs many small callbacks into one function object: the kind fixed at construction selects a
 * branch in invoke, which casts the two captured values to the types that branch expects and runs
 * it. Branches build a store file path, format log strings, and forward UI events such as message
 * reads, biometric info, card selection and dialog dismissals to view models or presenters. A kind
 * paired with values of the wrong types fails with ClassCastException only when invoked. Branches
 * without their own return yield Unit, while kinds 11 and 19 can yield null.
 */
package app.datastore

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import app.biometric.BiometricCallback
import app.core2.SwitchingTextWatcher
import app.dialogs.BottomSheetDialog
import app.lazyinit.LazyInitializer
import app.message.MessageReadEvent
import app.payment3.StringHelper
import app.provider.ViewModelProviderHelper
import app.wallet.flow.ActivityWrapper
import app.wallet.flow.EligibleCardWrapper
import app.wallet.flow.HomeEvent
import enrollment.CardDetails
import enrollment.EnrollmentPresenter
import enrollment.EnrollmentStep
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo
import com.urbanairship.UALog
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.message.Message
import fr.fensavo.macarte.presentation.enrollment.EnrollmentActivity
import fr.fensavo.macarte.presentation.enrollment.paymentcodecreation.PaymentCodeCreationFragment
import fr.fensavo.macarte.presentation.enrollment.scanNfc.ScanNFCFragment
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout
import fr.fensavo.macarte.presentation.home.HomeActivity
import fr.fensavo.macarte.presentation.home.HomeCardSelectionFragment
import fr.fensavo.macarte.presentation.pmp.PmpActivity
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvRedirectToBio
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.SelectBio
import fr.fensavo.macarte.presentation.pmp.views.PmpMpinFragment
import fr.fensavo.macarte.presentation.settings.AlertThresholdsActivity
import fr.fensavo.macarte.presentation.settings.security.SecurityFragment
import java.io.File
import java.util.Locale
import kotlin.reflect.KClass
import kotlin.text.StringsKt

// Shared lambda: [kind] picks the operation applied to the captured [first] and [second] values.
class DispatchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val ctx = first as Context
                val del = second as DataStoreDelegate
                // The name is read from the delegate at call time, e.g. name "settings" gives
                // filesDir/datastore/settings.preferences_pb.
                return File(ctx.applicationContext.filesDir, "datastore/${del.name}.preferences_pb")
            }
            1 -> {
                val key = second as String
                val vs = first as Array<Any?>
                return try {
                    // With no arguments the key is returned as is, so a stray % in it is never
                    // parsed; otherwise Locale.ROOT keeps the output independent of device locale,
                    // e.g. "id %s" with ["7"] gives "id 7".
                    if (vs.isEmpty()) key as String else String.format(Locale.ROOT, key as String, *vs.copyOf())
                } catch (e: Exception) {
                    // A bad pattern or mismatched arguments is logged and the raw key is returned,
                    // so formatting never throws to the caller.
                    UALog.e("Unable to format log message: ${key as String}")
                    key as String
                }
            }
            2 -> {
                val prefix = first as Function0<Any?>
                val suffix = second as String
                val result = prefix.invoke() as String
                // The prefix function is called on every invoke; when the check fails the result
                // is rebuilt from suffix, " - " and the result.
                return if (StringsKt.E(result, suffix)) result else StringHelper.concatTriple(suffix, " - ", result)
            }
            // Falls through to the final Unit return.
            3 -> (first as EditText).removeTextChangedListener(second as SwitchingTextWatcher)
            // Kinds 4 to 8 only build log message text from the two captured values.
            4 -> return "Updating channel $first with payload: $second"
            5 -> return "Bulk updating channel ($first) with payload: $second"
            6 -> return "Registering channel $first request: $second"
            7 -> return "Registering channel $first result: $second"
            8 -> return "Remote data refresh result: $first status: $second"
            9 -> {
                val activity = first as EnrollmentActivity
                // Marks the message as read by its id.
                activity.walletViewModel.value.dispatch(MessageReadEvent((second as Message).id))
            }
            10 -> {
                val fragment = first as PaymentCodeCreationFragment
                val biometricInfo = second as BiometricInfo
                fragment.coordinatorMpinViewModel.onBiometricInfo(biometricInfo)
            }
            11 -> {
                val fragment = first as ScanNFCFragment
                val presenter = fragment.presenter
                // Without a presenter nothing changes and null is returned instead of Unit.
                if (presenter != null) {
                    val cardInfo = second as CardDetails
                    val enrollmentPresenter = presenter as EnrollmentPresenter
                    enrollmentPresenter.currentStep = EnrollmentStep.SCAN_NFC
                    val viewModel = enrollmentPresenter.host.cardInformationViewModel.value
                    // The card details are stored before goToStep runs, so they are already in
                    // place when the step changes.
                    viewModel.cardInformation = cardInfo
                    // Moves on to the manual step with the presenter's existing options.
                    EnrollmentPresenter.goToStep(enrollmentPresenter, EnrollmentStep.SCAN_MANUAL, enrollmentPresenter.stepOptions)
                    return Unit
                }
                return null
            }
            12 -> FormCustomCode.applyDot(first as FormCustomCode, second as TextView)
            13 -> {
                val activity = first as HomeActivity
                val payload = second as Message
                activity.walletViewModel.value.dispatch(MessageReadEvent(payload.id))
            }
            14 -> {
                val dialog = first as BottomSheetDialog
                val activity = second as HomeActivity
                dialog.dismiss()
                // The dialog is dismissed first, and the dispatch result is returned instead of
                // Unit.
                return activity.homeViewModel.dispatch(HomeEvent.CreatePin)
            }
            15 -> {
                val fragment = first as HomeCardSelectionFragment
                fragment.homeCardPaymentViewModel.dispatch(EligibleCardWrapper(second as EligibleWelritecCard))
                // Resets the panel index after the selected card has been dispatched.
                fragment.activePanelIndex = 0
            }
            16 -> {
                val fragment = first as HomeCardSelectionFragment
                fragment.homeCardPaymentViewModel.dispatch(ActivityWrapper(second as HomeActivity))
            }
            17 -> {
                val dialog = first as BottomSheetDialog
                val activity = second as PmpActivity
                dialog.dismiss()
                return activity.viewModel.dispatch(EvRedirectToBio)
            }
            18 -> {
                val fragment = first as PmpMpinFragment
                fragment.coordinatorViewModel.value.dispatch(SelectBio(second as BiometricInfo))
            }
            19 -> {
                // Scrolls the sticky header layout when the edited row's bottom lies below the bottom bar's top.
                val activity = first as AlertThresholdsActivity
                val layout = second as FormEditTextLayout
                // A missing row or title ends the branch with null and no scroll.
                val row = activity.alertRows[layout.id] ?: return null
                val title = row.title ?: return null
                val location = IntArray(2).also(title::getLocationOnScreen)
                // Example: title top at 1800 on screen with height 100 and bar top 1700 gives 200,
                // so 250 is passed with the 50 margin; zero or negative means the row is visible.
                val scrollY = location[1] + title.measuredHeight - activity.binding.bottomBar.top
                if (scrollY > 0) {
                    activity.binding.stickyHeaderLayout.headerBinding.scrollView.t(0, scrollY + 50, false)
                }
            }
            20 -> {
                val fragment = first as SecurityFragment
                val biometricInfo = second as BiometricInfo
                fragment.binding.onBiometricInfo(biometricInfo)
            }
            // An explicit extras producer wins; when it is absent or returns null, the activity's
            // default extras are used.
            21 -> return (first as Function0<CreationExtras?>?)?.invoke() ?: (second as ComponentActivity).defaultViewModelCreationExtras
            22 -> return ViewModelProviderHelper.viewModelKey(first as ViewModelProviderHelper, second as KClass<*>)
            else -> {
                // Every kind outside 0 to 22, including negative ones, lands here.
                val initializer = first as LazyInitializer
                if (initializer.instance == null) {
                    // Creates the instance on the first call; later calls keep the existing one.
                    initializer.instance = initializer.create(second as BiometricCallback)
                }
            }
        }
        // Shared result for branches that have no return of their own.
        return Unit
    }
}
