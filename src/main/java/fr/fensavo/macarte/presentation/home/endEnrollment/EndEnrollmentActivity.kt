/*
 * Runs the last step of device enrolment behind a loading animation and sends the user on
 * according to the result. onCreate binds the layout, starts the animation, subscribes onOutcome
 * to the EndEnrollmentViewModel's outcome and, on a fresh start only, asks the model to finish
 * enrolment. On SuccessState the switcher flips to the success animation and texts, and after a
 * delay the connection screen replaces this one. On CheckHceCardsContinuation or FatalErrorEvent
 * an error screen opens, configured through intent extras. Every touch passes
 * BaseViewModel.verifyEvent before normal dispatch.
 */
package fr.fensavo.macarte.presentation.home.endEnrollment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import app.di.LayoutIds
import fr.fensavo.macarte.R
import app.di.ViewIds
import app.enrollment3.CheckHceCardsContinuation
import app.enrollment3.EndEnrollmentViewModel
import app.enrollment3.FatalErrorEvent
import app.enrollment3.SuccessState
import app.guard.BaseViewModel
import com.airbnb.lottie.LottieAnimationView
import fr.fensavo.macarte.presentation.connection.ConnectionActivity
import fr.fensavo.macarte.presentation.error.ErrorEndEnrollmentActivity
import shared.android.extensions.FlowUtils
import android.view.MotionEvent
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.binding.AnimationSwitcherBinding
import app.pmp.events.ComponentViewModelLambda
import fr.fensavo.macarte.presentation.BaseActivity

class EndEnrollmentActivity : BaseActivity() {

    /**
     * Null until onCreate binds the layout; onOutcome ignores any outcome that arrives while it is
     * null.
     */
    @JvmField
    var binding: AnimationSwitcherBinding? = null

    @JvmField
    val viewModel: Lazy<*>

    init {
        // Variant index is resolved from the runtime table
        val get = StringTable.get(78)
        // The table value picks the argument: 0 gives 242, any positive value gives 9, a negative
        // one gives -1. With NONE the lazy takes no lock, so it must be first read from one
        // thread, here onCreate on the main thread.
        viewModel = lazy(
            LazyThreadSafetyMode.NONE,
            ComponentViewModelLambda(this, if (get >= 0) { if (get != 0) 9 else 242 } else -1)
        )
    }

    companion object {
        const val enrollmentRequestCode = 0

        init {
            ClassInitializer.onInitialize(EndEnrollmentActivity::class.java)
        }
    }

    override external fun U()

    /** Every touch is checked by the guard before the screen gets it. */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        BaseViewModel.verifyEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /** Runs the end of the enrolment under its loading animation; its outcome decides what follows. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_end_enrollment)
        // The !! throws if the layout has no endEnrollmentLayout view.
        binding = AnimationSwitcherBinding.bind(findViewById<View>(ViewIds.endEnrollmentLayout)!!)
        (binding!!.lottieAnimationEndEnrollement as LottieAnimationView).apply {
            setAnimation("end_enrollment.json")
            playAnimation()
        }
        val model = viewModel.value as EndEnrollmentViewModel
        model.outcome.observe(this) { onOutcome(it) }
        // A recreated activity (after rotation, for example) does not finish enrolment a second
        // time, while the observer above is attached either way.
        if (savedInstanceState == null) model.finishEnrollment()
    }

    /**
     * The device enrolled, the success shows and the connection screen follows; a failure opens
     * the end of enrolment's error screen, whose button tries the end of the enrolment again.
     */
    private fun onOutcome(outcome: Any?) {
        val current = binding ?: return
        when (outcome) {
            SuccessState -> {
                (current.animationSwitcher as ViewSwitcher).showNext()
                (current.lottieAnimationEnrollementSuccess as LottieAnimationView).playAnimation()
                current.textViewTitle.setText(R.string.enrolement_fin_succes_titre)
                (current.textViewSubTitle as TextView).setText(R.string.enrolement_fin_succes_soustitre)
                // The success view stays on screen for the 2000 delay before the connection screen
                // opens; finish then drops this screen from the back stack.
                FlowUtils.runDelayed(this, 2000L) {
                    startActivity(Intent(this, ConnectionActivity::class.java))
                    finish()
                }
            }
            // Both outcomes lead to the same error screen; any other value matches no branch and
            // changes nothing.
            CheckHceCardsContinuation, FatalErrorEvent -> {
                startActivity(Intent(this, ErrorEndEnrollmentActivity::class.java)
                    .putExtra("error_title", getString(R.string.enrolement_titreErreurInscription))
                    .putExtra("error_reason", getString(R.string.enrolement_descErreurInscription))
                    .putExtra("error_lottie_file", "service_unavailable.json")
                    .putExtra("button_label", getString(R.string.generique_reessayer)))
                // Finishing here means going back from the error screen does not return to this
                // one.
                finish()
            }
        }
    }
}
