package fr.fensavo.macarte.presentation.enrollment.paymentcodecreation

import E3.AnalyticsTracker
import F6.FingerprintCvmCallback
import F6.PaymentAuthMethodInteractor
import L2.BottomSheetDialog
import M5.AppSingletonsKt
import M5.FunctionObserver
import M5.LayoutIds
import M5.StringResources
import M5.StyleResources
import M5.ViewIds
import fr.fensavo.macarte.analytics.AnalyticsEvent as CardVerificationEvent
import U7.CancelableJob
import X7.CoroutineFlow
import X7.RetryFlow
import Y6.PersistentStorage2
import Y6.TimerFlowJob
import W6.WalletManager
import K5.ChannelFactory
import app.nfc.support.NfcExtensions
import c7.BiometricCallback
import c7.BiometricCancelType
import c7.WalletClient
import app.flow.ClickAction
import app.binding.ButtonTextBinding
import app.binding.StickyStateBinding
import app.pmp.events.IdentityFunction
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.CrunchySimpleHeaderLayout
import fr.fensavo.macarte.presentation.enrollment.EnrollmentFragment
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import h.OptionsDialog
import H.ColorResolver
import app.dispatch2.Colors
import app.viewmodel.FragmentActivityProvider
import app.viewmodel.FragmentViewModelLazy
import app.paymentcode.AssignCvmAction
import app.paymentcode.BiometricDialogHelper
import app.paymentcode.CvmAssignViewModel
import app.paymentcode.DialogButtonListener
import app.paymentcode.EmptyCallback
import app.paymentcode.PasswordCheckResult
import app.paymentcode.PaymentCodeResultHandler
import app.paymentcode.PostDelayContinuation
import app.paymentcode.SetupViewCallback
import p2.LifecycleScopes
import app.form.ConnectionContract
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
import kotlin.LazyThreadSafetyMode
import kotlin.time.DurationUnit
import kotlin.time.toDuration

open class PaymentCodeCreationFragment : EnrollmentFragment(), ConnectionContract, BiometricCallback {

  var binding: StickyStateBinding? = null
  var bioCallback: WalletClient? = null
  var bioDialogHelper: BiometricDialogHelper? = null
  var collectJob: CancelableJob? = null
  /**
   * NONE mode does no locking, so the view model must be read from one thread only.
   */
  val viewModelLazy: Lazy<*> =
      lazy(
          LazyThreadSafetyMode.NONE,
          FragmentViewModelLazy(this, FragmentActivityProvider(this, 7), 6),
      )
  val fadeIn = AlphaAnimation(0f, 1f)
  val fadeOut = AlphaAnimation(1f, 0f)
  /**
   * True while the user is typing the first code, and false during confirmation.
   */
  var firstPasswordEmpty = true

  val viewModel: CvmAssignViewModel
    get() = viewModelLazy.value as CvmAssignViewModel

  companion object {
    const val DEFAULT_FLAG = 0
  }

  final override fun onAuthenticationFailed(cancelType: BiometricCancelType, errString: String) {
    com.bumptech.glide.c_2.v(this, "CAPSEW-7405 bio onAuthenticationFailed, cancelType=$cancelType")

    when (cancelType) {
      // A permanent lockout gets no dialog and no loading change.
      BiometricCancelType.PERMANENTLY_LOCKED -> Unit
      BiometricCancelType.API_ERROR ->
          (activity as? BaseActivity)?.let { baseActivity ->
            baseActivity.setLoading(false)
          }

      BiometricCancelType.REJECTION_LOCKED -> {
        bioDialogHelper?.showFailure(errString)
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
    // The fingerprint flag is cleared for every cancel type, including PERMANENTLY_LOCKED, which
    // shows nothing.
    viewModel.setFingerprintActive(false)
  }

  final override fun onAuthenticationSucceeded() {
    (activity as? BaseActivity)?.hideLoading()
    viewModel.setFingerprintActive(true)
    (activity as? BaseActivity)?.let {
      val msg: String = getString(StringResources.enrolement_code_activation_bio_success)
      ChannelFactory.showMessage(it, msg, null)
    }
  }

  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    arguments?.getBoolean("has_initial_wallet")
  }

  final override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View {
    val root = inflater.inflate(LayoutIds.fragment_payment_code_creation, container, false)
    // missingId is advanced before each lookup, so the exception below names the first view that
    // was not found.
    var missingId = ViewIds.formCustomCode
    val firstView = androidx.viewbinding.ViewBindings.findChildViewById(root, missingId) as FormCustomCode?
    if (firstView != null) {
      missingId = ViewIds.formRandomKeypad
      val secondView = androidx.viewbinding.ViewBindings.findChildViewById(root, missingId) as FormRandomKeypad?
      if (secondView != null) {
        missingId = ViewIds.simpleHeader
        val thirdView = androidx.viewbinding.ViewBindings.findChildViewById(root, missingId) as CrunchySimpleHeaderLayout?
        if (thirdView != null) {
          missingId = ViewIds.subtitle
          val subtitle = androidx.viewbinding.ViewBindings.findChildViewById(root, missingId) as AppCompatTextView?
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
            return stickyStateBinding.root
          }
        }
      }
    }
    val resourceName = root.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  final override fun onDestroyView() {
    super.onDestroyView()
    // This must run before binding is cleared, because it uses binding to make the keypad visible
    // again.
    restoreKeypad()
    binding = null
  }

  override fun onResume() {
    val dialogFragment = childFragmentManager.findFragmentByTag("fingerprint_dialog")

    // Only a fingerprint dialog that is currently visible is handled, and this happens before
    // super.onResume().
    if (dialogFragment != null && dialogFragment.isVisible) {
      (dialogFragment as DialogFragment).t()
    }
    super.onResume()
    AppSingletonsKt.observe(viewLifecycleOwner, PaymentCodeResultHandler(this, 1))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val baseActivity = activity as? BaseActivity
    baseActivity?.let { baseAct ->
      baseAct.setupHeader(binding?.thirdView as CrunchySimpleHeaderLayout?, IdentityFunction.DEFAULT)
      val statusBarColor = Colors.white
      baseAct.window.setStatusBarColor(ColorResolver.resolve(baseAct, statusBarColor))
    }
    (activity as? BaseActivity)?.initToolbar()

    (binding?.secondView as FormRandomKeypad?)?.visibility = View.INVISIBLE
    // The timer is built with 1 s and 60 s durations. The job is tied to this fragment's lifecycle
    // scope.
    val timerFlow =
        RetryFlow(
            TimerFlowJob(
                1.toDuration(DurationUnit.SECONDS),
                60.toDuration(DurationUnit.SECONDS),
                null,
            )
        )
    collectJob =
        AnalyticsTracker.launchIn(
            CoroutineFlow(timerFlow, PostDelayContinuation(this, null), 1),
            LifecycleScopes.scopeOf(this),
        )
    val walletState = NfcExtensions.asLiveData(WalletManager.walletStateFlow, null)
    walletState.observe(viewLifecycleOwner, FunctionObserver(9, SetupViewCallback(this, view)))
    bioCallback = WalletClient(this)
  }

  final override fun onValueChanged(complete: Boolean) {
    if (complete) {
      binding?.let {
        if (viewModel.firstPassword.isEmpty()) {
          val code = it.firstView as FormCustomCode
          com.bumptech.glide.c_2.v(this, "CAPSEW-7405 onValueChanged complete, firstPassword = ****")
          // The first complete entry is stored in the view model; a non-empty firstPassword is
          // what routes the next complete entry to secondPassword.
          viewModel.firstPassword = code.aggregatedTag
          // The code is a sequence when every digit moves from the previous one by the same +1 or -1 step
          val digits = code.codeInput.text.toString()
          var isSequence = false
          if (digits.length >= 2 && digits.toIntOrNull() != null) {
            val step = digits[1].toString().toInt() - digits[0].toString().toInt()
            if (Math.abs(step) == 1) {
              isSequence = true
              var index = 2
              // The loop is bounded by codeLength, not digits.length, so the text is expected to
              // hold at least codeLength digits.
              while (index < code.codeLength) {
                if (digits[index].toString().toInt() - digits[index - 1].toString().toInt() != step) {
                  isSequence = false
                  break
                }
                index++
              }
            }
          }
          // This is set only on the first entry, so during confirmation the flag still reflects
          // the first code.
          viewModel.isPasswordReady = isSequence
        } else {
          viewModel.secondPassword = (it.firstView as FormCustomCode).aggregatedTag
        }
      }

      val cvmViewModel = viewModel
      com.bumptech.glide.c_2.v(cvmViewModel, "CAPSEW-7405 checkIfNumbersIdentical, firstPassword=****")
      // Order matters: identical digits win over a sequence, and both win over a mismatch. An
      // empty firstPassword has zero distinct values, so it never counts as SAME_NUMBER.
      when {
        cvmViewModel.firstPassword.distinct().size == 1 -> PasswordCheckResult.SAME_NUMBER
        cvmViewModel.isPasswordReady -> PasswordCheckResult.SEQUENCE
        cvmViewModel.secondPassword.isNotEmpty() &&
            !cvmViewModel.secondPassword.contentEquals(cvmViewModel.firstPassword) ->
            PasswordCheckResult.NOT_IDENTICAL_PASSWORD

        else -> PasswordCheckResult.NONE
      }.let {
        when (it) {
          // A mismatch restarts from the first entry. Input stays disabled until the action
          // scheduled 1300 ms later runs.
          PasswordCheckResult.NOT_IDENTICAL_PASSWORD -> {
            resetFirstScreen()
            showError(StringResources.enrolement_code_erreur_non_identique)
            disableInput()
            NfcExtensions.launchDelayed(this, 1300L, ClickAction(23, this))
          }

          PasswordCheckResult.SAME_NUMBER -> {
            // On the first entry only the stored code is dropped, so the user stays on the entry
            // step; on confirmation the whole flow resets.
            if (firstPasswordEmpty) {
              com.bumptech.glide.c_2.v(this, "CAPSEW-7405 Erreur 4 chiffres identiques, firstPassword vide")
              viewModel.firstPassword = byteArrayOf()
            } else {
              resetFirstScreen()
            }
            showError(StringResources.enrolement_code_erreur_invalide_chiffresIdentiques)
            disableInput()
            NfcExtensions.launchDelayed(this, 1300L, ClickAction(23, this))
          }

          // NONE on the first entry moves to confirmation; on the second entry both codes matched
          // and the PIN is sent.
          PasswordCheckResult.NONE ->
              if (firstPasswordEmpty) {
                firstPasswordEmpty = false
                showConfirmationStep()
                (binding?.firstView as FormCustomCode?)?.reset()
                bioDialogHelper?.dismiss()
              } else {
                val assignViewModel = viewModel
                val encodedPin = assignViewModel.secondPassword
                // Nothing is assigned when secondPassword is empty, or when hceService is null.
                if (encodedPin.isNotEmpty()) {
                  val onSuccess = AssignCvmAction(1, assignViewModel)
                  com.bumptech.glide.c_2.u(WalletManager, "assignCvm called", "HceManager")
                  val cvmMap = HashMap<String, ByteArray>()
                  // The PIN is passed under the "MOBILE_PIN" key as the encoded bytes from the
                  // form, not as the typed text.
                  cvmMap["MOBILE_PIN"] = encodedPin
                  WalletManager.hceService?.assignCvm(
                      WalletManager.cardReference,
                      cvmMap,
                      FingerprintCvmCallback(onSuccess, 4),
                  )
                }
              }

          PasswordCheckResult.SEQUENCE -> {
            // Same handling as SAME_NUMBER: first entry keeps the screen, confirmation resets it.
            if (firstPasswordEmpty) {
              com.bumptech.glide.c_2.v(this, "CAPSEW-7405 Erreur s\u00e9quence, firstPassword vide")
              viewModel.firstPassword = byteArrayOf()
            } else {
              resetFirstScreen()
            }
            showError(StringResources.enrolement_code_erreur_invalide_suite)
            disableInput()
            NfcExtensions.launchDelayed(this, 1300L, ClickAction(23, this))
          }
        }
      }
    }
  }

  fun showBioActivationPrompt() {
    if (binding != null) {
      // `and` does not short-circuit, so isPaymentNfcAvailable() runs even when firstPasswordEmpty
      // is false.
      val canPrompt =
          firstPasswordEmpty and
              (viewModel.paymentInteractor as PaymentAuthMethodInteractor).isPaymentNfcAvailable()
      // The persisted flag limits the bottom sheet to one showing. It is set before the dialog is
      // built, so a failed inflation also counts as shown.
      if (canPrompt and !PersistentStorage2.isFlagSet("activate_bio_bottom")) {
        PersistentStorage2.setFlag(true, "activate_bio_bottom")
        val dialog =
            BottomSheetDialog(requireContext(), StyleResources.MyTransparentBottomSheetDialogTheme)
        val root =
            LayoutInflater.from(requireContext())
                .inflate(LayoutIds.dialog_bio_activation_bottomsheet, null, false)
        // missingId tracks the lookup that failed, so the exception names the absent view.
        var missingId = ViewIds.activateBioButton
        val activateBioButton = androidx.viewbinding.ViewBindings.findChildViewById(root, missingId) as Button?
        if (activateBioButton != null) {
          missingId = ViewIds.activateLaterLink
          val activateLaterLink = androidx.viewbinding.ViewBindings.findChildViewById(root, missingId) as AppCompatTextView?
          if (activateLaterLink != null) {
            val container: LinearLayout = root as LinearLayout
            ButtonTextBinding(container, activateBioButton, activateLaterLink)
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
   * Returns to the first-entry state: both stored codes are cleared and the enrollment title is
   * restored.
   */
  fun resetFirstScreen() {
    firstPasswordEmpty = true
    com.bumptech.glide.c_2.v(this, "CAPSEW-7405 resetFirstScreen, firstPassword vide")
    viewModel.firstPassword = byteArrayOf()
    viewModel.secondPassword = byteArrayOf()
    showBioActivationPrompt()
    showEnrollmentTitle()
    (binding?.firstView as FormCustomCode?)?.reset()
  }

  open fun showConfirmationStep() {
    showBioActivationPrompt()
    binding?.let {
      (it.thirdView as CrunchySimpleHeaderLayout).setTitle(
          getString(StringResources.enrolement_code_confirmation_titre))
    }
    NfcExtensions.trackEvent(LifecycleScopes.scopeOf(this), CardVerificationEvent.confirmation_code)
  }

  fun showError(stringRes: Int) {
    (binding?.firstView as FormCustomCode?)?.setError(resources.getString(stringRes))
  }

  open fun showEnrollmentTitle() {
    binding?.let {
      (it.thirdView as CrunchySimpleHeaderLayout).setTitle(getString(StringResources.enrolement_code_titre))
    }
  }

  fun restoreKeypad() {
    (activity as? BaseActivity)?.restoreLayout()
    (binding?.secondView as FormRandomKeypad?)?.visibility = View.VISIBLE
  }

  /**
   * Enabling shows the legal-mentions dialog only when bioDialogHelper exists; disabling goes
   * through fingerprint verification instead.
   */
  fun setLegalMentionsEnabled(isEnabled: Boolean) {
    if (isEnabled) {
      bioDialogHelper?.let {
        val themedContext = OptionsDialog(requireContext(), StyleResources.AppTheme)
        it.show(themedContext, EmptyCallback.EMPTY, AssignCvmAction(0, this))
      }
      NfcExtensions.trackEvent(
          LifecycleScopes.scopeOf(this), CardVerificationEvent.mentions_juridiques_activation)
    } else {
      viewModel.verifyFingerprint(PaymentCodeResultHandler(this, 0))
      NfcExtensions.trackEvent(
          LifecycleScopes.scopeOf(this), CardVerificationEvent.mentions_juridiques_desactivation)
    }
  }
}
