package fr.fensavo.macarte.presentation.home.endEnrollment

import android.os.Bundle
import android.view.MotionEvent
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.binding.AnimationSwitcherBinding
import app.pmp.events.ComponentViewModelLambda
import fr.fensavo.macarte.presentation.BaseActivity

class EndEnrollmentActivity : BaseActivity() {

    @JvmField
    var binding: AnimationSwitcherBinding? = null

    @JvmField
    val viewModel: Lazy<*>

    init {
        // Variant index is resolved from the runtime table
        val get = StringTable.get(78)
        // Entry 78 picks the lambda argument: 9 when positive, 242 when zero, and -1 when
        // negative. With NONE, the first read must be on the main thread.
        viewModel = lazy(
            LazyThreadSafetyMode.NONE,
            ComponentViewModelLambda(this, if (get >= 0) { if (get != 0) 9 else 242 } else -1)
        )
    }

    companion object {
        const val enrollmentRequestCode = 0

        init {
            // Runs once at class load, before any onCreate.
            ClassInitializer.onInitialize(EndEnrollmentActivity::class.java)
        }
    }

    override external fun U()

    override external fun dispatchTouchEvent(ev: MotionEvent): Boolean

    override external fun onCreate(savedInstanceState: Bundle?)
}
