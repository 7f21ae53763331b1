package fr.fensavo.macarte.presentation.settings

import app.alerts.NavigationTarget
import activityviewmodel.ActivityViewModelLazy
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import fr.fensavo.macarte.presentation.BaseActivity
import java.util.Stack
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

class FAQActivity : BaseActivity() {

    @JvmField
    val backStack = Stack<Any>()

    @JvmField
    val presenter: Lazy<Any?>

    init {
        // Argument chosen from a runtime table value
        val get = StringTable.get(174)
        // Depends on the sign of table entry 174. Negative gives 14, zero gives 78, positive gives
        // 489.
        presenter = lazy(
            LazyThreadSafetyMode.NONE,
            ActivityViewModelLazy(this, if (get >= 0) (if (get != 0) 489 else 78) else 14)
        )
    }

    override external fun initScreen()

    override external fun dispatchTouchEvent(ev: MotionEvent): Boolean

    external fun onBack(view: View)

    external fun onClose(view: View)

    override external fun onCreate(savedInstanceState: Bundle?)

    companion object {
        init {
            ClassInitializer.onInitialize(FAQActivity::class.java)
        }

        @JvmField
        val screenId = NavigationTarget(2, 0)
    }
}
