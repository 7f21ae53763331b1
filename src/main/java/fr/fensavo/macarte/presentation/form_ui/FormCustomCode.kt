/*
 * A PIN-style input that shows a code as a row of 4 or 6 square TextViews, fed by one hidden edit
 * text. Each change to that edit text goes through the companion's onTextChanged. It compares the
 * new text with currentText, fills or clears the affected squares, masks each new character after
 * half a second, moves the pulsing highlight to the next empty square and tells the listener
 * whether the form is full. writeCodeIntoSquare adds a byte to aggregatedTag along with its text,
 * and deleteLastEntry drops one of each. The delayed masking jobs are recorded in digitSet under
 * mutex and only run when the context is a LifecycleOwner.
 */
package fr.fensavo.macarte.presentation.form_ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.async.CoroutineLauncher
import app.async.showKeyboard
import app.binding.EditFrameBinding
import app.di.StringResources
import app.dispatch2.Colors
import app.dispatch2.Ids
import app.dispatch2.Styleables
import app.form.ConnectionContract
import app.form.TextChangeType
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.delay

import kotlin.jvm.JvmOverloads

class FormCustomCode @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null) : LinearLayout(context, attrs, 0), LifecycleObserver {
    companion object {
        const val NO_VALUE = 0
        fun applyDot(code: FormCustomCode, view: TextView) {
            code.setWithDot(view)
        }

        fun onTextChanged(code: FormCustomCode, str: Editable) {
            // The change type comes only from comparing lengths: currentText "12" and new "123"
            // gives APPEND, while a same-length replacement counts as NONE and leaves the squares
            // untouched.
            val backOrForward = when {
                str.length > code.currentText.length -> TextChangeType.APPEND
                str.length < code.currentText.length -> TextChangeType.DELETE
                else -> TextChangeType.NONE
            }

            // Stops the old square's pulse before the squares change; highlightSquare restarts it
            // on the next square when the form is not full.
            code.pulseAnimator.cancel()
            code.pulseAnimator.removeAllUpdateListeners()
            val squares = code.squares
            when (backOrForward) {
                TextChangeType.DELETE -> {
                    // Clears only the squares past the new end, so going from "1234" to "12"
                    // empties indexes 2 and 3.
                    for (i in str.length until code.currentText.length) {
                        squares[i].text = ""
                    }
                }

                TextChangeType.APPEND -> {
                    // Writes each added character into the square at its index, so pasting "56"
                    // after "12" fills squares 2 and 3.
                    for (i in code.currentText.length until str.length) {
                        val tempTextView = squares[i]
                        tempTextView.text = str[i].toString()

                        // on lance un timer pour faire un setWithDot, d'où le besoin d'un lifecycleOwner
                        code.lifecycleOwner?.let { lifecycleOwner ->
                            val future = lifecycleOwner.lifecycleScope.launch {
                                // After 500 ms the square shows the dot string, unless it was
                                // emptied in the meantime. Without a lifecycle owner no job starts
                                // and the character stays visible.
                                delay(500L)
                                if (tempTextView.text.isNotEmpty()) {
                                    applyDot(code, tempTextView)
                                }
                            }

                            // onTextChanged is not a suspend function, so recording the job under
                            // the mutex needs a coroutine of its own.
                            lifecycleOwner.lifecycleScope.launch {
                                collectWithMutex(code) { jobs -> jobs.add(future) }
                            }
                        }
                    }
                }

                else -> {
                    // nothing
                }
            }

            // Stored only after the squares are updated, because the next call compares its
            // lengths against this value.
            code.currentText = str.toString()

            // When the form is full, no square is highlighted, since index maxLength would be past
            // the last square.
            if (code.currentText.length == code.maxLength) {
                code.listener?.onFormCompleteChanged(isCompleted = true)
            } else {
                code.listener?.onFormCompleteChanged( isCompleted = false)
                code.highlightSquare(code.currentText.length)
            }
        }

        /**
         * Exécute l'action sur l'ensemble partagé du formulaire en tenant son mutex.
         */
        suspend fun collectWithMutex(currentCode: FormCustomCode, action: (MutableSet<Any>) -> Unit) {
            val mutex = currentCode.mutex
            mutex.lock()

            try {
                // The action receives only this form's digitSet, and it runs while the form's
                // mutex is held.
                action(currentCode.digitSet)
            } finally {
                // on relache le mutex toujours en finally
                mutex.unlock(null)
            }
        }
    }

    private var inputRegex: Regex? = null

    private var isCode: Boolean = true
    /**
     * Defaults to 4. init reads it from the numberSquare attribute and sets it back to 4 for any
     * value other than 6.
     */
    private var maxLength: Int = 4
    /**
     * Holds the last text seen by onTextChanged, which uses it to decide which squares to update.
     */
    private var currentText: String = ""
    var listener: ConnectionContract? = null

    /**
     * Moves between grey_200 and accent_2 over one second, reversing until cancelled. A single
     * animator serves all squares, so its listeners are removed before a new square is attached.
     */
    private val pulseAnimator = ValueAnimator.ofArgb(
        context.getColor(Colors.grey_200),
        context.getColor(Colors.accent_2)
    ).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
    }

    private val fadeInAnimation = AlphaAnimation(0f, 1f)
    private val fadeOutAnimation = AlphaAnimation(1f, 0f)

    /**
     * Holds the delayed masking jobs, and is reached only through collectWithMutex or resetForm.
     */
    private val digitSet = mutableSetOf<Any>()
    private val mutex = Mutex()

    lateinit var binding: EditFrameBinding
        private set
    private lateinit var squares: Array<TextView>

    private lateinit var fullEditText: AppCompatEditText

    /**
     * Pour remplacer les caractères par des points après un délai.
     * Récupéré depuis le context quand celui-ci est un LifecycleOwner.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * Holds one byte per character entered through writeCodeIntoSquare; setText and typing into
     * the field add no bytes.
     */
    var aggregatedTag = byteArrayOf()
        private set

    var errorDisplayed: Boolean = false

    private fun setWithDot(view: TextView) {
        view.text = context.getString(StringResources.dot)
    }

    /**
     * remet le formulaire à zéro
     */
    fun resetForm() {
        // The job set is cleared only when a lifecycle owner exists. aggregatedTag and the text
        // are reset at once, and setText triggers onTextChanged, which updates the squares for the
        // new length.
        lifecycleOwner?.let {
            CoroutineLauncher.launch(it.lifecycleScope) {
                digitSet.clear()

                collectWithMutex(this@FormCustomCode) { _ ->
                    digitSet.clear()
                }
            }
        }

        aggregatedTag = byteArrayOf()

        fullEditText.setText(context.getString(StringResources.no_string))
    }

    fun highlightSquare(index: Int) {
        pulseAnimator.cancel()
        pulseAnimator.removeAllUpdateListeners()

        // Returns every square's inputCodeBg layer to grey before the square at index starts
        // pulsing, so index must be below maxLength.
        for (i in NO_VALUE until maxLength) {
            val tempLayerDrawable = squares[i].background as LayerDrawable
            val tempShape = tempLayerDrawable.findDrawableByLayerId(Ids.inputCodeBg) as GradientDrawable
            tempShape.setColor(context.getColor(Colors.grey_200))
        }

        val layerDrawable = squares[index].background as LayerDrawable
        val shape = layerDrawable.findDrawableByLayerId(Ids.inputCodeBg) as GradientDrawable
        pulseAnimator.addUpdateListener {
            shape.setColor(it.animatedValue as Int)
        }
        pulseAnimator.start()
    }

    /**
     * Removes the last byte and the last character together; the setText call runs onTextChanged
     * as a DELETE, which clears that square.
     */
    fun deleteLastEntry() {
        if(fullEditText.text!!.isNotEmpty()) {
            aggregatedTag = aggregatedTag.dropLast(1).toByteArray()
            fullEditText.setText(fullEditText.text!!.slice(0 until fullEditText.length() - 1))
        }
    }

    fun showKeyboard() {
        binding.editTextFull.showKeyboard()
    }

    fun isFormComplete2(): Boolean {
        return (fullEditText.text!!.length == maxLength)
    }

    fun hideError() {
        binding.textViewErrorFormCustom.also {
            it.text = ""
            it.visibility = View.INVISIBLE
            it.animation = fadeOutAnimation
        }
        errorDisplayed = false
    }

    fun writeCodeIntoSquare(
        binaryInstance: Byte,
        text: String
    ) {
        Log.v("FormCustomCode", "CAPSEW-7405 ForCustomCode.writeCodeIntoSquare isFormComplete() = ${isFormComplete2()}")

        // Once the text reaches maxLength, both the byte and the text are ignored, so
        // aggregatedTag cannot grow past the number of squares.
        if (!isFormComplete2()) {
            aggregatedTag = aggregatedTag.plus(binaryInstance)
            fullEditText.append(text)
        }
    }

    /**
     * Place le formulaire en état error
     */
    fun setError(textError: String) = binding.textViewErrorFormCustom.also {
        it.text = textError
        it.visibility = View.VISIBLE
        it.animation = fadeInAnimation
    }.run {
        // Shakes the view along translationX between +80 and -80, then brings it back to 0, with
        // the two animations played one after the other.
        AnimatorSet().apply {
            playSequentially(
                listOf(
                    ObjectAnimator.ofFloat(this@FormCustomCode, "translationX", 80f, -80f, 80f, -80f, 80f, -80f).apply {
                        duration = 600
                    },
                    ObjectAnimator.ofFloat(this@FormCustomCode, "translationX", 0f).apply {
                        duration = 50
                    }
                )
            )
            duration = 650
            start()
        }
        // Set here and cleared by hideError; nothing in this class reads it.
        errorDisplayed = true
    }

    fun setText(text: String) {
        fullEditText.setText(text)
    }

    init {
        binding = EditFrameBinding.inflate(LayoutInflater.from(context), this, true)

        context.theme.obtainStyledAttributes(
            attrs,
            Styleables.FormCustomCode,
            0,
            0
        ).apply {
            try {
                // A missing numberSquare gives 4 and a missing isCode gives true. The typed array
                // is recycled in finally even if building the Regex throws.
                maxLength = getInt(Styleables.FormCustomCode_numberSquare, 4)
                isCode = getString(Styleables.FormCustomCode_isCode)?.toBoolean() ?: true
                inputRegex = getString(Styleables.FormCustomCode_regex)?.let { Regex(it) }

            } finally {
                recycle()
            }
        }

        // Six squares use all six layout cells. Any other count hides the two outer cells with
        // INVISIBLE, which keeps their space, and uses the middle four.
        if (maxLength == 6) {
            squares = arrayOf(
                binding.editText1,
                binding.editText2,
                binding.editText3,
                binding.editText4,
                binding.editText5,
                binding.editText6
            )
        } else {
            maxLength = 4
            binding.editText1.visibility = View.INVISIBLE
            binding.editText6.visibility = View.INVISIBLE
            squares = arrayOf(binding.editText2, binding.editText3, binding.editText4, binding.editText5)
        }

        aggregatedTag = byteArrayOf()
        // The squares are display-only: input reaches them only through the hidden full edit text.
        squares.forEach {
            with(it) {
                isFocusableInTouchMode = false
                setTextIsSelectable(false)
            }
        }

        fullEditText = binding.editTextFull
        fullEditText.also {
            // The LengthFilter caps the text at maxLength, which keeps the square indexes used in
            // onTextChanged in range.
            it.filters = arrayOf(InputFilter.LengthFilter(maxLength))
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    FormCustomCode.onTextChanged(this@FormCustomCode, s)
                }
            })
        }

        // Highlights the first square before any input arrives.
        highlightSquare(NO_VALUE)

        // Only a LifecycleOwner context enables the delayed masking and resetForm's job clearing.
        if (context is LifecycleOwner) {
            lifecycleOwner = context
            lifecycleOwner?.let {
                it.lifecycleScope
            }
        }


        // Tapping the overlay focuses the hidden edit text and asks for the soft keyboard, because
        // the squares themselves cannot take focus.
        binding.clickShield.setOnClickListener {
            fullEditText.apply {
                requestFocus()

                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}
