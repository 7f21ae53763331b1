/*
 * Handles the card info screen's one-argument callbacks, choosing the behaviour from the selector
 * fixed at construction. Selector 0 takes a flag and launches view-model work in the view model's
 * scope, then refreshes the button state. Selector 1 takes a keyboard height, shifts the continue
 * button and collapses or expands the sticky header. Every other selector goes through
 * onStateChanged, which refreshes the button and, depending on the value, focuses an input or
 * shows an error and tracks an event.
 */
package app.viewmodel

import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.async.CoroutineLauncher
import app.di.StringResources
import fr.fensavo.macarte.analytics.AnalyticsEvent as CardVerificationEvent
import shared.android.extensions.trackEvent
import fr.fensavo.macarte.presentation.CrunchyStickyHeaderLayout
import fr.fensavo.macarte.presentation.enrollment.cardInfo.CardInfoFragment
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout
import fr.fensavo.macarte.presentation.form_ui.KeyboardAwareButton
import kotlin.jvm.internal.Lambda

// One callback class shared by several observers of the card info screen; selector picks the behaviour
class CardInfoCallback(fragment: CardInfoFragment, selector: Int) : Function1<Any?, Unit>, Lambda<Unit>(1) {
  private val fragment: CardInfoFragment = fragment
  private val selector: Int = selector

  // Boolean observers (selectors 2, 3 and any other value)
  fun onStateChanged(value: Boolean?) {
    // Every branch refreshes the button first, and selector 2 stops there; only selector 3 and the
    // default then react to the value.
    when (selector) {
      2 -> CardInfoFragment.updateButtonState(fragment)
      3 -> {
        CardInfoFragment.updateButtonState(fragment)
        // The non-null assertion throws if null reaches selector 3.
        if (value!!) {
          val binding = fragment.binding
          if (binding != null) {
            val secondaryInput = binding.errorView as FormEditTextLayout?
            secondaryInput?.editText?.requestFocus()
          }
        }
      }
      else -> {
        CardInfoFragment.updateButtonState(fragment)
        // Comparing with false means both null and true skip the error path here.
        if (value == false) {
          val binding = fragment.binding
          if (binding != null) {
            val cardNumberInput = binding.enabledView as FormEditTextLayout?
            if (cardNumberInput != null) {
              val string = fragment.resources.getString(StringResources.enrolement_saisieManuelle_erreurBin)
              cardNumberInput.setError(string)
            }
          }
          // The event is tracked even when the binding or the card number input is missing.
          val event = CardVerificationEvent.verification_info_carte_erreur
          fragment.lifecycleScope.trackEvent(event)
        }
      }
    }
  }

  override fun invoke(p1: Any?) {
    when (selector) {
      0 -> {
        // A null or non-Boolean argument makes this cast throw.
        val booleanValue = p1 as Boolean
        Log.v("CardInfoFragment", "CAPSEW-5401 - handleNetworkIssues $booleanValue")
        if (booleanValue) {
          val binding = fragment.binding
          if (binding != null) {
            val viewModel = fragment.getViewModel()
            val text = (binding.enabledView as FormEditTextLayout).text.orEmpty()
            CoroutineLauncher.launch(viewModel.viewModelScope, null, 0, { viewModel.setErrorIfUnmatched(text) }, 3)
          }
        } else {
          val viewModel = fragment.getViewModel()
          CoroutineLauncher.launch(viewModel.viewModelScope, null, 0, { viewModel.awaitLookupJob() }, 3)
        }
        // This runs for both true and false, right after the launch call returns.
        CardInfoFragment.updateButtonState(fragment)
      }
      1 -> {
        // Keyboard height changed: move the button and toggle the sticky header when they overlap
        val intValue = (p1 as Number).toInt()
        val binding = fragment.binding
        if (binding != null) {
          val continueButton = binding.disabledView as KeyboardAwareButton
          continueButton.setBottomMargin(intValue)
          val top = continueButton.top
          val stickyHeader = binding.formFieldView as CrunchyStickyHeaderLayout
          // For example, a button top of 400 above an app bar bottom of 500 collapses the header,
          // while 600 expands it; equal values also expand it.
          if (top < stickyHeader.binding.appBar.bottom) {
            stickyHeader.collapse()
          } else {
            stickyHeader.expand()
          }
        }
      }
      // Selectors 2, 3 and any other value all end in the same call.
      2 -> onStateChanged(p1 as Boolean?)
      3 -> onStateChanged(p1 as Boolean?)
      else -> onStateChanged(p1 as Boolean?)
    }
  }
}
