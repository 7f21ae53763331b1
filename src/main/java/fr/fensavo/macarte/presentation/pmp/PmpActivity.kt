package fr.fensavo.macarte.presentation.pmp

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import app.binding.NavigationHostBinding
import app.payment.pmp.PmpCoordinatorViewModel
import app.pmp.events.ComponentViewModelLambda
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.storage.AppHelper
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior

class PmpActivity : AbstractPmpActivity() {

    @JvmField
    var binding: AppHelper? = null

    @JvmField
    var firstSheet: BottomSheetBehavior<*>? = null

    @JvmField
    var secondSheet: BottomSheetBehavior<*>? = null

    @JvmField
    var biometricHelper: NavigationHostBinding? = null

    /**
     * The factory argument follows the sign of table entry 66: positive gives 1023, zero gives 10,
     * negative gives 44. NONE means main-thread first access only.
     */
    @JvmField
    val viewModelLazy: Lazy<Any?> = lazy(
        LazyThreadSafetyMode.NONE,
        ComponentViewModelLambda(this, StringTable.get(66).let { if (it >= 0) (if (it != 0) 1023 else 10) else 44 }),
    )

    /**
     * Starts true for every new instance.
     */
    @JvmField
    var stateRestored = true

    companion object {
        /**
         * Static, so it is shared by all instances and outlives any single activity.
         */
        @JvmField
        var isRunning = false

        init {
            ClassInitializer.onInitialize(PmpActivity::class.java)
        }
    }

    override external fun onCreate(savedInstanceState: Bundle?)

    override external fun Q()

    override external fun U()

    override external fun V()

    override external fun dispatchTouchEvent(ev: MotionEvent): Boolean

    override external fun onPause()

    override external fun onResume()

    override external fun onRestart()

    override external fun onDestroy()

    override external fun m0()

    external fun o0(): BiometricInfo?

    external fun p0(): PmpCoordinatorViewModel?

    external fun q0()

    external fun r0()

    external fun s0()

    external fun t0()

    external fun onBack(view: View)

    external fun onClose(view: View)
}
