package fr.fensavo.macarte.presentation.pmp.views

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import app.binding.FeedbackHeaderBinding
import app.card.repository.PaymentOperationRoot
import app.pmp.events.ComponentViewModelLambda
import fr.fensavo.macarte.presentation.BaseActivity

class PmpChangeFavoriteCardActivity : BaseActivity() {

    lateinit var cardSelector: FeedbackHeaderBinding
    /**
     * Reading either lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cardManager: PaymentOperationRoot

    @JvmField
    val action: Lazy<Any?>

    init {
        // The lambda id is picked from the runtime value table
        val selector = StringTable.get(7)
        // NONE skips locking, so read action from one thread only. A negative selector gives id
        // 11, zero gives 808, and any positive value gives 175.
        action = lazy(
            LazyThreadSafetyMode.NONE,
            ComponentViewModelLambda(this, if (selector >= 0) (if (selector != 0) 175 else 808) else 11)
        )
    }

    external override fun onCreate(savedInstanceState: Bundle?)
    external fun onClose(v: View)
    external override fun dispatchTouchEvent(ev: MotionEvent?): Boolean

    companion object {
        /**
         * A const is inlined into callers at compile time, so changing it means recompiling them.
         */
        const val initialState = 0

        init {
            ClassInitializer.onInitialize(PmpChangeFavoriteCardActivity::class.java)
        }
    }
}
