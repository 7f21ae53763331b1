package fr.fensavo.macarte.presentation.onBoarding

import android.os.Bundle
import android.view.MotionEvent
import app.guard.BaseViewModel
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.binding.StickyStateBinding
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.IndicatorView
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

    /**
     * The onboarding pages in a pager, with their indicator and a link that skips to the last
     * page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_onboarding, null) as ConstraintLayout
        val pager = root.findViewById<ViewPager>(R.id.view_pager)!!
        val indicator = root.findViewById<IndicatorView>(R.id.on_boarding_indicateur)!!
        val skip = root.findViewById<TextView>(R.id.textViewOnBoardingSkip)!!
        binding = StickyStateBinding(root, pager, indicator, skip, root, 0)
        setContentView(root)

        listeners.add(OnBoardingFragmentWelcome())
        listeners.add(OnBoardingFragmentPMP())
        listeners.add(OnBoardingFragmentStart())
        pagerAdapter = OnBoardingPagerAdapter(supportFragmentManager, listeners)
        pager.adapter = pagerAdapter
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                stateListener.onPageSelected(position)
            }
        })
        skip.setOnClickListener { pager.currentItem = listeners.size - 1 }
        n0(pager.currentItem)
    }

    /**
     * A page was selected: the indicator follows it, the skip link shows on every page but the
     * last, and the page's animation plays.
     */
    fun n0(position: Int) {
        val sticky = binding ?: return
        (sticky.errorTitleText as IndicatorView).buildIndicators(listeners.size, position)
        sticky.headerView.visibility = if (position < listeners.size - 1) View.VISIBLE else View.INVISIBLE
        (listeners.getOrNull(position) as? OnBoardingFragment)?.t()?.playAnimation()
    }

    /**
     * Shows the next page; on the last page nothing changes.
     */
    fun m0() {
        val pager = binding?.errorMessageText as? ViewPager ?: return
        if (pager.currentItem < listeners.size - 1) pager.currentItem = pager.currentItem + 1
    }

    /** Every touch is checked by the guard before the screen gets it. */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        BaseViewModel.verifyEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

}
