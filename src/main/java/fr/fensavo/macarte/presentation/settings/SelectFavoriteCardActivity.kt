package fr.fensavo.macarte.presentation.settings

import alerts.FavoriteCardViewModel
import activityviewmodel.ActivityViewModelLazy
import app.binding.FeedbackHeaderBinding
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import fr.fensavo.macarte.presentation.BaseActivity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

class SelectFavoriteCardActivity : BaseActivity() {

    @JvmField
    var binding: FeedbackHeaderBinding? = null

    @JvmField
    val presenter: Lazy<Any?>

    @JvmField
    var isSelectionPending: Boolean

    init {
        // Argument chosen from a runtime table value
        val get = StringTable.get(96)
        // Depends on the sign of table entry 96. Negative gives 15, zero gives 255, positive gives
        // -1.
        presenter = lazy(
            LazyThreadSafetyMode.NONE,
            ActivityViewModelLazy(this, if (get >= 0) (if (get != 0) -1 else 255) else 15)
        )
        // Every new instance starts with a selection pending.
        isSelectionPending = true
    }

    override external fun initScreen()

    override external fun dispatchTouchEvent(ev: MotionEvent): Boolean

    external fun createViewModel(): FavoriteCardViewModel

    external fun onBack(view: View)

    override external fun onCreate(savedInstanceState: Bundle?)

    companion object {
        // A compile-time constant, inlined at each use.
        const val requestCode = 0

        init {
            ClassInitializer.onInitialize(SelectFavoriteCardActivity::class.java)
        }
    }
}
