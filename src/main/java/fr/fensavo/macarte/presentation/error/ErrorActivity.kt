package fr.fensavo.macarte.presentation.error

import android.os.Bundle
import android.view.MotionEvent
import app.guard.BaseViewModel
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.async.CoroutineLauncher
import app.binding.RootBinding
import com.airbnb.lottie.LottieAnimationView
import fr.fensavo.macarte.R
import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.BaseActivity

/**
 * Base screen for the error activities in this package; the subclasses below extend it.
 */
open class ErrorActivity  : BaseActivity() {
    companion object {
        val ERROR_CODE: Int = 0

        /**
         * Runs once when the class is first loaded, so the initializer sees this class before any
         * instance exists.
         */
        init {
            ClassInitializer.onInitialize(ErrorActivity::class.java)
        }
    }

    lateinit var errorContent: RootBinding
    var dismissed: Boolean = false

    /**
     * Shows the error that the Intent carries: "error_title", "error_reason", the Lottie asset
     * "error_lottie_file" and the button's "button_label" (each optional).
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        errorContent = m0()
        setContentView(errorContent.root)
        intent.getStringExtra("error_title")?.let { (errorContent.header as TextView).text = it }
        intent.getStringExtra("error_reason")?.let { (errorContent.webview as TextView).text = it }
        intent.getStringExtra("button_label")?.let { errorContent.nextButton.text = it }
        intent.getStringExtra("error_lottie_file")?.let {
            (errorContent.layout2 as LottieAnimationView).apply {
                setAnimation(it)
                playAnimation()
            }
        }
        // The button closes this screen; the subclasses give it their own action.
        errorContent.nextButton.setOnClickListener { finish() }
        errorContent.feedbackView.setOnClickListener { onClose(it) }
    }

    override external fun U()

    open fun onClose(view: View) {
        dismissed = true
        finish()
    }

    /**
     * A downward swipe of more than 150 px closes the screen, as its close button does. The start
     * is taken on ACTION_DOWN and compared on ACTION_UP only.
     */
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            CoroutineLauncher.touchStartY = event.y
        } else if (event.action == MotionEvent.ACTION_UP && event.y - CoroutineLauncher.touchStartY > 150.0f) {
            onClose(errorContent.root)
        }
        return super.onTouchEvent(event)
    }

    /** Every touch is checked by the guard before the screen gets it. */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        BaseViewModel.verifyEvent(event)
        return super.dispatchTouchEvent(event)
    }

    fun m0(): RootBinding {
        val root = layoutInflater.inflate(R.layout.activity_error, null) as ConstraintLayout
        return RootBinding(
            root,
            root.findViewById<LottieAnimationView>(R.id.lottieErrorActivity)!!,
            root.findViewById<LinearLayoutCompat>(R.id.linearLayoutActivityError)!!,
            root.findViewById<FrameLayout>(R.id.buttonClose)!!,
            root.findViewById<Button>(R.id.buttonAction)!!,
            root.findViewById<TextView>(R.id.textViewReasonFail2)!!,
            root.findViewById<TextView>(R.id.textViewTitle)!!,
            root.findViewById<TextView>(R.id.textViewReasonFail)!!,
        )
    }
}
