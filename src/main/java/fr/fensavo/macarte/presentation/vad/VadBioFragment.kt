/*
 * Drives the fingerprint validation step of a payment flow through a VadViewModel shared at
 * activity level. On view creation it sets up the UI and creates a FingerprintUiHelper with itself
 * as the listener. It then observes view-model events with VadBioEventObserver and collects
 * filtered state with VadBioStateHandler. Each fingerprint callback updates the status text and
 * Lottie animation, then dispatches a VadBioAction. The delayed follow-ups after a lockout or a
 * missing enrolment are kept in delayJob so that onPause can cancel them. binding exists only
 * between onCreateView and onDestroyView, so UI access goes through binding?.
 */
package fr.fensavo.macarte.presentation.vad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import fr.fensavo.macarte.analytics.AnalyticsEvent
import app.main.common.databinding.FragmentVadBioBinding
import app.main.common.ui.vad.CompromiseReason
import app.utils.fingerprint.FingerprintCancelType
import app.utils.fingerprint.FingerprintListener
import app.utils.fingerprint.FingerprintUiHelper
import app.ui.common.dialog.ErrorDialog
import app.main.common.ui.vad.VadBioAction
import app.main.common.ui.vad.VadBioEventObserver
import app.main.common.ui.vad.VadBioStateFilter
import app.main.common.ui.vad.VadBioStateHandler
import app.main.common.ui.vad.VadViewModel
import app.main.common.ui.vad.ValidateClickListener
import com.airbnb.lottie.LottieDrawable
import com.cysafen.cbp.application.Failure
import common.android.extensions.collectIn
import common.android.extensions.colorCompat
import common.android.extensions.filterState
import common.android.extensions.flowOnDefault
import common.android.extensions.launchDelayed
import common.android.extensions.logEvent
import common.android.extensions.runAfterDelay
import androidx.lifecycle.lifecycleScope
import fr.fensavo.macarte.presentation.BaseFragment
import fr.fensavo.macarteca.R
import kotlinx.coroutines.Job
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel

internal class VadBioFragment : BaseFragment(), FingerprintListener {

  /**
   * Activity-scoped, so VadCardSelectionFragment in the same activity reaches the same
   * VadViewModel and sees the same state.
   */
  internal val viewModel: VadViewModel by lazy(LazyThreadSafetyMode.NONE) {
    getActivityViewModel<VadViewModel>()
  }
  private var binding: FragmentVadBioBinding? = null

  /**
   * Assigned in onViewCreated, and reading it any earlier throws
   * UninitializedPropertyAccessException.
   */
  internal lateinit var fingerprintUiHelper: FingerprintUiHelper

  /**
   * Only the most recently launched delayed job is kept.
   */
  private var delayJob: Job? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = FragmentVadBioBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // After this, delayed blocks that still run find binding null and skip their view work.
    binding = null
  }

  override fun onPause() {
    super.onPause()
    // Stops lockedDelayFinished or fingerprintProblemDelayECoded from dispatching while the
    // fragment is paused.
    delayJob?.let {
      if (it.isActive) {
        it.cancel()
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The fail animation is only loaded here, not played, because playAnimation is not called.
    resetUi()
    showFailureAnimation()
    binding?.linkTypeCode?.setOnClickListener(ValidateClickListener(this))

    fingerprintUiHelper = FingerprintUiHelper(this)

    viewModel.eventSource.events.observe(viewLifecycleOwner, VadBioEventObserver(this))
    // Only states that pass VadBioStateFilter.INITIAL_STATE reach the handler, and they are
    // collected within this fragment's lifecycle.
    viewModel.state
      .filterState(VadBioStateFilter.INITIAL_STATE)
      .flowOnDefault()
      .collectIn(this, VadBioStateHandler(this))

    lifecycleScope.logEvent(AnalyticsEvent.authentification_BIO)

  }

  private fun showFailureAnimation() {
    binding?.apply {
      textViewFingerprintStatus.text = getString(R.string.vad_validation_empreinte)
      lottieFingerprintStatus.also {
        it.setAnimation("fingerprint_fail.json")
        it.isVisible = true
      }
    }
  }

  /**
   * Every error first calls resetUi, which re-enables the code link, so branches that need the
   * link disabled must disable it again afterwards.
   */
  override fun onFingerprintError(cancelType: FingerprintCancelType, errString: String) {
    resetUi()

    when (cancelType) {
      // A lockout disables the code link and, after launchDelayed's delay, hands over to
      // lockedDelayFinished.
      FingerprintCancelType.LOCKOUT,
      FingerprintCancelType.LOCKOUT_PERMANENT -> {
        showFailureAnimation()
        binding?.linkTypeCode?.isEnabled = false
        delayJob = launchDelayed { lockedDelayFinished() }
      }
      // Unavailable hardware is reported as an unauthorized operation rather than as a retry.
      FingerprintCancelType.HARDWARE_UNAVAILABLE -> {
        lifecycleScope.logEvent(AnalyticsEvent.echec_BIO)
        viewModel.dispatch(VadBioAction.UnauthorizedAction(Failure.Type.UNAUTHORIZED_OPERATION))
      }
      // With no fingerprint enrolled, errString and the problem animation are shown, then the
      // screen is dismissed after the delay.
      FingerprintCancelType.NONE_ENROLLED -> {
        lifecycleScope.logEvent(AnalyticsEvent.echec_BIO)
        binding?.apply {
          textViewFingerprintStatus.text = errString
          lottieFingerprintStatus.also { fp ->
            fp.isVisible = true
            fp.setAnimation("fingerprint_problem.json")
            fp.playAnimation()
          }
        }
        binding?.linkTypeCode?.isEnabled = false
        delayJob = launchDelayed { fingerprintProblemDelayECoded() }
      }
      FingerprintCancelType.NOT_RECOGNIZED -> {
        lifecycleScope.logEvent(AnalyticsEvent.echec_BIO)
        binding?.apply {
          textViewFingerprintStatus.text = errString
          lottieFingerprintStatus.also {
            it.isVisible = true
            it.setAnimation("fingerprint_fail.json")
            it.playAnimation()
          }
        }
        // The device's prompt stays open for another try after a fingerprint it did not recognise.
        viewModel.dispatch(VadBioAction.ResetAction)
      }
      // A technical error is treated as a compromised device.
      FingerprintCancelType.TECHNICAL -> {
        lifecycleScope.logEvent(AnalyticsEvent.echec_BIO)
        viewModel.dispatch(VadBioAction.CompromisedAction(CompromiseReason.MobileCompromised))
      }
      // remaining cancel types only reset the UI
      else -> Unit
    }
  }

  /**
   * Runs when the lockout delay ends, logs the switch to PIN entry, and asks the view model to
   * show the PIN screen.
   */
  private fun lockedDelayFinished() {
    lifecycleScope.logEvent(AnalyticsEvent.bascule_MPIN)
    viewModel.dispatch(VadBioAction.ShowPinAction(true))
  }

  private fun fingerprintProblemDelayECoded() {
    viewModel.dispatch(VadBioAction.DismissAction)
  }

  override fun onFingerprintIdle() = Unit

  /**
   * On success it shows the view switcher's child at index 1 and the success text and colour, and
   * disables the code link. It then dispatches BiometricValidated.
   */
  override fun onFingerprintSuccess() {
    binding?.apply {
      viewSwitcherFingerprintState.displayedChild = 1
      textViewFingerprintStatus.apply {
        setTextColor(context.colorCompat(R.color.success_color))
        text = this.resources.getString(R.string.enrolement_code_touch_id_popup_scan_ok)
      }
      linkTypeCode.isEnabled = false
    }

    viewModel.dispatch(VadBioAction.BiometricValidated)

    // This delay is not stored in delayJob, so onPause does not cancel it. After 1000 ms the
    // fingerprint layout is hidden but keeps its space, and the loader loops indefinitely.
    runAfterDelay(1000L) {
      binding?.apply {
        fingerprintLayout.isInvisible = true
        waitingTx.apply {
          isVisible = true
          setAnimation("full_screen_loader_light.json")
          repeatCount = LottieDrawable.INFINITE
          playAnimation()
        }
      }
    }
  }

  /**
   * The failure argument is not read, so every failure shows the same technical error dialog.
   */
  override fun onFailure(failure: Failure) {
    ErrorDialog(
      activity,
      getString(R.string.erreur_technique_titre),
      getString(R.string.erreur_technique_raison), true
    ).show()
  }

  /**
   * Restores the layout to its start state: fingerprint layout shown, loader hidden, code link
   * enabled.
   */
  private fun resetUi() {
    binding?.apply {
      fingerprintLayout.isVisible = true
      waitingTx.isVisible = false
      linkTypeCode.isEnabled = true
    }
  }
}
