/*
 * Validates the card number field (mode 0) or the expiry field (any other mode) of
 * CardInfoFragment on each text change. Each change clears the field's error while it has focus,
 * classifies the text into a state, shows an error and logs an analytics event for the error
 * states, and publishes a Boolean to the view model. A valid card number also resets cardFound and
 * starts the view model's lookup. Both branches skip text equal to the last handled value.
 */
package app.viewmodel

import android.text.Editable
import android.text.TextWatcher
import app.di.StringResources
import app.dispatch2.ExpiryState
import androidx.lifecycle.lifecycleScope
import fr.fensavo.macarte.analytics.AnalyticsEvent as CardVerificationEvent
import fr.fensavo.macarte.presentation.enrollment.cardInfo.CardInfoFragment
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout
import java.util.Calendar
import shared.android.extensions.trackEvent

class CardInputWatcher(
    private val fragment: CardInfoFragment,
    private val mode: Int
) : TextWatcher {
    /**
     * Text last processed; it is only updated once the binding exists, so text that arrives while
     * the binding is null is handled again on the next change.
     */
    private var lastText = ""

    override fun beforeTextChanged(cs: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(cs: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        when (mode) {
            0 -> {
                val newText = editable.toString()
                // afterTextChanged can fire without a real change, and this guard keeps the error
                // and event from repeating.
                if (newText != lastText) {
                    val binding = fragment.binding ?: return
                    lastText = newText
                    val layout = binding.enabledView as FormEditTextLayout

                    if (layout.hasFocus()) {
                        layout.clearError()
                    }

                    // The checksum runs only when the field is at its maximum length and exactly
                    // 16 digits remain after non-digits are stripped; anything else at full length
                    // is IN_ERROR.
                    val state = if (layout.editText.length() == layout.maxLengthText) {
                        val digits = Regex("[^\\d]").replace(layout.text.orEmpty(), "")
                        if (digits.all { it.isDigit() } && digits.length == 16) {
                            // Luhn checksum over the 16 digits
                            val sum = digits.map { Character.getNumericValue(it) }
                                .mapIndexed { index, value ->
                                    if ((digits.length - index + 1) % 2 != 0) {
                                        // Subtracting 9 when the doubled value has two digits
                                        // gives their digit sum. Because (17 - index) is odd for
                                        // even indexes, indexes 0, 2, …, 14 are doubled. For
                                        // 4111111111111111 the doubled digits give 8 + 7×2 = 22
                                        // and the rest give 8, for a total of 30, so it is VALID.
                                        if (value >= 5) value * 2 - 9 else value * 2
                                    } else {
                                        value
                                    }
                                }
                                .sum()
                            if (sum % 10 == 0) CardNumberState.VALID else CardNumberState.IN_ERROR
                        } else {
                            CardNumberState.IN_ERROR
                        }
                    } else {
                        val length = layout.editText.length()
                        // Partial lengths of 1 to 18 are INCOMPLETE and any other length is EMPTY;
                        // neither shows an error.
                        if (length in 1..18) CardNumberState.INCOMPLETE else CardNumberState.EMPTY
                    }
                    var valid = false

                    when (state) {
                        CardNumberState.EMPTY,
                        CardNumberState.INCOMPLETE -> {
                        }

                        CardNumberState.IN_ERROR -> {
                            val errorMsg =
                                fragment.getString(StringResources.enrolement_saisieManuelle_erreurNumCarte)
                            layout.setError(errorMsg)
                            fragment.lifecycleScope.trackEvent(CardVerificationEvent.verification_info_carte_erreur)
                        }

                        CardNumberState.VALID -> {
                            valid = true
                        }
                    }

                    // Set on every handled change, so any edit away from a valid number turns the
                    // flag back to false.
                    fragment.getViewModel().cardNumberValid.value = valid
                    if (valid) {
                        // cardFound goes back to null before the new lookup, so the result of the
                        // previous number is not shown while the new one runs.
                        fragment.getViewModel().cardFound.value = null
                        fragment.getViewModel().lookupCardNumber(layout.text.orEmpty())
                    }
                }
            }
            else -> {
                val newText = editable.toString()
                if (newText != lastText) {
                    val binding2 = fragment.binding ?: return
                    lastText = newText
                    val layout2 = binding2.errorView as FormEditTextLayout

                    if (layout2.hasFocus()) {
                        layout2.clearError()
                    }

                    val vm = fragment.getViewModel()
                    var valid2 = false
                    val currentBinding = fragment.binding
                    if (currentBinding != null) {
                        // The text is read from the binding again; if the binding is gone,
                        // expiryValid stays false.
                        val dateStr = (currentBinding.errorView as FormEditTextLayout).text.orEmpty()
                        // expects MM/YY
                        val expiryState = if (dateStr.length < 5) {
                            ExpiryState.INCOMPLETE
                        } else if (dateStr.length <= 5) {
                            // A 5-character text needs a slash at index 2; month is characters 0
                            // to 1 and year is characters 3 to 4.
                            if (dateStr.substring(2, 3) == "/") {
                                val month = dateStr.take(2)
                                val year = dateStr.substring(3)
                                // The two-digit current year is compared with the entered
                                // two-digit year.
                                val currentYear = Calendar.getInstance().get(Calendar.YEAR) % 100
                                // A month outside 01 to 12 is INVALID, whatever the year.
                                if (month.toInt() >= 1 && month.toInt() <= 12) {
                                    if (year.toInt() < currentYear) {
                                        ExpiryState.EXPIRED
                                    } else if (year.toInt() == currentYear) {
                                        if (month.length < 2) {
                                            ExpiryState.INCOMPLETE
                                        } else if (month.length > 2) {
                                            ExpiryState.INVALID
                                        } else {
                                            // Calendar.MONTH is zero-based, so in March it is 2:
                                            // an entered 02 gives 2 ≤ 2 and is EXPIRED, while 03
                                            // is VALID. The current month therefore still counts
                                            // as valid.
                                            val currentMonth = Calendar.getInstance().get(Calendar.MONTH)
                                            if (month.toInt() <= currentMonth) ExpiryState.EXPIRED else ExpiryState.VALID
                                        }
                                    } else {
                                        ExpiryState.VALID
                                    }
                                } else {
                                    ExpiryState.INVALID
                                }
                            } else {
                                ExpiryState.INVALID
                            }
                        } else {
                            // Text longer than 5 characters is INVALID.
                            ExpiryState.INVALID
                        }

                        when (expiryState) {
                            // An incomplete date shows no error and leaves valid2 false.
                            ExpiryState.INCOMPLETE -> {
                            }
                            ExpiryState.EXPIRED -> {
                                val errorMsg2 =
                                    fragment.getString(StringResources.enrolement_saisieManuelle_erreurDate_expire)
                                layout2.setError(errorMsg2)
                                fragment.lifecycleScope.trackEvent(CardVerificationEvent.verification_info_carte_erreur)
                            }
                            ExpiryState.INVALID -> {
                                val errorMsg3 =
                                    fragment.getString(StringResources.enrolement_saisieManuelle_erreurDate)
                                layout2.setError(errorMsg3)
                                fragment.lifecycleScope.trackEvent(CardVerificationEvent.verification_info_carte_erreur)
                            }
                            ExpiryState.VALID -> {
                                valid2 = true
                            }
                        }
                    }

                    // Written on every handled change, including when the binding was missing and
                    // no state was worked out.
                    vm.expiryValid.value = valid2
                }
            }
        }
    }
}
