/*
 * Runs a fingerprint prompt inside a dialog, shows its progress and reports the outcome. Once the
 * view exists, onViewCreated builds a FingerprintUiHelper with this fragment as its listener,
 * checks availability through the view model and starts listening. The helper's results come back
 * through onFingerprintSuccess, onFingerprintError and onFailure, which update the view model's
 * authenticating flag and the status views. A success tells the host activity at once and calls
 * the result listener 1000 ms later. Each error except NOT_RECOGNIZED is handed to
 * DelayedFingerprintError after a delay that depends on its type.
 */
package fr.fensavo.macarte.presentation.enrollment.paymentcodecreation

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import app.data.fingerprint.FingerprintAnalytics
import app.wallet.core.databinding.FingerprintDialogContainerBinding
import app.utils.fingerprint.FingerprintCancelType
import app.utils.fingerprint.FingerprintListener
import app.wallet.core.security.fingerprint.FingerprintResultListener
import app.utils.fingerprint.FingerprintUiHelper
import app.wallet.core.ui.enrollment.fingerprint.DelayedFingerprintError
import app.wallet.core.ui.enrollment.fingerprint.FingerprintViewModel

import com.cysafen.cbp.application.Failure

import androidx.core.content.ContextCompat.getColor
import app.extensions.postDelayed

import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarteca.R

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

class FingerprintAuthenticationDialogFragment : DialogFragment(), FingerprintListener {

    private val viewModel by viewModel<FingerprintViewModel>()
    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks that arrive without a view
     * skip every UI update through binding?.
     */
    private var binding: FingerprintDialogContainerBinding? = null
    private var fingerprintAvailable = false
    /**
     * Assigned in onViewCreated, and onCancel reads it, so a cancel before that point throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fingerprintUiHelper: FingerprintUiHelper
    /**
     * The caller must assign this before a success's delayed block runs, or that block throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener : FingerprintResultListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogCustomWithoutTitle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the dialog adds the root view itself.
        return FingerprintDialogContainerBinding.inflate(inflater, container, false).let { dialogBinding ->
            binding = dialogBinding
            binding!!.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing this routes the helper's callbacks into this fragment, and it must be set before
        // startFingerprintListening uses it.
        fingerprintUiHelper = FingerprintUiHelper(this)
        // Read once per view creation, so when it is false no listening ever starts for this view.
        fingerprintAvailable = viewModel.isFingerprintAvailable()
        startFingerprintListening()
    }

    override fun stopListening() {
        viewModel.setAuthenticating(false)
    }

    override fun onFingerprintSuccess() {
        viewModel.setAuthenticating(true)
        binding?.apply {
            // Child 1 of the switcher holds the success state.
            viewSwitcherFingerprintState.displayedChild = 1
            fingerprintStatus.apply {
                setTextColor(getColor(context, R.color.success_color))
                text = resources.getString(R.string.enrolement_code_touch_id_popup_scan_ok)
            }
        }
        notifyHostActivity()
        // After 1000 ms the listener gets true, but dismiss runs only while the fragment is still
        // resumed and visible.
        postDelayed(1000) {
            listener.notifySuccess(true)
            if (isResumed && isVisible) {
                dismiss()
            }
        }
    }

    private fun startFingerprintListening() {
        // NOT_RECOGNIZED also calls this, so a failed read resumes listening without a new dialog.
        if (fingerprintAvailable) {
            fingerprintUiHelper.authenticate {
                viewModel.setAuthenticating(true)
                viewModel.fingerprintEvent.call()
            }
        }
    }

    private fun notifyHostActivity() {
        // A host that is not a BaseActivity gets no notification.
        val activity = activity as? BaseActivity
        activity?.onFingerprintFinished()
    }

    override fun onFingerprintError(cancelType: FingerprintCancelType, errString: String) {
        android.util.Log.d(TAG, "CAPSEW-6287 onAuthenticationFailed cancelType=$cancelType")
        viewModel.setAuthenticating(false)
        when (cancelType) {
            FingerprintCancelType.TIMEOUT -> {
                binding?.apply {
                    // TIMEOUT sets the fail animation without playing it and restores the
                    // explanation text in the minor color.
                    fingerprintIcon.setAnimation(FINGERPRINT_FAIL_ANIM)
                    fingerprintStatus.apply {
                        text = getString(R.string.enrolement_code_touch_id_popup_explanation)
                        setTextColor(getColor(context, R.color.text_minor))
                    }
                }
            }
            FingerprintCancelType.CANCELED,
            FingerprintCancelType.USER_CANCELED -> Unit
            FingerprintCancelType.LOCKOUT_PERMANENT -> {
                val activity = activity as? BaseActivity
                activity?.onFingerprintLockedOut()
            }
            FingerprintCancelType.LOCKOUT -> {
                val activity = activity as? BaseActivity
                // The lockout work runs in the activity's lifecycleScope, so it is tied to the
                // host, and nothing starts if the host is not a BaseActivity.
                activity?.lifecycleScope?.launch { viewModel.handleLockout(this@FingerprintAuthenticationDialogFragment) }
            }
            FingerprintCancelType.NOT_RECOGNIZED -> {
                binding?.apply {
                    fingerprintStatus.text = errString
                    fingerprintIcon.apply {
                        setAnimation(FINGERPRINT_FAIL_ANIM)
                        playAnimation()
                    }

                }
                startFingerprintListening()
                notifyHostActivity()
                // Returns early, so NOT_RECOGNIZED never posts DelayedFingerprintError. It
                // shows the message, resumes listening and tells the host instead.
                return
            }
            FingerprintCancelType.HARDWARE_UNAVAILABLE,
            FingerprintCancelType.TECHNICAL -> showError(errString)
            else -> showError(errString)
        }
        // User and system cancels hand off to DelayedFingerprintError at once;
        // every other type waits 2000 ms so the status text set above stays readable first.
        val delay = if (cancelType == FingerprintCancelType.USER_CANCELED || cancelType == FingerprintCancelType.CANCELED) 0L else FINGERPRINT_ERROR_MESSAGE_DURATION
        // For example, TIMEOUT waits 2000 ms and USER_CANCELED runs with 0.
        postDelayed(delay, DelayedFingerprintError(this, cancelType, errString))
    }

    override fun onCancel(dialog: DialogInterface) {
        // A back press or an outside tap is reported as USER_CANCELED with an empty message, after
        // it is recorded on the helper and in analytics.
        val cancelType = FingerprintCancelType.USER_CANCELED
        fingerprintUiHelper.lastCancelType = cancelType
        FingerprintAnalytics.trackCancel()
        onFingerprintError(cancelType, "")
    }

    /**
     * Hardware, technical and unknown types use the problem animation and play it; NOT_RECOGNIZED
     * uses the fail animation.
     */
    private fun showError(error: CharSequence?) {
        binding?.apply {
            fingerprintStatus.text = error
            fingerprintIcon.apply {
                setAnimation(FINGERPRINT_PROBLEM_ANIM)
                playAnimation()
            }
        }
    }

    override fun onFailure(failure: Failure) {
        // The authenticating flag stays true only while the view model allows another try.
        viewModel.setAuthenticating(viewModel.canRetry())
    }

    companion object {
        const val TAG = "FingerprintAuthenticationDialogFragment"
        private const val FINGERPRINT_FAIL_ANIM = "fingerprint_fail.json"
        private const val FINGERPRINT_PROBLEM_ANIM = "fingerprint_problem.json"
        /**
         * Time in ms that an error message stays before DelayedFingerprintError is posted.
         */
        private const val FINGERPRINT_ERROR_MESSAGE_DURATION = 2000L
    }

}
