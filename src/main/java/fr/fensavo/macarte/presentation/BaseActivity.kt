package fr.fensavo.macarte.presentation

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.cysafen.cbp.application.Failure
import dialogs.DialogConfig
import app.pmp.events.ActivityDialogLambda
import app.pmp.events.ComponentViewModelLambda
import app.pmp.events.SnackbarBuilder
import app.pmp.events.SnackbarViewModel
import app.wallet.flow.LoadingListener
import app.wallet.flow.LoadingState
import cardui.LoadingDialog
import fr.fensavo.macarte.data.model.message.Message
import gca.caps.ewallet.sdk.EWalletSDKError
import kotlin.coroutines.Continuation
import app.payment2.ActionHandler
import app.payment2.NavigationHost
import androidx.appcompat.view.ContextThemeWrapper as OptionsDialog
import erroraction.ErrorAction
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.connection.ConnectionActivity
import fr.fensavo.macarte.presentation.error.ErrorActivity
import fr.fensavo.macarte.presentation.error.ErrorRedirectionActivity
import fr.fensavo.macarte.presentation.error.ErrorRetryActivity
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Members marked external have no Kotlin body. Calling one with no bound native implementation
 * throws UnsatisfiedLinkError.
 */
abstract class BaseActivity : AppCompatActivity(), NavigationHost, LoadingListener {

    /**
     * lazy here uses the default synchronized mode.
     */
    @JvmField
    val lazyDialog = lazy(ActivityDialogLambda(this, 1))

    // The lambda variant is selected from the runtime value table
    @JvmField
    val lazyHeader = lazy(
        ActivityDialogLambda(this, StringTable.get(60).let { if (it >= 0) (if (it != 0) 3 else -25) else 243 })
    )

    /**
     * LazyThreadSafetyMode.NONE does no locking, so lazyNavigator must only be read from one
     * thread.
     */
    @JvmField
    val lazyNavigator = lazy(LazyThreadSafetyMode.NONE, ComponentViewModelLambda(this, 0))

    /**
     * These initializers read the table entry when each instance is constructed, not on first lazy
     * access. A negative, zero or positive entry selects one of three lambda variants.
     */
    @JvmField
    val lazyViewModel = lazy(
        ActivityDialogLambda(this, StringTable.get(61).let { if (it >= 0) (if (it != 0) 2 else 236) else 211 })
    )

    @JvmField
    val lazyBinding = lazy(
        ActivityDialogLambda(this, StringTable.get(62).let { if (it >= 0) (if (it != 0) 177 else 4) else 200 })
    )

    @JvmField
    val lazyView = lazy(
        ActivityDialogLambda(this, StringTable.get(63).let { if (it >= 0) (if (it != 0) 172 else -151) else 8 })
    )

    /**
     * These are plain fields without getters and without synchronization. isActive, isEnabled and
     * isVisibleToUser start true; the others start false.
     */
    @JvmField
    var isRotatingScreen: Boolean = false

    @JvmField
    var isActive: Boolean = true

    @JvmField
    var isPaused: Boolean = false

    @JvmField
    var isEnabled: Boolean = true

    @JvmField
    var isReady: Boolean = false

    @JvmField
    var isVisibleToUser: Boolean = true

    external fun E(view: View?, action: Function1<*, *>?)

    external fun F(continuation: Continuation<*>?): Any?

    external fun H()

    external fun I()

    external fun J()

    /** The screen's loading dialog. */
    fun K(): Dialog? = lazyDialog.value as Dialog

    external fun L(): LoadingState?

    /** The screen's view model for its snackbars and popups. */
    fun M(): SnackbarViewModel? = lazyViewModel.value as SnackbarViewModel

    external fun N()

    // callback: a DispatchLambda (kinds 9 and 13 mark the message read); typed by its interface so
    // that BaseActivity does not need every screen that DispatchLambda names.
    external fun O(message: Message?, callback: Function0<*>?)

    external fun P(error: EWalletSDKError?)

    /**
     * open: a subclass may override Q, T, U and V with a Kotlin body instead of the native one.
     */
    open external fun Q()

    external fun R(type: Failure.Type?)

    external fun S(type: Failure.Type?)

    open external fun T()

    open external fun U()

    open external fun V()

    external fun W()

    external fun X()

    /**
     * Opens the error screen whose button leads elsewhere: the title, the reason, the Lottie asset
     * [lottieFile], where its button leads ([action]) and the button's [buttonLabel].
     */
    fun Z(title: String?, message: String?, lottieFile: String?, action: ErrorAction?, buttonLabel: String?) {
        startActivity(
            Intent(this, ErrorRedirectionActivity::class.java)
                .putExtra("error_title", title)
                .putExtra("error_reason", message)
                .putExtra("error_lottie_file", lottieFile)
                .putExtra("button_label", buttonLabel)
                .putExtra("error_action", action)
        )
    }

    external fun a0(title: String?, message: String?, action: Function0<*>?, continuation: Continuation<*>?): Any?

    external fun b0()

    external fun d0(enabled: Boolean)

    external fun e0()

    external fun g0(dialog: OptionsDialog?, onPositive: Function0<*>?, onNegative: Function0<*>?)

    external fun h0(handler: ActionHandler?)

    external fun i0(action: Function0<*>?)

    external fun j0()

    external fun k0()

    external fun l0()

    /** The request code of the screen that this one waits on, and the caller waiting for its answer. */
    private var pendingRequest: Int? = null
    private var pendingAnswer: CancellableContinuation<Boolean>? = null

    /**
     * Opens the retry screen with [title] and [message] and waits for the user's choice: true to
     * retry. [onCancel] runs when the user declines.
     */
    suspend fun showRetryDialog(title: String, message: String, onCancel: () -> Unit): Boolean =
        awaitResult(RETRY_REQUEST) {
            showErrorDialog(this, title, message, "service_unavailable.json", RETRY_REQUEST, false, 0)
        }.also { if (!it) onCancel() }

    /**
     * Asks the customer to connect again with the payment code (the connection screen) and waits
     * for it: true once connected.
     */
    suspend fun requestAuthentication(): Boolean =
        awaitResult(AUTHENTICATION_REQUEST) {
            startActivityForResult(Intent(this, ConnectionActivity::class.java), AUTHENTICATION_REQUEST)
        }

    private suspend fun awaitResult(request: Int, open: () -> Unit): Boolean = withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { answer ->
            pendingRequest = request
            pendingAnswer = answer
            open()
        }
    }

    /** Hands the answer of the screen opened by [awaitResult] to the caller waiting on it. */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == pendingRequest) {
            val answer = pendingAnswer
            pendingRequest = null
            pendingAnswer = null
            answer?.resume(resultCode == RESULT_OK)
        }
    }

    /**
     * Shows the loading dialog; the user closing it sets its dismissedByUser flag.
     */
    override fun dispatch(state: LoadingState) {
        val dialog = getLoadingDialog()
        if (!isFinishing && !dialog.isShowing) dialog.show()
    }

    fun getLoadingDialog(): LoadingDialog = lazyDialog.value as LoadingDialog

    /** Shows the loading dialog over the screen while a call runs. */
    fun showLoader() {
        val dialog = getLoadingDialog()
        if (!isFinishing && !dialog.isShowing) dialog.show()
    }

    /** Closes the loading dialog, if it was ever shown. */
    fun hideLoader() {
        if (lazyDialog.isInitialized()) getLoadingDialog().dismiss()
    }

    /**
     * Follows the soft keyboard over [header]'s screen: [onKeyboardHeight] gets the keyboard's
     * height (0 when it is closed) each time the window's insets change.
     */
    fun bindStickyHeader(header: View?, onKeyboardHeight: (Int) -> Unit) {
        header ?: return
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(header) { _, insets ->
            onKeyboardHeight(insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.ime()).bottom)
            insets
        }
    }

    /** Shows a popup over this screen; see [f0] for the arguments. */
    fun showPopup(
        title: String?,
        message: String?,
        positiveText: String?,
        positiveAction: Function0<*>?,
        cancelable: Boolean,
        negativeText: String?,
        config: DialogConfig?,
        negativeAction: Function0<*>?,
        code: Int?,
        flags: Int,
    ) = f0(this, title, message, positiveText, positiveAction, cancelable, negativeText, config, negativeAction, code, flags)

    /** A fingerprint dialog over this screen has its answer: the loading dialog goes. */
    fun onFingerprintFinished() {
        hideLoader()
    }

    /** The device refuses fingerprints until it is unlocked again: the user is told so. */
    fun onFingerprintLockedOut() {
        showDialog(
            getString(R.string.enrolment_biometric_switch_ko_title),
            getString(R.string.enrolment_biometric_switch_ko_desc),
            getString(R.string.generique_daccord),
        )
    }

    /** Shows a popup with a title, a message and one button, which runs [positiveAction] if any. */
    fun showDialog(title: String?, message: String?, positiveText: String? = null, positiveAction: Function0<*>? = null) =
        f0(this, title, message, positiveText, positiveAction, true, null, null, null, null, 0)

    /**
     * Ties a step's header to this screen: its back button goes back, its close buttons run
     * [onClose] with the screen, or close it when there is none.
     */
    fun setupHeader(header: CrunchySimpleHeaderLayout?, onClose: Function1<Any?, Any?>?) {
        val binding = header?.binding ?: return
        binding.buttonBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        val close = View.OnClickListener { if (onClose != null) onClose(this) else finish() }
        binding.buttonClose.setOnClickListener(close)
        binding.buttonClose2.setOnClickListener(close)
    }

    /** Binds the screen's views; a screen that has some to bind overrides it. */
    open fun initViews() {}

    /** Starts observing the screen's view models; a screen that has some overrides it. */
    open fun initObservers() {}

    /**
     * Subclasses overriding the lifecycle callbacks must still call super.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state means the activity is being recreated, as after a rotation.
        isRotatingScreen = savedInstanceState != null
        isReady = true
    }

    public override fun onDestroy() {
        if (lazyDialog.isInitialized()) (lazyDialog.value as Dialog).dismiss()
        isActive = false
        super.onDestroy()
    }

    public override fun onPause() {
        isPaused = true
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
        isPaused = false
        isRotatingScreen = false
    }

    companion object {

        // Exposed as a static field holding 0.
        @JvmField
        val defaultCode = 0x0

        private const val RETRY_REQUEST = 0x5201
        private const val AUTHENTICATION_REQUEST = 0x5202

        // A companion init runs in BaseActivity's static initializer, so registration completes
        // before any instance or external member is used.
        init {
            // Registers the class with the native loader
            ClassInitializer.onInitialize(BaseActivity::class.java)
        }

        // @JvmStatic makes these callable as static methods on BaseActivity itself.
        @JvmStatic
        external fun G(
            activity: BaseActivity?,
            message: String?,
            length: Int,
            layout: View?,
            flags: Int,
        ): SnackbarBuilder?

        /**
         * Opens the error screen over [activity] with the title, the reason and the Lottie asset
         * [actionText]. With a request [code], the retry screen opens for a result instead, and
         * answers RESULT_OK when the user asks to retry. [cancelable] and [flags] (the default
         * arguments' mask) change nothing here.
         */
        @JvmStatic
        fun showErrorDialog(
            activity: BaseActivity?,
            title: String?,
            message: String?,
            actionText: String?,
            code: Int?,
            cancelable: Boolean,
            flags: Int,
        ) {
            activity ?: return
            val screen = if (code != null) ErrorRetryActivity::class.java else ErrorActivity::class.java
            val intent = Intent(activity, screen)
                .putExtra("error_title", title)
                .putExtra("error_reason", message)
                .putExtra("error_lottie_file", actionText)
            if (code != null) activity.startActivityForResult(intent, code) else activity.startActivity(intent)
        }

        @JvmStatic
        external fun c0(activity: BaseActivity?)

        /**
         * Shows a popup over [activity]: a title, a message, a positive button ("D'accord" when
         * [positiveText] is null) and, when [negativeText] is given, a negative one; each button
         * runs its action, then the popup closes. [cancelable] lets back or a tap outside close it.
         * [config], [code] and [flags] (the default arguments' mask) change nothing here.
         */
        @JvmStatic
        fun f0(
            activity: BaseActivity?,
            title: String?,
            message: String?,
            positiveText: String?,
            positiveAction: Function0<*>?,
            cancelable: Boolean,
            negativeText: String?,
            config: DialogConfig?,
            negativeAction: Function0<*>?,
            code: Int?,
            flags: Int,
        ) {
            if (activity == null || activity.isFinishing) return
            val builder = AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText ?: activity.getString(R.string.generique_daccord)) { _, _ ->
                    positiveAction?.invoke()
                }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText) { _, _ -> negativeAction?.invoke() }
            }
            builder.show()
        }
    }
}
