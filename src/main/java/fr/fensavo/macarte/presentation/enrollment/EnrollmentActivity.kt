/*
 * Hosts the enrolment steps. onCreate sets the layout, creates the presenter with this activity,
 * wires the back and close buttons and then starts the presenter. The three step lazies are built
 * in the constructor but resolved only when first read. Back pops the fragment back stack until it
 * is empty and then finishes, while close finishes at once. A touch that lands outside the focused
 * text field clears its focus and hides the keyboard.
 */
package fr.fensavo.macarte.presentation.enrollment

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import fr.fensavo.macarte.R
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import enrollment.EnrollmentPresenter
import fr.fensavo.macarte.presentation.BaseActivity
import providers.LazyProvider

class EnrollmentActivity : BaseActivity() {

    @JvmField
    var presenter: EnrollmentPresenter? = null

    @JvmField
    val firstStepLazy: Lazy<Any?>

    @JvmField
    val secondStepLazy: Lazy<Any?>

    @JvmField
    val thirdStepLazy: Lazy<Any?>

    /**
     * NONE computes each value without synchronisation, so these lazies must be read from a single
     * thread.
     */
    init {
        val mode = LazyThreadSafetyMode.NONE
        // Each initializer selector is read from the runtime value table.
        val first = StringTable.get(84)
        firstStepLazy = lazy(mode, LazyProvider(this, if (first >= 0) (if (first != 0) 1001 else 4) else 45))
        val second = StringTable.get(85)
        secondStepLazy = lazy(mode, LazyProvider(this, if (second >= 0) (if (second != 0) 102 else -1) else 5))
        val third = StringTable.get(86)
        thirdStepLazy = lazy(mode, LazyProvider(this, if (third >= 0) (if (third != 0) 96 else 206) else 6))
    }

    override fun initViews() {
        findViewById<View>(R.id.buttonBack)!!.setOnClickListener { onBack(it) }
        findViewById<View>(R.id.buttonClose)!!.setOnClickListener { onClose(it) }
    }

    override external fun initObservers()

    /** A touch outside the focused field closes the keyboard. */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        val focused = currentFocus
        // Only the start of a gesture is checked, so a drag that begins inside the field does not
        // close the keyboard when it leaves it.
        if (event?.action == MotionEvent.ACTION_DOWN && focused is EditText) {
            val bounds = Rect().also { focused.getGlobalVisibleRect(it) }
            // Raw coordinates are screen coordinates, which match the field's global visible
            // rectangle.
            if (!bounds.contains(event.rawX.toInt(), event.rawY.toInt())) {
                focused.clearFocus()
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(focused.windowToken, 0)
            }
        }
        // The event is passed on in every case, so the tap still reaches the view that was
        // touched.
        return super.dispatchTouchEvent(event)
    }

    @Deprecated("Results go on to the step fragments.")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /** Back goes to the previous step, or leaves the enrolment from the first one. */
    fun onBack(view: View) {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
    }

    fun onClose(view: View) {
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enrollment)
        // The presenter is created after the layout is set, and it is started only once the
        // buttons are wired.
        presenter = EnrollmentPresenter(this)
        initViews()
        presenter!!.start()
    }

    public override fun onDestroy() {
        // Clearing the presenter before super releases the activity reference it was given.
        presenter = null
        super.onDestroy()
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent lets later getIntent calls see the newest launch's extras instead
        // of the first launch's.
        setIntent(intent)
    }

    companion object {
        @JvmField
        val DEFAULT_FLAGS: Int = 0

        init {
            ClassInitializer.onInitialize(EnrollmentActivity::class.java)
        }
    }
}
