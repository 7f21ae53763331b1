/*
 * Shows a screen that asks the user to update the app. A button on it opens the store page through
 * an ACTION_VIEW intent. The layout's views are looked up once in onCreate and wrapped in an
 * AnimationSwitcherBinding. The button is stored as that binding's animationSwitcher and is read
 * back from there to get its click listener. Touch events first go through
 * BaseViewModel.verifyEvent and then to the normal dispatch.
 */
package fr.fensavo.macarte.checkapp.appversion.views

import protect.runtime.ClassInitializer
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import app.guard.BaseViewModel
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.AnimationSwitcherBinding
import com.airbnb.lottie.LottieAnimationView
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.BaseActivity

class UpdateAppActivity : BaseActivity() {

    lateinit var presenter: AnimationSwitcherBinding

    companion object {
        const val DEFAULT_STATE = 0

        init {
            // This runs once, when the companion is first loaded, before any instance of the
            // activity is used.
            ClassInitializer.onInitialize(UpdateAppActivity::class.java)
        }
    }

    /** Every touch is checked by the guard before the screen gets it. */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A null event skips the check but is still passed on to super.
        ev?.let { BaseViewModel.verifyEvent(it) }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The installed version is no longer accepted: the screen asks for the update, and its button
     * opens the app's page in the store.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating with a null parent means the root gets no layout params from a parent.
        // setContentView then sizes it as the window's content.
        val root = layoutInflater.inflate(R.layout.activity_update_app, null) as ConstraintLayout
        // Each lookup uses !!, so a layout that lacks any of these ids fails here in onCreate.
        // Argument order matters: the button goes first, which is the slot later read back as
        // animationSwitcher.
        presenter = AnimationSwitcherBinding(
            root,
            root.findViewById<Button>(R.id.btnUpdateApp)!!,
            root.findViewById<ConstraintLayout>(R.id.linearLayoutContent)!!,
            root.findViewById<LottieAnimationView>(R.id.lottieUpdateApp)!!,
            root.findViewById<TextView>(R.id.textViewSubTitle)!!,
            root.findViewById<TextView>(R.id.textViewTitle)!!,
        )
        // The content view must be set before the click listener is attached through the binding
        // below.
        setContentView(presenter.root)
        (presenter.animationSwitcher as Button).setOnClickListener {
            // The link is handed to whatever app resolves ACTION_VIEW for it, usually the store or
            // a browser.
            startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID")))
        }
    }
}
