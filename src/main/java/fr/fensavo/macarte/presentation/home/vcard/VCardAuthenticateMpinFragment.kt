/*
 * Screen where the user types an MPIN on a shuffled keypad to authenticate, working with the
 * CardViewModel held by the host activity. onCreateView builds a ViewStateBinding by hand and
 * throws if any required child view is missing. onViewCreated wires each keypad button and the
 * erase key to the code field, makes the fragment the field's listener, and starts four coroutines
 * that feed slices of the model's state and its availability to MpinStateCollector instances. When
 * the field reports completion, onFormCompleteChanged sends the code to the model as a
 * BytesWrapper. The binding lives only between onCreateView and onDestroyView.
 */
package fr.fensavo.macarte.presentation.home.vcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.async.CoroutineLauncher
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import kotlinx.coroutines.flow.distinctUntilChanged
import app.binding.GroupBinding
import app.binding.ViewStateBinding
import androidx.viewbinding.ViewBindings
import app.connection.ButtonClickListener
import app.wallet.flow.BytesWrapper
import app.wallet.flow.CardViewModel
import app.wallet.flow.FlowMapper
import app.form.ConnectionContract
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import app.di.LayoutIds
import app.di.ViewIds
import app.flow.resume.MpinStateCollector
import app.nfc.support.lifecycleCollectCoroutine
import app.viewmodel.FragmentActivityProvider

class VCardAuthenticateMpinFragment : Fragment(), ConnectionContract {

    @JvmField
    var binding: ViewStateBinding? = null

    /**
     * Resolved on the first getViewModel call, through CoroutineLauncher with the provider's
     * viewModelStore, so the model is shared at that store's level rather than owned by this
     * fragment. NONE means no locking, which holds as long as it is first read on the main thread,
     * as the lifecycle callbacks do.
     */
    @JvmField
    val viewModelLazy: Lazy<*> =
        FragmentActivityProvider(this, 14).let { provider ->
            // The home's view model, from the activity's store.
            lazy(LazyThreadSafetyMode.NONE) {
                CoroutineLauncher.resolveViewModel(CardViewModel::class, provider().viewModelStore, defaultViewModelCreationExtras, koinScope())
            }
        }

    @OptIn(KoinInternalApi::class)
    private fun koinScope() = getKoinScope()

    companion object {
        const val initialState = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(LayoutIds.fragment_vcard_auth_mpin, container, false)
        // id always holds the last id looked up, so the exception names the first missing view; if
        // the keypad is absent, for example, the message names formRandomKeypad.
        var id = ViewIds.formCustomCode
        val code = ViewBindings.findChildViewById(view, id) as FormCustomCode?
        if (code != null) {
            id = ViewIds.formRandomKeypad
            val keypad = ViewBindings.findChildViewById(view, id) as FormRandomKeypad?
            if (keypad != null) {
                val root = view as ConstraintLayout
                id = ViewIds.loader
                val loaderView = ViewBindings.findChildViewById<View>(view, id)
                if (loaderView != null) {
                    val loaderLayout = loaderView as ConstraintLayout
                    val loader = GroupBinding(loaderLayout, loaderLayout, 2)
                    id = ViewIds.textViewCodeTitle
                    val title = ViewBindings.findChildViewById(view, id) as TextView?
                    if (title != null) {
                        id = ViewIds.textViewTimeOut
                        val timeOut = ViewBindings.findChildViewById(view, id) as TextView?
                        if (timeOut != null) {
                            // Argument order matters: onViewCreated later reads enabledView as the
                            // code field and errorView as the keypad.
                            this.binding = ViewStateBinding(root, code, keypad, root, loader, title, timeOut)
                            val contentView = loader.groupView as ConstraintLayout?
                            if (contentView != null) {
                                // INVISIBLE hides the loader's group view while keeping its layout
                                // space, unlike GONE.
                                contentView.visibility = View.INVISIBLE
                            }
                            return binding!!.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, callbacks such as onFormCompleteChanged see a null binding and do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            val keypad = errorView as FormRandomKeypad
            for (button in keypad.arrayButtons) {
                button.setOnClickListener(ButtonClickListener(8, this@VCardAuthenticateMpinFragment, button))
            }
            // The erase key takes the last digit back.
            keypad.formKeypadBinding.buttonErase.setOnClickListener { (enabledView as FormCustomCode?)?.deleteLastEntry() }
            val code = enabledView as FormCustomCode?
            if (code != null) {
                // With the fragment as listener, the code field reports completion through
                // onFormCompleteChanged.
                code.listener = this@VCardAuthenticateMpinFragment
                code.binding.textViewErrorFormCustom.visibility = View.GONE
            }
            if (code != null) {
                code.showKeyboard()
            }
            keypad.loadShuffledKeys()
        }

        // distinctUntilChanged drops consecutive equal values, so collector 0 runs only when this
        // slice of state changes.
        val firstStateFlow = FlowMapper(getViewModel().state, 5).distinctUntilChanged()
        val owner = viewLifecycleOwner
        val firstCollector = MpinStateCollector(this, 0)
        val minState = Lifecycle.State.STARTED
        // Launched in the view's lifecycle scope with STARTED as the minimum state, so the
        // collection does not outlive the view.
        CoroutineLauncher.launch(owner.lifecycleScope) {
            lifecycleCollectCoroutine(firstStateFlow, owner, minState, firstCollector)
        }

        val secondStateFlow = FlowMapper(getViewModel().state, 6).distinctUntilChanged()
        val owner1 = viewLifecycleOwner
        val secondCollector = MpinStateCollector(this, 1)
        CoroutineLauncher.launch(owner1.lifecycleScope) {
            lifecycleCollectCoroutine(secondStateFlow, owner1, minState, secondCollector)
        }

        // Unlike the three state slices, availability is not passed through distinctUntilChanged,
        // so repeated equal values still reach collector 2.
        val availabilityFlow = getViewModel().availability
        val availabilityCollector = MpinStateCollector(this, 2)
        // Like the other three, this collection is scoped to viewLifecycleOwner.
        CoroutineLauncher.launch(owner.lifecycleScope) {
            lifecycleCollectCoroutine(availabilityFlow, owner, minState, availabilityCollector)
        }

        val thirdStateFlow = FlowMapper(getViewModel().state, 7).distinctUntilChanged()
        val owner2 = viewLifecycleOwner
        val thirdCollector = MpinStateCollector(this, 3)
        CoroutineLauncher.launch(owner2.lifecycleScope) {
            lifecycleCollectCoroutine(thirdStateFlow, owner2, minState, thirdCollector)
        }
    }

    /**
     * Only a completed code is sent. A false flag, a destroyed view or a missing code field makes
     * this do nothing.
     */
    override fun onFormCompleteChanged(isCompleted: Boolean) {
        if (isCompleted) {
            val binding = this.binding
            if (binding != null) {
                val code = binding.enabledView as FormCustomCode?
                if (code != null) {
                    // The field's aggregatedTag, wrapped in a BytesWrapper, is the only data sent
                    // to the model.
                    getViewModel().dispatch(BytesWrapper(code.aggregatedTag))
                }
            }
        }
    }

    fun getViewModel(): CardViewModel {
        return viewModelLazy.value as CardViewModel
    }
}
