package fr.fensavo.macarte.presentation.home

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Z_2
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.binding.NavigationHostBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.pmp.events.ComponentViewModelLambda
import app.wallet.flow.CardStateResult
import app.wallet.flow.CardViewModel
import fr.fensavo.macarte.presentation.BaseActivity
import kotlin.coroutines.Continuation

class HomeActivity : BaseActivity() {

    @JvmField
    var selectedTab: Int? = null

    @JvmField
    var binding: NavigationHostBinding? = null

    @JvmField
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * This is assigned once from D.a() during construction and never reassigned.
     */
    @JvmField
    val manager: Z_2

    @JvmField
    val cardsPanel: Lazy<*>

    @JvmField
    val drawer: Lazy<*>

    /**
     * Both lazies use NONE, so there is no locking and the first read must stay on the main
     * thread.
     */
    init {
        manager = D.a()
        val mode = LazyThreadSafetyMode.NONE
        // Variant indexes are resolved from the runtime table
        val get = StringTable.get(71)
        // Entry 71 picks the lambda argument: 1217 when positive, 327 when zero, and 7 when
        // negative.
        cardsPanel = lazy(mode, ComponentViewModelLambda(this, if (get >= 0) { if (get != 0) 1217 else 327 } else 7))
        val get1 = StringTable.get(72)
        // Entry 72 picks the lambda argument in the same way: 8 when positive, 138 when zero, and
        // 89 when negative.
        drawer = lazy(mode, ComponentViewModelLambda(this, if (get1 >= 0) { if (get1 != 0) 8 else 138 } else 89))
    }

    companion object {
        const val initialTab = 0

        init {
            // Runs once at class load, before the first activity is created.
            ClassInitializer.onInitialize(HomeActivity::class.java)
        }
    }

    override external fun U()

    override external fun V()

    override external fun dispatchTouchEvent(ev: MotionEvent): Boolean

    external fun m0(continuation: Continuation<*>): Any?

    external fun n0(): CardViewModel

    external fun o0(state: CardStateResult)

    override external fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    external fun onBack(view: View)

    override external fun onCreate(savedInstanceState: Bundle?)

    override external fun onResume()

    override external fun onStop()

    external fun p0(first: String, second: String, pair: Pair<*, *>)

    external fun q0()

    external fun r0()

    external fun s0()

    external fun t0()
}
