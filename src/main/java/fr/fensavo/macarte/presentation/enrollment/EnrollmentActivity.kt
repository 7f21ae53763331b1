package fr.fensavo.macarte.presentation.enrollment

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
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

    init {
        // NONE mode leaves all three lazies unsynchronized, so each must first be read from a
        // single thread.
        val mode = LazyThreadSafetyMode.NONE
        // Each initializer selector is read from the runtime value table.
        val first = StringTable.get(84)
        // Each selector is mapped by sign. For the first step a negative value gives 45, zero
        // gives 4 and a positive value gives 1001.
        firstStepLazy = lazy(mode, LazyProvider(this, if (first >= 0) (if (first != 0) 1001 else 4) else 45))
        val second = StringTable.get(85)
        // Second step: negative gives 5, zero gives -1, positive gives 102.
        secondStepLazy = lazy(mode, LazyProvider(this, if (second >= 0) (if (second != 0) 102 else -1) else 5))
        val third = StringTable.get(86)
        // Third step: negative gives 6, zero gives 206, positive gives 96.
        thirdStepLazy = lazy(mode, LazyProvider(this, if (third >= 0) (if (third != 0) 96 else 206) else 6))
    }

    override external fun initViews()

    override external fun initObservers()

    override external fun dispatchTouchEvent(event: MotionEvent?): Boolean

    public override external fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    external fun onBack(view: View)

    external fun onClose(view: View)

    public override external fun onCreate(savedInstanceState: Bundle?)

    public override external fun onDestroy()

    public override external fun onNewIntent(intent: Intent)

    companion object {
        @JvmField
        val DEFAULT_FLAGS: Int = 0

        init {
            ClassInitializer.onInitialize(EnrollmentActivity::class.java)
        }
    }
}
