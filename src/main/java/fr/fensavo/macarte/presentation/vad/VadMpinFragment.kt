/*
 * Lets the user enter an MPIN for the VAD flow on a keypad, with a switch to biometrics.
 * onViewCreated takes the keypad and the code field from the binding and makes this fragment their
 * listener. It then subscribes to the shared view model three ways, each rendered by its own
 * observer object: a mapped UI state, a mapped event stream, and the timer's LiveData. When the
 * code field calls onAutoSubmit, the keys are locked and half a second later the aggregated code
 * is sent to the view model. onBiometricRequested instead dispatches a biometric scan.
 */
package fr.fensavo.macarte.presentation.vad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import fr.fensavo.macarte.analytics.AnalyticsEvent
import app.main.common.databinding.VadMpinBinding
import app.main.common.ui.keypad.CodeListener
import app.main.common.ui.keypad.KeypadListener
import app.main.common.ui.vad.KeyClickListener
import app.main.common.ui.vad.LoginFormClickListener
import app.main.common.ui.vad.MpinEventMapper
import app.main.common.ui.vad.MpinEventObserver
import app.main.common.ui.vad.MpinStateMapper
import app.main.common.ui.vad.MpinStateObserver
import app.main.common.ui.vad.MpinTimerObserver
import app.main.common.ui.vad.VadBioAction
import app.main.common.ui.vad.VadViewModel
import app.main.common.util.AccessibilityUtils
import common.kotlin.extensions.collectIn
import common.kotlin.extensions.distinctUntilChanged
import common.kotlin.extensions.doOnUI
import common.kotlin.extensions.map
import shared.android.extensions.sendAnalyticsEvent
import common.kotlin.extensions.setOnPasteListener
import common.kotlin.extensions.unwrap
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import fr.fensavo.macarte.presentation.vad.timer.TimerView
import fr.fensavo.macarteca.R
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel

class VadMpinFragment : Fragment(), KeypadListener, CodeListener {

    /**
     * Non-null between onCreateView and onDestroyView; every other read goes through a null-safe
     * call.
     */
    internal var binding: VadMpinBinding? = null
    /**
     * Assigned inside the customCode block of onViewCreated and read right after it for paste
     * handling. As a lateinit, it throws if read before that assignment.
     */
    private lateinit var arrayEditText: Array<TextView>
    /**
     * Copied from the binding in onViewCreated; onDestroyView clears only binding, so these two
     * keep pointing at the last view.
     */
    private var keypad: FormRandomKeypad? = null
    private var customCode: FormCustomCode? = null
    internal val viewModel: VadViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getActivityViewModel<VadViewModel>()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_vad_mpin, container, false)
        // missingId follows each lookup, so a missing timer, for example, leaves it at R.id.timer
        // for the message at the end.
        var missingId = R.id.fingerprintLayout
        val fingerprintLayout = view.findViewById<LinearLayoutCompat>(R.id.fingerprintLayout)
        if (fingerprintLayout != null) {
            missingId = R.id.formCustomCode
            val formCustomCode = view.findViewById<FormCustomCode>(R.id.formCustomCode)
            if (formCustomCode != null) {
                missingId = R.id.formRandomKeypad
                val formRandomKeypad = view.findViewById<FormRandomKeypad>(R.id.formRandomKeypad)
                if (formRandomKeypad != null) {
                    val root = view as ConstraintLayout
                    missingId = R.id.textViewCodeTitle
                    val textViewCodeTitle = view.findViewById<TextView>(R.id.textViewCodeTitle)
                    if (textViewCodeTitle != null) {
                        missingId = R.id.textViewPmpTimeOut
                        val textViewPmpTimeOut = view.findViewById<TextView>(R.id.textViewPmpTimeOut)
                        if (textViewPmpTimeOut != null) {
                            missingId = R.id.timer
                            val timer = view.findViewById<TimerView>(R.id.timer)
                            if (timer != null) {
                                binding = VadMpinBinding(
                                        root,
                                        fingerprintLayout,
                                        formCustomCode,
                                        formRandomKeypad,
                                        root,
                                        textViewCodeTitle,
                                        textViewPmpTimeOut,
                                        timer
                                )
                                return binding!!.root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        keypad = binding?.formRandomKeypad
        customCode = binding?.formCustomCode
        keypad?.run {
            // The keys wait in their loading state until the backend's keypad comes, before any
            // listener is attached.
            clearKeys()
            // Each key gets its own KeyClickListener built with that button.
            for (button in this.arrayButtons) {
                button.setOnClickListener(
                    KeyClickListener(
                        fragment = this@VadMpinFragment,
                        button = button
                    )
                )
            }
            this.listener = this@VadMpinFragment

            // The erase button sits in the keypad's inner binding and gets a
            // LoginFormClickListener instead of a KeyClickListener.
            this.formKeypadBinding.buttonErase.setOnClickListener(
                LoginFormClickListener(
                    fragment = this@VadMpinFragment
                )
            )
            // Runs after all keypad listeners are attached.
            AccessibilityUtils.updateAccessibility(this)
        }

        customCode?.run {
            listener = this@VadMpinFragment
            // The four digit fields of the code field, in order.
            arrayEditText = arrayOf(binding.editText1, binding.editText2, binding.editText3, binding.editText4)
            binding.labelText.visibility = View.GONE
        }

        // Each digit field gets the paste listener with this view's context.
        arrayEditText.forEach {
            it.setOnPasteListener(view.context)
        }

        // distinctUntilChanged drops a mapped state equal to the previous one, so
        // MpinStateObserver runs only when the mapped MPIN state changes, not on every view model
        // emission.
        viewModel.state
            .map(MpinStateMapper.INSTANCE)
            .distinctUntilChanged()
            .collectIn(this, MpinStateObserver(this))

        // Here distinctUntilChanged runs before unwrap, so equality is checked on the mapped
        // values before they are unwrapped.
        viewModel.state
            .map(MpinEventMapper.INSTANCE)
            .distinctUntilChanged()
            .unwrap()
            .collectIn(this, MpinEventObserver(this))


        // Bound to viewLifecycleOwner, so timer updates stop reaching the observer once the view
        // is destroyed.
        viewModel.timer.liveData.observe(
            viewLifecycleOwner,
            MpinTimerObserver(this)
        )
        lifecycleScope.sendAnalyticsEvent(AnalyticsEvent.authentification_MPIN)
    }

    /**
     * The keys are disabled at once so no extra digit arrives during the 500 ms wait. The binding
     * is read only when the delay ends, so if the view is gone by then nothing is dispatched.
     */
    override fun onAutoSubmit() {
        keypad?.disableKeys()

        doOnUI(500L) {
            binding?.run {
                viewModel.dispatch(VadBioAction.VadBioSendPinAction(formCustomCode.aggregatedTag))
            }
        }
    }

    /**
     * Logs the switch to biometrics before dispatching the scan.
     */
    override fun onBiometricRequested() {
        lifecycleScope.sendAnalyticsEvent(AnalyticsEvent.bascule_BIO)
        viewModel.dispatch(VadBioAction.VadBioBiometricScan)
    }
}
