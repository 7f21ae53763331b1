/*
 * Builds a ten-key PIN keypad with erase and fingerprint keys, a PIN row and a feedback panel, all
 * inflated from one layout and held in formKeypadBinding. Digit keys are filled from the wallet
 * service challenge in shuffled order or from a caller-given array, and each fill ends in
 * enableKeys, which shows and re-enables the keys through showKeyButtons. disableKeys, clearKeys
 * and showFeedback put the same keys and panels into locked, loading or message states.
 * Fingerprint clicks go to listener, and the retry action of showTechnicalError goes to
 * retryListener, taken from the hosting context.
 */
package fr.fensavo.macarte.presentation.form_ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FormNumericKeypadBinding
import androidx.viewbinding.ViewBindings
import app.pmp.events.FeedbackLevel
import fr.fensavo.macarte.presentation.FeedbackView
import app.form.ConnectionCallbacks
import app.form.KeypadListener
import app.form.LoadingButton
import app.di.LayoutIds
import app.di.StringResources
import app.di.ViewIds
import app.dispatch2.Colors
import app.dispatch2.Styleables
import app.payment2.WalletManager

class FormRandomKeypad : LinearLayout {
    companion object {
        /**
         * Resets each key to its ready state: stops the pulse, hides the loading frame, shows the
         * button only if its visible flag is set, repaints the loading background grey and makes
         * the button clickable again. The loading frame's background must be a GradientDrawable,
         * or the cast throws ClassCastException.
         */
        fun showKeyButtons(vararg keys: LoadingButton) {
            for (button in keys) {
                button.pulseAnimator.cancel()
                val loading = button.loading
                loading.visibility = View.INVISIBLE
                val buttonView = button.button
                buttonView.visibility = if (button.visible) View.VISIBLE else View.INVISIBLE
                val drawable = button.loading.background as GradientDrawable
                drawable.setColor(
                        button.context.getColor(
                                Colors.grey_200))
                buttonView.isEnabled = true
                buttonView.isClickable = true
            }
        }
    }

    var listener: KeypadListener? = null

    /**
     * Set in the constructor when the context implements ConnectionCallbacks; otherwise it stays
     * null and a retry click does nothing.
     */
    var retryListener: ConnectionCallbacks? = null

    lateinit var formKeypadBinding: FormNumericKeypadBinding
    /**
     * Digit keys in the order 1 to 9 then 0, so index 9 holds the zero key; both fill methods map
     * positions onto this order.
     */
    lateinit var arrayButtons: Array<TextKeypadButton>

    @JvmField val fingerprintEnabled: Boolean
    private var retryAvailable = false

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet, 0) {
        // Inflate layout
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching, so addView below adds it once as a child of this layout.
        val view = inflater.inflate(LayoutIds.form_numeric_keypad, this, false)
        addView(view)

        // Bind views; a missing view fails with its resource name
        fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val buttonZero = ViewBindings.findChildViewById(view, ViewIds.button0) as TextKeypadButton? ?: missingView(ViewIds.button0)
        val buttonOne = ViewBindings.findChildViewById(view, ViewIds.button1) as TextKeypadButton? ?: missingView(ViewIds.button1)
        val buttonTwo = ViewBindings.findChildViewById(view, ViewIds.button2) as TextKeypadButton? ?: missingView(ViewIds.button2)
        val buttonThree = ViewBindings.findChildViewById(view, ViewIds.button3) as TextKeypadButton? ?: missingView(ViewIds.button3)
        val buttonFour = ViewBindings.findChildViewById(view, ViewIds.button4) as TextKeypadButton? ?: missingView(ViewIds.button4)
        val buttonFive = ViewBindings.findChildViewById(view, ViewIds.button5) as TextKeypadButton? ?: missingView(ViewIds.button5)
        val buttonSix = ViewBindings.findChildViewById(view, ViewIds.button6) as TextKeypadButton? ?: missingView(ViewIds.button6)
        val buttonSeven = ViewBindings.findChildViewById(view, ViewIds.button7) as TextKeypadButton? ?: missingView(ViewIds.button7)
        val buttonEight = ViewBindings.findChildViewById(view, ViewIds.button8) as TextKeypadButton? ?: missingView(ViewIds.button8)
        val buttonNine = ViewBindings.findChildViewById(view, ViewIds.button9) as TextKeypadButton? ?: missingView(ViewIds.button9)
        val buttonErase = ViewBindings.findChildViewById(view, ViewIds.buttonErase) as ImageKeypadButton? ?: missingView(ViewIds.buttonErase)
        val buttonFingerprint =
                ViewBindings.findChildViewById(view, ViewIds.buttonFingerprint) as ImageKeypadButton? ?: missingView(ViewIds.buttonFingerprint)
        val feedbackView = ViewBindings.findChildViewById(view, ViewIds.feedback) as FeedbackView? ?: missingView(ViewIds.feedback)
        val pinView = ViewBindings.findChildViewById(view, ViewIds.pinView) as LinearLayout? ?: missingView(ViewIds.pinView)

        formKeypadBinding = FormNumericKeypadBinding(
                view as ConstraintLayout,
                buttonZero, buttonOne, buttonTwo, buttonThree, buttonFour, buttonFive, buttonSix, buttonSeven, buttonEight, buttonNine,
                buttonErase, buttonFingerprint,
                feedbackView,
                pinView)

        arrayButtons = arrayOf(
                buttonOne, buttonTwo, buttonThree, buttonFour, buttonFive,
                buttonSix, buttonSeven, buttonEight, buttonNine, buttonZero
        )

        // Get attributes
        val attributes = context.theme.obtainStyledAttributes(attributeSet, Styleables.FormRandomKeypad, 0, 0)

        // The finally block recycles the typed array even if reading throws. The attribute is read
        // as text: absent gives true, "true" in any case gives true, and any other text gives
        // false.
        try {
            fingerprintEnabled = attributes.getString(Styleables.FormRandomKeypad_fingerprintShown)?.toBoolean() ?: true
        } finally {
            attributes.recycle()
        }

        // Listen to retries if possible
        val requestRetry = context
        if (requestRetry is ConnectionCallbacks) {
            this.retryListener = requestRetry
        }

        // Set up listeners
        formKeypadBinding.buttonFingerprint.setOnClickListener { listener?.onFingerprintClicked() }
        // Show the fingerprint button only if it is used
        if (fingerprintEnabled) {
            formKeypadBinding.buttonFingerprint.visible = true
        } else {
            formKeypadBinding.buttonFingerprint.visible = false
        }
    }

    /**
     * Only turns off enabled and clickable; visibility and loading state stay as they are until
     * enableKeys.
     */
    fun disableKeys() {
        for (button in arrayOf(
                *arrayButtons,
                formKeypadBinding.buttonErase,
                formKeypadBinding.buttonFingerprint
        )) {
            val view = button.button
            view.isEnabled = false
            view.isClickable = false
        }
    }

    fun loadShuffledKeys() {
        formKeypadBinding.feedback.binding.root.visibility = View.GONE

        // Shuffle the key values provided by the wallet service
        val data = WalletManager.walletService?.challenge
        if (data?.isNotEmpty() == true) {
            // Pairs each challenge entry with its position, then shuffles the pairs; key j takes
            // pair j, with the position as its label and the entry as its tag. For example, if the
            // first shuffled pair is (4, v), the 1-key slot shows "4" and carries tag v. Reading
            // shuffle[j] for ten keys needs at least ten entries.
            val shuffle = data.withIndex().map { Pair(it.index, it.value) }.shuffled()

            for (j in arrayButtons.indices) {
                arrayButtons[j].tag = shuffle[j].second
                arrayButtons[j].text = shuffle[j].first.toString()
            }
        }

        // Runs even when the challenge is null or empty, so the keys come back with their previous
        // labels and tags.
        enableKeys()
    }

    fun setKeyValues(keys: IntArray) {
        formKeypadBinding.feedback.binding.root.visibility = View.GONE

        // The tag is the slot index as a Byte and the label comes from keys, so keys[9] lands on
        // the zero key with tag 9; keys needs at least ten entries.
        for (j in arrayButtons.indices) {
            arrayButtons[j].tag = j.toByte()
            arrayButtons[j].text = keys[j].toString()
        }

        enableKeys()
    }

    fun enableKeys() {
        // Only ever shows the fingerprint key; when the setting is off, it stays hidden because
        // the constructor set visible to false.
        if (fingerprintEnabled) {
            formKeypadBinding.buttonFingerprint.visible = true
        }

        // Make sure the layout is back to normal
        formKeypadBinding.pinView.visibility = View.VISIBLE

        showKeyButtons(
                *arrayButtons,
                formKeypadBinding.buttonErase,
                formKeypadBinding.buttonFingerprint
        )
    }

    /**
     * Hides feedback, shows the PIN row and puts every key, erase and fingerprint included, into
     * its loading state.
     */
    fun clearKeys() {
        formKeypadBinding.feedback.binding.root.visibility = View.GONE
        formKeypadBinding.pinView.visibility = View.VISIBLE
        for (button in arrayButtons) {
            button.showLoading()
        }
        formKeypadBinding.buttonErase.showLoading()
        formKeypadBinding.buttonFingerprint.showLoading()
    }

    fun showFeedback(title: String,
                     message: String?,
                     actionLabel: String?,
                     callback: () -> Unit) {
        // INVISIBLE keeps the PIN row's space, so the layout does not shift while the message
        // shows.
        formKeypadBinding.pinView.visibility = View.INVISIBLE

        formKeypadBinding.feedback.showMessage(
                FeedbackLevel.Warning,
                title,
                message ?: "",
                actionLabel)

        // The callback is bound only when there is an action label; otherwise the link keeps
        // whatever listener it had.
        actionLabel?.run {
            bindRetry(callback)
        }
    }

    private fun bindRetry(retry: () -> Unit) {
        formKeypadBinding.feedback.binding.link.setOnClickListener { retry() }
    }

    fun showTechnicalError(enableRetry: Boolean) {
        // Offers a retry action calling authenticateApp on retryListener only when the caller
        // allows it and retryAvailable is false; every other case shows the plain error text with
        // no action.
        if (enableRetry && !retryAvailable) {
            showFeedback(
                    context.getString(StringResources.erreur_technique_titre),
                    context.getString(StringResources.erreur_technique_ressayer_raison),
                    context.getString(StringResources.generique_reessayer)
            ) { retryListener?.authenticateApp() }
        } else {
            showFeedback(
                    context.getString(StringResources.erreur_technique_titre),
                    context.getString(StringResources.erreur_technique_raison),
                    null
            ) {}
        }
    }
}
