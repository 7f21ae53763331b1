/*
 * Updates the MPIN fragment's views from one of four flows, chosen by kind. A Boolean toggles the
 * fingerprint key. A KeypadEvent shows or hides the label group and locks or unlocks the keypad. A
 * ResultEvent carrying a remaining-attempts reason resets the code form and shows the count, and a
 * CacheMode clears the form. Each branch casts value to the type its kind expects, so an instance
 * must be attached to the matching flow. Every branch starts from fragment.binding with a safe
 * call, so nothing changes once the binding is null.
 */
package app.flow.resume

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.GroupBinding
import app.di.StringResources
import app.flow.ClickAction
import app.form.ActionClickListener
import app.form.LoadingButton
import app.vcard2.RemainingAttemptsReason
import app.wallet.flow.CacheMode
import app.wallet.flow.ErrorResultEvent
import app.wallet.flow.KeypadEvent
import app.wallet.flow.ResultEvent
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import fr.fensavo.macarte.presentation.home.vcard.VCardAuthenticateMpinFragment
import kotlinx.coroutines.flow.FlowCollector

/** Handles the values of the MPIN screen's flows; [kind] selects which flow is handled. */
class MpinStateCollector(

    val fragment: VCardAuthenticateMpinFragment,

    val kind: Int

) : FlowCollector<Any?> {


    override suspend fun emit(value: Any?) {

        // kind 0 expects Boolean, 1 KeypadEvent?, 2 ResultEvent?, and any other number CacheMode;
        // a value of another type throws ClassCastException at the cast.
        when (kind) {

            0 -> {

                // The cast is non-null, so a null value throws instead of being ignored.
                val collectedValue = value as Boolean

                if (collectedValue) {

                    // A new action and listener are built for each true value; setOnClickListener
                    // replaces any listener already on the key.
                    val clickAction = ClickAction(27, fragment)

                    fragment.binding?.let {

                        // errorView has no null check here, so when the binding exists it must
                        // hold a FormRandomKeypad.
                        with(it.errorView as FormRandomKeypad)
                        {
                            val fingerprintButton = formKeypadBinding.buttonFingerprint
                            FormRandomKeypad.showKeyButtons(fingerprintButton)

                            formKeypadBinding.buttonFingerprint
                                .setOnClickListener(ActionClickListener(clickAction, 1))
                        }
                    }
                } else {
                    // Unlike the true branch, errorView is null-checked here, so a missing keypad
                    // is skipped.
                    fragment.binding?.errorView?.let {
                        with(it as FormRandomKeypad) {
                            // Disable the fingerprint key
                            val fingerprintButton = formKeypadBinding.buttonFingerprint
                            // Only the fingerprint key is in the array; the other keys keep their
                            // state.
                            val keys = arrayOf<LoadingButton>(fingerprintButton)
                            val button = keys[0].button
                            button.isEnabled = false
                            button.isClickable = false
                        }
                    }
                }
            }

            // Only KEYPAD_DELETION is singled out; null and every other event fall to else.
            1 -> {

                when (value as KeypadEvent?) {

                    KeypadEvent.KEYPAD_DELETION -> {

                        // label is cast to GroupBinding and its groupView to ConstraintLayout; let
                        // returns that layout, whose visibility is then set, and a null at any
                        // step skips the assignment.
                        fragment.binding?.label?.let {
                            with(it as GroupBinding?) {
                                this?.groupView as ConstraintLayout?
                            }
                        }?.visibility =
                            View.VISIBLE

                        fragment.binding?.errorView?.let {
                            with(it as FormRandomKeypad?) {
                                this?.disableKeys()
                            }
                        }
                    }

                    else ->{
                        // INVISIBLE rather than GONE keeps the group's space in the layout, so
                        // nearby views do not shift.
                        fragment.binding?.label?.let {
                            with(it as GroupBinding?) {
                                this?.groupView as ConstraintLayout?
                            }
                        }?.visibility =
                            View.INVISIBLE

                        fragment.binding?.errorView?.let {
                            with(it as FormRandomKeypad?) {
                                this?.enableKeys()
                            }
                        }
                    }
                }
            }

            // Only an ErrorResultEvent whose reason is a RemainingAttemptsReason changes the
            // screen; null, any other event and any other reason are ignored.
            2 -> {

                val result = value as ResultEvent?

                val collectedValue = result
                if (collectedValue is ErrorResultEvent) {

                    val reason = collectedValue.reason

                    if (reason is RemainingAttemptsReason) {

                        // The count is passed to the string resource as text, e.g. 2 becomes "2".
                        val remainingAttempts = reason.run { attempts }

                        // Three steps follow in order, each with its own binding lookup: reset the
                        // code form, show the attempts message, then load newly shuffled keys.
                        fragment.binding?.enabledView?.let {
                            with(it as FormCustomCode?) {
                                this?.resetForm()
                            }
                        }


                        fragment.binding?.enabledView?.let {
                            with(it as FormCustomCode?) {
                                this?.setError(
                                    fragment.getString(
                                        StringResources.home_vcard_code_ilVousResteEssaisAvantReinitialisation,
                                        remainingAttempts.toString()
                                    )
                                )
                            }
                        }

                        fragment.binding?.errorView?.let {
                            with(it as FormRandomKeypad?) {
                                this?.loadShuffledKeys()
                            }
                        }
                    }
                }
            }

             else -> {

                // Reached for kind 3 or any number outside 0 to 2; a null value throws here.
                val result = value as CacheMode

                // Any other CacheMode leaves the views unchanged.
                if (result == CacheMode.CACHE_MODE_ACTIVATED) {

                    fragment.binding?.enabledView?.let {
                        with(it as FormCustomCode?) {
                            this?.resetForm()
                        }
                    }


                    fragment.binding?.enabledView?.let {
                        with(it as FormCustomCode?) {
                            // If the form is null the comparison is false, so hideError is
                            // skipped.
                            if (this?.errorDisplayed == true) {
                                this.hideError()
                            }
                        }
                    }
                }
            }
        }
    }
}
