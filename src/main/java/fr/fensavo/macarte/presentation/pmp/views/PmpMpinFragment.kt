package fr.fensavo.macarte.presentation.pmp.views

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.async.CoroutineLauncher
import app.form.ConnectionContract
import app.form.KeypadListener
import app.payment.pmp.PmpCoordinatorViewModel
import app.payment.pmp.PmpCoordinatorViewModel.PmpAction
import app.payment.pmp.PmpCoordinatorViewModel.PmpUIState
import app.payment.pmp.PmpState
import app.payment.pmp.PmpAutoState
import app.payment.pmp.PmpAutoViewModel
import app.payment.pmp.PmpAutoViewModel.PmpAutoAction
import app.payment.pmp.PmpAutoViewModel.PmpAutoUIState
import app.payment.pmp.PmpViewModel
import app.pmp.events.MessageState
import fr.fensavo.macarte.presentation.pmp.views.auto.PmpAutoActivity
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import fr.fensavo.macarte.presentation.pmp.PmpActivity
import fr.fensavo.macarteca.R
import app.viewmodel.FragmentActivityProvider
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * The payment code of a PMP payment, manual or automatic, typed on the shuffled keypad. onFormCompleteChanged is the
 * override required by ConnectionContract.
 */
class PmpMpinFragment : Fragment(), ConnectionContract, KeypadListener {

    @OptIn(KoinInternalApi::class)
    private fun koinScope() = getKoinScope()

    /**
     * The view model is the hosting activity's, so the carousel, the code and the payment share it.
     */
    @JvmField
    val binding: Lazy<Any?>
    lateinit var randomKeypad: FormRandomKeypad
    lateinit var customCodeForm: FormCustomCode
    @JvmField
    var pinVisible: Boolean = false

    init {
        // The lambda ids are picked from the runtime value table
        val providerSelector = StringTable.get(171)
        // A negative selector gives id 130, zero gives 94, and any positive value gives 22.
        val provider = FragmentActivityProvider(
            this,
            if (providerSelector >= 0) (if (providerSelector != 0) 22 else 94) else 130
        )
        // NONE lazy, so read from one thread only. The automatic payment's screen has its own
        // view model; the manual payment's, the coordinator.
        binding = lazy(LazyThreadSafetyMode.NONE) {
            val activity = provider()
            val type = if (activity is PmpAutoActivity) PmpAutoViewModel::class else PmpCoordinatorViewModel::class
            CoroutineLauncher.resolveViewModel(type, activity.viewModelStore, defaultViewModelCreationExtras, koinScope())
        }
    }

    val coordinatorViewModel: Lazy<Any?>
        get() = binding

    private val viewModel: PmpViewModel
        get() = binding.value as PmpViewModel

    /** The code form, once the view is built. */
    val codeForm: FormCustomCode?
        get() = if (::customCodeForm.isInitialized) customCodeForm else null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_pmp_mpin, container, false)
        randomKeypad = view.requireViewById(R.id.formRandomKeypad)
        customCodeForm = view.requireViewById(R.id.formCustomCode)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        randomKeypad.run {
            for (button in arrayButtons) {
                // A key adds its place on the keypad to the code; the square shows the digit.
                button.setOnClickListener { customCodeForm.writeCodeIntoSquare(button.tag, button.text) }
            }
            formKeypadBinding.buttonErase.setOnClickListener { customCodeForm.deleteLastEntry() }
            listener = this@PmpMpinFragment
        }
        customCodeForm.listener = this
        // Each time the payment asks for the code, the form is emptied and the keys shuffled
        // from the wallet's values.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.map { waitsForCode(it) }.distinctUntilChanged().collect { waiting ->
                    if (waiting) {
                        customCodeForm.resetForm()
                        randomKeypad.loadShuffledKeys()
                    }
                }
            }
        }
    }

    /** Whether the payment asks for the code, with its keys usable. */
    private fun waitsForCode(state: MessageState): Boolean = when (state) {
        is PmpState -> state.uiState == PmpUIState.WaitingPIN && state.uiEnabled
        is PmpAutoState -> state.uiState == PmpAutoUIState.WaitingPIN
        else -> false
    }

    override fun onDestroyView() {
        customCodeForm.listener = null
        randomKeypad.listener = null
        super.onDestroyView()
    }

    /** A complete code pays: the keys stop until the payment asks for the code again. */
    override fun onFormCompleteChanged(isCompleted: Boolean) {
        if (isCompleted) {
            randomKeypad.disableKeys()
            val pin = customCodeForm.aggregatedTag
            viewModel.dispatch(if (viewModel is PmpAutoViewModel) PmpAutoAction.EvPINFilled(pin) else PmpAction.EvPINFilled(pin))
        }
    }

    /** The keypad's fingerprint key pays with the fingerprint instead. */
    override fun onFingerprintClicked() {
        when (val host = activity) {
            is PmpActivity -> host.o0()?.let { viewModel.dispatch(PmpAction.SelectBio(it)) }
            is PmpAutoActivity -> host.p0()
        }
    }

    companion object {
        const val mpinDefault = 0

        init {
            ClassInitializer.onInitialize(PmpMpinFragment::class.java)
        }

        // JvmStatic also exposes t as a static method of PmpMpinFragment to Java callers, not only
        // through Companion.
        @JvmStatic
        external fun t(fragment: PmpMpinFragment, action: () -> Unit)
    }
}
