package fr.fensavo.macarte.presentation.connection

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import fr.fensavo.macarte.analytics.AnalyticsEvent
import shared.android.extensions.trackEvent
import fr.fensavo.macarte.presentation.home.HomeActivity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.binding.GroupBinding
import app.binding.ViewStateBinding
import app.form.ConnectionCallbacks
import app.form.ConnectionContract
import app.guard.BaseViewModel
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import app.enrollment.login.LoginViewModel
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.auth.KeypadResponse
import providers.LazyProvider

/**
 * The connection of an enrolled device: the customer types the payment code on the backend's
 * keypad and logs in with it; then the home screen opens. Opened for a result (the SDK asking the
 * customer to connect again), it answers RESULT_OK once connected instead.
 */
class ConnectionActivity : BaseActivity(), ConnectionContract, ConnectionCallbacks {
    @JvmField
    var binding: ViewStateBinding? = null

    @JvmField
    val viewModel: Lazy<Any?>

    @JvmField
    var key: String

    init {
        // The initializer selector is read from the runtime value table.
        val selector = StringTable.get(112)
        // The selector is mapped by sign: a negative value picks provider 139, zero picks 3 and
        // any positive value picks 1618458079. NONE mode adds no locking, so the first read of
        // viewModel must not happen on two threads at once.
        viewModel = lazy(
            LazyThreadSafetyMode.NONE,
            LazyProvider(this, if (selector >= 0) (if (selector != 0) 1618458079 else 3) else 139)
        )
        key = StringTable.get("127")
    }

    private val codeForm: FormCustomCode get() = binding!!.enabledView as FormCustomCode

    private val keypad: FormRandomKeypad get() = binding!!.errorView as FormRandomKeypad

    /** Ties the keys to the code form, the forgotten-code link and the back button. */
    override fun initViews() {
        val form = codeForm
        form.listener = this
        for (button in keypad.arrayButtons) {
            // A key adds its position on the keypad to the code; the square shows the digit, then
            // a dot.
            button.setOnClickListener { form.writeCodeIntoSquare(button.tag, button.text) }
        }
        keypad.formKeypadBinding.buttonErase.setOnClickListener { form.deleteLastEntry() }
        binding!!.htAmount.setOnClickListener {
            showPopup(
                getString(R.string.enrolement_authentification_codeOublie),
                getString(R.string.enrolement_authentification_codeOubliePopIn),
                null, null, false, null, null, null, null, 500
            )
            // ClickDispatcher's kind 9: the forgotten code's tap is tracked after the popup.
            lifecycleScope.trackEvent(AnalyticsEvent.connectez_vous_a_votre_compte_client_code_oublie_connexion)
        }
        findViewById<View>(R.id.buttonBack)!!.setOnClickListener { onBack(it) }
    }

    /** Every touch is checked by the guard before the screen gets it. */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) BaseViewModel.verifyEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /** The code is full: log in with the positions typed. */
    override fun onFormCompleteChanged(isCompleted: Boolean) {
        if (!isCompleted) return
        val viewModel = getLoginViewModel()
        viewModel.uiState = viewModel.uiState.copy(password = codeForm.aggregatedTag.toList())
        setLoading(true)
        viewModel.validatePIN()
    }

    /** The keypad's retry after a technical error: a new keypad, then the code again. */
    override fun authenticateApp() {
        codeForm.resetForm()
        keypad.clearKeys()
        getLoginViewModel().loadKeypad()
    }

    override fun onConnected() {
        if (callingActivity != null) {
            setResult(RESULT_OK)
        } else {
            startActivity(Intent(this, HomeActivity::class.java))
        }
        finish()
    }

    fun getLoginViewModel(): LoginViewModel = viewModel.value as LoginViewModel

    /** The keypad, the login's outcome and the keypad's failure. */
    fun observeState() {
        val viewModel = getLoginViewModel()
        viewModel.keypadState.observe(this, Observer<KeypadResponse?> { keypadResponse ->
            keypadResponse ?: return@Observer
            codeForm.resetForm()
            keypad.setKeyValues(keypadResponse.sequence.map { it.digitToInt() }.toIntArray())
        })
        viewModel.loadingState.observe(this, Observer<Any?> { error ->
            if (error is EWalletSDKError) {
                setLoading(false)
                keypad.showTechnicalError(true)
            }
        })
        viewModel.resultState.observe(this, Observer<Any?> { result ->
            val (connected, error) = result as? Pair<*, *> ?: return@Observer
            if (connected == true) {
                onConnected()
                return@Observer
            }
            setLoading(false)
            onLoginFailed(error as EWalletSDKError?)
        })
    }

    /**
     * A wrong code is shown on the form and a new keypad is asked for (the backend uses each
     * keypad once); a blocked access says so; any other error offers to retry.
     */
    private fun onLoginFailed(error: EWalletSDKError?) {
        when (error?.type) {
            EWalletSDKError.ErrorType.USER_AUTHENTICATION_FAILED,
            EWalletSDKError.ErrorType.USER_AUTHENTICATION_FAILED_LAST_TRY -> {
                codeForm.setError(
                    getString(
                        if (error.type == EWalletSDKError.ErrorType.USER_AUTHENTICATION_FAILED_LAST_TRY) R.string.connexion_last_try
                        else R.string.enrolement_authentification_userAuthentificationFailed
                    )
                )
                keypad.clearKeys()
                getLoginViewModel().loadKeypad()
            }
            EWalletSDKError.ErrorType.ACCESS_BLOCKED -> {
                codeForm.resetForm()
                showPopup(
                    getString(R.string.enrolement_authentification_accessBlocked_titre),
                    getString(R.string.enrolement_authentification_accessBlocked),
                    null, null, false, null, null, null, null, 0
                )
            }
            else -> {
                codeForm.resetForm()
                keypad.showTechnicalError(true)
            }
        }
    }

    /** Hides the keypad behind the loader while a call runs. */
    fun setLoading(isLoading: Boolean) {
        val loader = (binding!!.label as GroupBinding).groupView
        loader.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
        if (isLoading) keypad.disableKeys() else FormRandomKeypad.showKeyButtons(*keypad.arrayButtons)
    }

    fun onBack(view: View) {
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connection)
        val root = findViewById<ConstraintLayout>(R.id.constraintLayoutConnection)!!
        val loader = findViewById<ConstraintLayout>(R.id.loader)!!
        binding = ViewStateBinding(
            root,
            findViewById<FormCustomCode>(R.id.formCustomCode)!!,
            findViewById<FormRandomKeypad>(R.id.formRandomKeypad)!!,
            root,
            GroupBinding(loader, loader, 2),
            findViewById<TextView>(R.id.textViewCodeTitle)!!,
            findViewById<TextView>(R.id.textViewForgottenCode)!!
        )
        initViews()
        getLoginViewModel().eventCode = EWalletSDK.EventCode.LAUNCH
        observeState()
    }

    public override fun onPause() {
        super.onPause()
        setLoading(false)
    }

    /** Each return to the screen starts from an empty code on a new keypad. */
    public override fun onResume() {
        super.onResume()
        authenticateApp()
    }

    override fun showLoading(isLoading: Boolean) = setLoading(isLoading)

    companion object {
        @JvmField
        val DEFAULT_FLAGS: Int = 0

        // Runs once, when the class is loaded, before any instance exists.
        init {
            ClassInitializer.onInitialize(ConnectionActivity::class.java)
        }
    }
}
