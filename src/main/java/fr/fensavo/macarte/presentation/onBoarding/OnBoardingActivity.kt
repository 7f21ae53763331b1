package fr.fensavo.macarte.presentation.onBoarding

import android.os.Bundle
import android.view.MotionEvent
import app.binding.StickyStateBinding
import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.BaseActivity
import onboarding.OnBoardingCallback
import onboarding.OnBoardingPagerAdapter

/**
 * listeners, the binding and the adapter start empty or null and are set once the activity is
 * created.
 */
class OnBoardingActivity : BaseActivity() {

    @JvmField
    val listeners = ArrayList<Any?>()

    @JvmField
    var binding: StickyStateBinding? = null

    @JvmField
    var pagerAdapter: OnBoardingPagerAdapter? = null

    @JvmField
    var touchHandled = false

    /**
     * Built at construction and holds a reference to this activity.
     */
    @JvmField
    val stateListener = OnBoardingCallback(this)

    companion object {
        const val DEFAULT_FLAG = 0

        init {
            // Runs once, when the class is first initialized, before any instance exists.
            ClassInitializer.onInitialize(OnBoardingActivity::class.java)
        }
    }

    override external fun onCreate(savedInstanceState: Bundle?)

    external fun n0(position: Int)

    external fun m0()

    override external fun dispatchTouchEvent(ev: MotionEvent): Boolean
}
