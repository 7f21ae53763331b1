package fr.fensavo.macarte.presentation.pmp.views.auto

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import app.binding.PairViewBinding
import payment.PmpAutoViewModel
import app.pmp.events.ComponentViewModelLambda
import app.pmp.flow2.ActionStepLambda
import fr.fensavo.macarte.presentation.pmp.AbstractPmpActivity

open class PmpAutoActivity : AbstractPmpActivity() {

    lateinit var binding: PairViewBinding

    @JvmField
    val controller: Lazy<Any?>

    @JvmField
    val state: Lazy<Any?>
    @JvmField
    val switcher: Lazy<Any?>
    @JvmField
    val mpin: Lazy<Any?>
    @JvmField
    val timeout: Lazy<Any?>

    init {
        // The lambda id is picked from the runtime value table
        val selector = StringTable.get(157)
        // A negative selector gives id 31, zero gives 151, and any positive value gives 12.
        controller = lazy(
            LazyThreadSafetyMode.NONE,
            ComponentViewModelLambda(this, if (selector >= 0) (if (selector != 0) 12 else 151) else 31)
        )
        // Unlike controller, these four use the default synchronized lazy, so each initializer
        // runs at most once even under concurrent reads.
        state = lazy(ActionStepLambda.stateInitializer)
        switcher = lazy(ActionStepLambda.switcherInitializer)
        mpin = lazy(ActionStepLambda.mpinInitializer)
        timeout = lazy(ActionStepLambda.timeoutInitializer)
    }

    /**
     * Final, so subclasses of this open activity cannot change these lifecycle steps.
     */
    final external override fun onCreate(savedInstanceState: Bundle?)

    final external override fun onResume()

    final external override fun onPause()

    final external override fun onDestroy()

    external override fun dispatchTouchEvent(ev: MotionEvent?): Boolean

    /** Events from AbstractPmpActivity */
    final external override fun Q()

    final external override fun U()

    final external override fun V()

    final external override fun m0()

    external fun onClose(view: View)

    external fun o0(): PmpAutoViewModel

    external fun p0()

    companion object {
        // This is one static field shared by all instances, so its value outlives any single
        // activity while the process lives.
        @JvmField
        var isAutoMode: Boolean = false

        init {
            ClassInitializer.onInitialize(PmpAutoActivity::class.java)
        }
    }
}
