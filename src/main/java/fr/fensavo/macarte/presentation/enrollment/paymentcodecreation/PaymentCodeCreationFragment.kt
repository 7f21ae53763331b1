/*
 * Runs the two-step creation of a payment code: the user types a code, types it again to confirm,
 * and the fragment then sends it to the wallet service's submitForm under the "MOBILE_PIN" key.
 * Each completed code goes through onFormCompleteChanged, which stores it in the view model's
 * tempPin or confirmPin and turns down codes with all-equal bytes, runs of +1 or -1 digits, or a
 * confirmation that differs. Errors block the keypad and free it again after a delay. The fragment
 * also takes the fingerprint activation outcome through its EventListener callbacks and mirrors it
 * with setFingerprintActive. firstPasswordEmpty and the view model's pins carry the flow's state
 * between calls.
 */
package fr.fensavo.macarte.presentation.enrollment.paymentcodecreation

import app.card.repository.FingerprintCvmCallback
import app.card.repository.PaymentAuthMethodInteractor
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.di.LayoutIds
import app.di.StringResources
import app.di.StyleResources
import app.di.ViewIds
import fr.fensavo.macarte.analytics.AnalyticsEvent as CardVerificationEvent
import app.codec.PersistentStorage2
import app.payment2.WalletManager
import app.wallet.WalletClient
import app.wallet.client.FingerprintError
import app.binding.ButtonTextBinding
import app.binding.StickyStateBinding
import app.di.AppSingletonsKt
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.CrunchySimpleHeaderLayout
import fr.fensavo.macarte.presentation.enrollment.EnrollmentFragment
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import app.dispatch2.Colors
import app.paymentcode.AssignCvmAction
import app.paymentcode.BiometricDialogHelper
import app.paymentcode.EMPTY_CALLBACK2
import app.paymentcode.CvmAssignViewModel
import app.paymentcode.DialogButtonListener
import app.paymentcode.PasswordCheckResult
import app.paymentcode.PaymentCodeResultHandler
import app.paymentcode.PostDelayContinuation
import app.paymentcode.SetupViewCallback
import app.form.ConnectionContract
import ewallet.mobile.app.ui.enrollment.paymentcode.ResetScreenCallbacks
import fr.fensavo.macarte.presentation.enrollment.EnrollmentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import shared.android.extensions.FlowUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import kotlin.time.Duration.Companion.seconds

/**
 * The fragment is handed to WalletClient in onViewCreated, and its onFingerprintError and
 * onFingerprintSuccess overrides report fingerprint activation results.
 */
open class PaymentCodeCreationFragment : EnrollmentFragment(), ConnectionContract, WalletClient.EventListener {

  /**
   * Set in onCreateView and nulled in onDestroyView. Every use goes through a null-safe call, so
   * view work asked for after the view is gone is skipped.
   */
  var binding: StickyStateBinding? = null
  var bioCallback: WalletClient? = null
  /**
   * Created in onViewCreated, so fingerprint calls made before that point reach nothing.
   */
  var bioDialogHelper: BiometricDialogHelper? = null
  /**
   * Holds the countdown launched in onViewCreated. The job ends with the view lifecycle scope.
   */
  var collectJob: Job? = null
  /**
   * The view model from the app's Koin module, made on first use.
   */
  val viewModelLazy: Lazy<CvmAssignViewModel> = viewModel()
  val fadeIn = AlphaAnimation(0f, 1f)
  val fadeOut = AlphaAnimation(1f, 0f)
  /**
   * True while the user types the first code. It turns false once a first code passes every check,
   * and resetFirstScreen sets it back to true.
   */
  var firstPasswordEmpty = true

  val viewModel: CvmAssignViewModel
    get() = viewModelLazy.value

  companion object {
    const val DEFAULT_FLAG = 0
  }

  /** The engine could not activate the fingerprint (ActivationCallback, through WalletManager.walletClient). */
  final override fun onFingerprintError(error: FingerprintError, message: String) {
    android.util.Log.v("PaymentCodeCreation", "CAPSEW-7405 bio onAuthenticationFailed, cancelType=$error")

    when (error) {
      // An unavailable sensor gets no dialog and no loading change.
      FingerprintError.FINGERPRINT_UNAVAILABLE -> Unit
      // Technical and network failures only remove the loader, and only when the host is a
      // BaseActivity.
      FingerprintError.TECHNICAL_ERROR, FingerprintError.NETWORK_ERROR ->
          (activity as? BaseActivity)?.let { baseActivity ->
            baseActivity.hideLoader()
          }

      // A refused or over-tried fingerprint shows the engine's message in the biometric dialog
      // rather than a generic dialog.
      FingerprintError.MAX_ATTEMPTS, FingerprintError.WRONG_FINGERPRINT -> {
        bioDialogHelper?.showFailure(message)
      }

      else ->
          (activity as? BaseActivity)?.let { baseActivity ->
            baseActivity.showDialog(
                getString(StringResources.enrolment_biometric_switch_ko_title),
                getString(StringResources.enrolment_biometric_switch_ko_desc),
                getString(StringResources.generique_daccord),
            )
          }
    }
    // The fingerprint flag is cleared for every error, including an unavailable sensor, which
    // shows nothing.
    viewModel.setFingerprintActive(false)
  }

  /**
   * The loader goes before the flag is set. The confirmation toast shows only when the host is a
   * BaseActivity.
   */
  final override fun onFingerprintSuccess() {
    (activity as? BaseActivity)?.hideLoader()
    viewModel.setFingerprintActive(true)
    (activity as? BaseActivity)?.let {
      val msg: String = getString(StringResources.enrolement_code_activation_bio_success)
      android.widget.Toast.makeText(it, msg, android.widget.Toast.LENGTH_SHORT).show()
    }
  }

  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    arguments?.getBoolean("has_initial_wallet")
  }

  /**
   * Builds StickyStateBinding by hand: each required view is looked up in turn, and a missing one
   * ends the inflation with an exception.
   */
  final override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View {
    val root = inflater.inflate(LayoutIds.fragment_payment_code_creation, container, false)
    // missingId always holds the id last looked up, so the exception names the first view that is
    // missing, checked in the order code form, keypad, header, subtitle.
    var missingId = ViewIds.formCustomCode
    val firstView = androidx.viewbinding.ViewBindings.findChildViewById<View>(root, missingId) as FormCustomCode?
    if (firstView != null) {
      missingId = ViewIds.formRandomKeypad
      val secondView = androidx.viewbinding.ViewBindings.findChildViewById<View>(root, missingId) as FormRandomKeypad?
      if (secondView != null) {
        missingId = ViewIds.simpleHeader
        val thirdView = androidx.viewbinding.ViewBindings.findChildViewById<View>(root, missingId) as CrunchySimpleHeaderLayout?
        if (thirdView != null) {
          missingId = ViewIds.subtitle
          val subtitle = androidx.viewbinding.ViewBindings.findChildViewById<View>(root, missingId) as AppCompatTextView?
          if (subtitle != null) {
            val stickyStateBinding =
                StickyStateBinding(
                    root as ConstraintLayout,
                    firstView,
                    secondView,
                    thirdView,
                    subtitle,
                    4,
                )
            binding = stickyStateBinding
            return stickyStateBinding.getRoot()
          }
        }
      }
    }
    // Reached only when one of the four lookups returned null.
    val resourceName = root.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  final override fun onDestroyView() {
    super.onDestroyView()
    // Runs before binding is cleared so that the keypad can still be made visible again.
    restoreKeypad()
    binding = null
  }

  override fun onResume() {
    val dialogFragment = childFragmentManager.findFragmentByTag("fingerprint_dialog")

    // A fingerprint dialog left visible, for example when the user comes back from another screen,
    // is closed on each resume. The cast assumes the tagged fragment is a DialogFragment.
    if (dialogFragment != null && dialogFragment.isVisible) {
      (dialogFragment as DialogFragment).dismiss()
    }
    super.onResume()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val baseActivity = activity as? BaseActivity
    baseActivity?.let { baseAct ->
      baseAct.setupHeader(binding?.headerView as CrunchySimpleHeaderLayout?, null)
      val statusBarColor = Colors.white
      baseAct.window.setStatusBarColor(ContextCompat.getColor(baseAct, statusBarColor))
    }

    (binding?.errorTitleText as FormRandomKeypad?)?.visibility = View.INVISIBLE
    // The timer is built with 1 s and 60 s durations. The job is tied to this fragment's view
    // lifecycle scope.
    val onTick = PostDelayContinuation(this)
    // The countdown passes onTick 60 s, 59 s and so on down to 1 s, one second apart. After the
    // loop it makes a final call with zero, 61 calls in all.
    collectJob =
        viewLifecycleOwner.lifecycleScope.launch {
          var remaining = 60.seconds
          while (remaining.isPositive()) {
            onTick.run(remaining)
            delay(1.seconds)
            remaining -= 1.seconds
          }
          onTick.run(remaining)
        }
    // The engine asks for the mobile PIN (its CVM setting) on WalletManager.pinData.
    val setup = SetupViewCallback(this, view)
    // A null value is treated as false.
    WalletManager.pinData.observe(viewLifecycleOwner) { asked -> setup(asked == true) }
    AppSingletonsKt.observe(viewLifecycleOwner, PaymentCodeResultHandler(this, 1))
    // Both helpers are created only after the view exists, so the fingerprint paths that use them
    // need onViewCreated to have run.
    bioCallback = WalletClient(this)
    bioDialogHelper = BiometricDialogHelper(this)
  }

  /**
   * Only a complete code does anything. With tempPin empty the code is the first entry; otherwise
   * it is the confirmation. The check result then picks between an error, moving to the
   * confirmation step, or submitting.
   */
  final override fun onFormCompleteChanged(complete: Boolean) {
    if (complete) {
      binding?.let {
        // The sequence flag is computed only for the first entry and is kept in mPinReady for the
        // later check.
        if (viewModel.tempPin.isEmpty()) {
          val code = it.errorMessageText as FormCustomCode
          android.util.Log.v("PaymentCodeCreation", "CAPSEW-7405 onValueChanged complete, firstPassword = ****")
          viewModel.tempPin = code.aggregatedTag
          // The code is a sequence when every digit moves from the previous one by the same +1 or -1 step
          val digits = code.binding.editTextFull.text.toString()
          var isSequence = false
          // A single digit, or text that is not a number, is never a sequence. For example, 1234
          // gives a step of 1 and then 3-2 and 4-3 both equal 1, so it is a sequence, while 1235
          // fails at 5-3.
          if (digits.length >= 2 && digits.toIntOrNull() != null) {
            // A step of 2 or more, or 0, is never a sequence. For example, 1357 gives a step of 2,
            // so isSequence stays false.
            val step = digits[1].toString().toInt() - digits[0].toString().toInt()
            if (Math.abs(step) == 1) {
              isSequence = true
              var index = 2
              // The loop runs over the digits typed, which fill the code's squares.
              while (index < digits.length) {
                if (digits[index].toString().toInt() - digits[index - 1].toString().toInt() != step) {
                  isSequence = false
                  break
                }
                index++
              }
            }
          }
          viewModel.mPinReady = isSequence
        } else {
          viewModel.confirmPin = (it.errorMessageText as FormCustomCode).aggregatedTag
        }
      }

      val cvmViewModel = viewModel
      android.util.Log.v("CvmAssignViewModel", "CAPSEW-7405 checkIfNumbersIdentical, firstPassword=****")
      // The order matters: equal bytes win over a sequence, and both win over a mismatch.
      when {
        // An empty tempPin has zero distinct values and does not match. A pin such as 7777, if
        // aggregatedTag yields one byte per digit, has one distinct value and does.
        cvmViewModel.tempPin.distinct().size == 1 -> PasswordCheckResult.SAME_NUMBER
        cvmViewModel.mPinReady -> PasswordCheckResult.SEQUENCE
        // On the first entry confirmPin is still empty after a reset, so a mismatch can only come
        // from the confirmation step.
        cvmViewModel.confirmPin.isNotEmpty() &&
            !cvmViewModel.confirmPin.contentEquals(cvmViewModel.tempPin) ->
            PasswordCheckResult.NOT_IDENTICAL_PASSWORD

        else -> PasswordCheckResult.NONE
      }.let {
        when (it) {
          PasswordCheckResult.NOT_IDENTICAL_PASSWORD -> {
            // A mismatch sends the user back to the first entry, with both pins cleared before the
            // error is shown.
            resetFirstScreen()
            showError(StringResources.enrolement_code_erreur_non_identique)
            disableInput()
            enableInputLater()
          }

          PasswordCheckResult.SAME_NUMBER -> {
            // On the first step only tempPin is cleared, so the user types a new first code. On
            // the confirmation step the whole flow restarts.
            if (firstPasswordEmpty) {
              android.util.Log.v("PaymentCodeCreation", "CAPSEW-7405 Erreur 4 chiffres identiques, firstPassword vide")
              viewModel.tempPin = byteArrayOf()
            } else {
              resetFirstScreen()
            }
            showError(StringResources.enrolement_code_erreur_invalide_chiffresIdentiques)
            disableInput()
            enableInputLater()
          }

          PasswordCheckResult.NONE ->
              if (firstPasswordEmpty) {
                // The flag must be cleared before the form is reset, so that the next completed
                // code is read as the confirmation.
                firstPasswordEmpty = false
                showConfirmationStep()
                (binding?.errorMessageText as FormCustomCode?)?.resetForm()
                bioDialogHelper?.dismiss()
              } else {
                val assignViewModel = viewModel
                val encodedPin = assignViewModel.confirmPin
                // Nothing is assigned when confirmPin is empty, or while the engine's wallet service
                // is not bound.
                if (encodedPin.isNotEmpty()) {
                  // The same AssignCvmAction type with 0 and the fragment is used again in
                  // setLegalMentionsEnabled.
                  val onSuccess = AssignCvmAction(1, assignViewModel)
                  android.util.Log.d("HceManager", "assignCvm called")
                  val cvmMap = HashMap<String, ByteArray>()
                  // The confirmed pin, already known to equal tempPin, is the only entry of the
                  // map.
                  cvmMap["MOBILE_PIN"] = encodedPin
                  WalletManager.walletService?.let { service ->
                    service.submitForm(service.walletId, cvmMap, FingerprintCvmCallback(onSuccess, 4))
                  }
                }
              }

          PasswordCheckResult.SEQUENCE -> {
            if (firstPasswordEmpty) {
              android.util.Log.v("PaymentCodeCreation", "CAPSEW-7405 Erreur s\u00e9quence, firstPassword vide")
              viewModel.tempPin = byteArrayOf()
            } else {
              resetFirstScreen()
            }
            showError(StringResources.enrolement_code_erreur_invalide_suite)
            disableInput()
            enableInputLater()
          }
        }
      }
    }
  }

  fun showBioActivationPrompt() {
    if (binding != null) {
      val canPrompt =
          firstPasswordEmpty and
              (viewModel.hcePaymentInteractor as PaymentAuthMethodInteractor).isNfcAvailable()
      // The non-short-circuit and evaluates isNfcAvailable even when firstPasswordEmpty is false.
      // The persistent flag is set before the sheet is built, so the sheet is offered at most once
      // while that flag stays set.
      if (canPrompt and !PersistentStorage2.isFlagSet("activate_bio_bottom")) {
        PersistentStorage2.setFlag(true, "activate_bio_bottom")
        val dialog =
            BottomSheetDialog(requireContext(), StyleResources.MyTransparentBottomSheetDialogTheme)
        val root =
            LayoutInflater.from(requireContext())
                .inflate(LayoutIds.dialog_bio_activation_bottomsheet, null, false)
        // Same hand-made view lookup as in onCreateView: missingId names the first missing view in
        // the exception.
        var missingId = ViewIds.activateBioButton
        val activateBioButton = androidx.viewbinding.ViewBindings.findChildViewById<View>(root, missingId) as Button?
        if (activateBioButton != null) {
          missingId = ViewIds.activateLaterLink
          val activateLaterLink = androidx.viewbinding.ViewBindings.findChildViewById<View>(root, missingId) as AppCompatTextView?
          if (activateLaterLink != null) {
            val container: LinearLayout = root as LinearLayout
            ButtonTextBinding(container, activateBioButton, activateLaterLink)
            // Both listeners get the same dialog and are told apart by 0 or 1.
            activateBioButton.setOnClickListener(DialogButtonListener(this, dialog, 0))
            activateLaterLink.setOnClickListener(DialogButtonListener(this, dialog, 1))
            dialog.setContentView(container)
            dialog.show()
            return
          }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
      }
    }
  }

  /**
   * Clears both pins and the first-entry flag, so the next completed code starts the flow again.
   * The bioactivation prompt runs with the flag already true.
   */
  fun resetFirstScreen() {
    firstPasswordEmpty = true
    android.util.Log.v("PaymentCodeCreation", "CAPSEW-7405 resetFirstScreen, firstPassword vide")
    viewModel.tempPin = byteArrayOf()
    viewModel.confirmPin = byteArrayOf()
    showBioActivationPrompt()
    showEnrollmentTitle()
    (binding?.errorMessageText as FormCustomCode?)?.resetForm()
  }

  /**
   * Called after firstPasswordEmpty is cleared. It also runs setupViews when this fragment
   * implements ResetScreenCallbacks.
   */
  open fun showConfirmationStep() {
    showBioActivationPrompt()
    (this as? ResetScreenCallbacks)?.setupViews()
    binding?.let {
      (it.headerView as CrunchySimpleHeaderLayout).setTitle(
          getString(StringResources.enrolement_code_confirmation_titre))
    }
    FlowUtils.trackPage(lifecycleScope, CardVerificationEvent.confirmation_code)
  }

  /** The engine took the payment code: the enrolment goes on to its next step. */
  open fun showSuccessDialog() {
    (activity as? EnrollmentActivity)?.presenter?.proceed()
  }

  fun showError(stringRes: Int) {
    (binding?.errorMessageText as FormCustomCode?)?.setError(resources.getString(stringRes))
  }

  open fun showEnrollmentTitle() {
    binding?.let {
      (it.headerView as CrunchySimpleHeaderLayout).setTitle(getString(StringResources.enrolement_code_titre))
    }
  }

  /**
   * Called from onDestroyView, so the loader is hidden and the keypad shown again even when the
   * screen goes away mid-error.
   */
  fun restoreKeypad() {
    (activity as? BaseActivity)?.hideLoader()
    (binding?.errorTitleText as FormRandomKeypad?)?.visibility = View.VISIBLE
  }

  /**
   * Enabling shows the legal mentions, then the fingerprint dialog, and asks the engine to assign
   * the fingerprint once it is recognised; disabling goes through fingerprint verification instead.
   */
  fun setLegalMentionsEnabled(isEnabled: Boolean) {
    // Both branches log a page event after starting their fingerprint work.
    if (isEnabled) {
      bioDialogHelper?.let {
        // The dialog is built on a context wrapped with AppTheme rather than the fragment's own
        // context.
        val themedContext = androidx.appcompat.view.ContextThemeWrapper(requireContext(), StyleResources.AppTheme)
        it.show(themedContext, EMPTY_CALLBACK2, AssignCvmAction(0, this))
      }
      FlowUtils.trackPage(lifecycleScope, CardVerificationEvent.mentions_juridiques_activation)
    } else {
      // The result comes back through PaymentCodeResultHandler with 0. The 1 variant is the one
      // observed in onViewCreated.
      viewModel.verifyFingerprint(PaymentCodeResultHandler(this, 0))
      FlowUtils.trackPage(lifecycleScope, CardVerificationEvent.mentions_juridiques_desactivation)
    }
  }

  /** Blocks the keypad while an error shows. */
  fun disableInput() {
    (binding?.errorTitleText as FormRandomKeypad?)?.disableKeys()
  }

  /** The keypad takes digits again 1300 ms after an error, with the code emptied. */
  fun enableInputLater() {
    // The launch is tied to the view lifecycle scope, so a view destroyed within the 1300 ms skips
    // the reset. After that wait, binding is read again through null-safe calls.
    viewLifecycleOwner.lifecycleScope.launch {
      delay(1300L)
      (binding?.errorMessageText as FormCustomCode?)?.resetForm()
      (binding?.errorTitleText as FormRandomKeypad?)?.enableKeys()
    }
  }

  /** A digit of the engine's keypad goes into the code. */
  fun onKeypadButtonClick(button: fr.fensavo.macarte.presentation.form_ui.TextKeypadButton) {
    (binding?.errorMessageText as FormCustomCode?)?.writeCodeIntoSquare(button.tag, button.text)
  }

  /** The engine did not take the fingerprint's deactivation: it stays active. */
  fun handleFailure(failure: com.cysafen.cbp.application.Failure?) {
    // A null failure logs its type as null.
    android.util.Log.v("PaymentCodeCreation", "fingerprint deactivation failed: ${failure?.type}")
    viewModel.setFingerprintActive(true)
  }
}
