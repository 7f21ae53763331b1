/*
 * Reuses the payment-code creation screen as the reset step of the update flow, replacing its
 * texts and filling in the callbacks it requires. When its view is created, it reports ScreenShown
 * with RESET_MPIN to the shared view model. On success it shows a popup that closes itself after
 * 3000 ms and stores false for is_pin_blocked in shared preferences. The popin, cancel and error
 * callbacks do nothing.
 */
package fr.fensavo.macarte.presentation.splash

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import ewallet.mobile.app.ui.enrollment.paymentcode.ResetScreenCallbacks
import ewallet.mobile.app.ui.updatempin.OtpSourceType
import ewallet.mobile.app.ui.updatempin.ResetDialogDismissTask
import ewallet.mobile.app.ui.updatempin.ResetDismissListener
import ewallet.mobile.app.ui.updatempin.UpdateMPinEvent
import ewallet.mobile.app.ui.updatempin.UpdateMPinViewModel
import fr.fensavo.macarte.presentation.enrollment.paymentcodecreation.PaymentCodeCreationFragment
import fr.fensavo.macarteca.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import shared.android.extensions.FlowUtils
import fr.fensavo.macarte.presentation.CrunchySimpleHeaderLayout

class UpdateMPinResetFragment : PaymentCodeCreationFragment(), ResetScreenCallbacks {

    /** The update's view model, shared with its screen. */
    val updateViewModel: UpdateMPinViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This line and setupViews both rely on the binding's root being a TextView.
        binding?.run {
            (root as TextView).text = getString(R.string.parametres_creezNouveauCodePaiement)
        }

        updateViewModel.onEvent(UpdateMPinEvent.ScreenShown(OtpSourceType.RESET_MPIN))
    }

    /**
     * Shows the confirmation text, fading in.
     */
    override fun setupViews() {
        // This replaces the text set in onViewCreated, then shows the view with the inherited
        // fadeIn animation.
        binding?.run {
            (root as TextView).text = getString(R.string.parametres_reinitialiserWelritec_confirmez)
            (root as TextView).run {
                visibility = View.VISIBLE
                startAnimation(fadeIn)
            }
        }
    }

    /**
     * The dialog and both callbacks are ignored, so the parent's popin is never shown from this
     * screen.
     */
    override fun showPopin(dialog: Dialog, onClickButtonCancel: () -> Unit, onClickButtonAccept: () -> Unit) = Unit

    override fun showSuccessDialog() {

        (binding?.headerView as CrunchySimpleHeaderLayout?)?.setTitle(getString(R.string.generique_confirmer))

        val context = requireContext()
        val message = getString(R.string.parametres_reinitialiserCode_succes)

        val dialog = Dialog(context)

        with(dialog) {
            setContentView(R.layout.popin_success)
            findViewById<TextView>(R.id.textViewPopinTitle)?.text = message
            window?.attributes?.windowAnimations = R.style.DialogAnimation
            window?.setBackgroundDrawable(ColorDrawable(0))
            show()

            // The delayed task receives the dialog and is scheduled against this fragment. The
            // dismiss listener is set after show, so it runs however the dialog closes, by the
            // timer or by the user.
            FlowUtils.runDelayed(this@UpdateMPinResetFragment, 3000L, ResetDialogDismissTask(this))
            setOnDismissListener(ResetDismissListener(this@UpdateMPinResetFragment))
        }

        // The PIN is no longer blocked once it has been reset
        val value: Any = false
        val editor = context.applicationContext
            .getSharedPreferences("ewallet-shared-preferences", Context.MODE_PRIVATE)
            .edit()
        // Because value is always false, the when on Any always takes the Boolean branch. apply
        // then writes the change in the background without blocking.
        when (value) {
            is Boolean -> editor.putBoolean("is_pin_blocked", value)
            is String -> editor.putString("is_pin_blocked", value)
            else -> return
        }
        editor.apply()
    }

    override fun onCancelled() = Unit

    override fun onError(errorMsg: String) = Unit
}
