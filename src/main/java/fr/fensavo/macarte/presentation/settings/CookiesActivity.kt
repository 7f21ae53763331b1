/*
 * Inflates activity_cookies and, through initScreen, routes the sticky header's close button to
 * onClose.
 */
package fr.fensavo.macarte.presentation.settings

import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.BaseActivity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.CrunchyStickyHeaderLayout

/**
 * Cookie screen. It holds no state of its own; the header close button closes it.
 */
class CookiesActivity : BaseActivity() {

    fun initScreen() {
        val header = requireViewById<CrunchyStickyHeaderLayout>(R.id.stickyHeader)
        header.binding.buttonClose.setOnClickListener { onClose(it) }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = super.dispatchTouchEvent(ev)

    /**
     * Called by the header click listener with the clicked view, which it ignores; it only
     * finishes the activity.
     */
    fun onClose(v: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cookies)
        // Must follow setContentView: requireViewById in initScreen throws when stickyHeader is
        // not in the current content view.
        initScreen()
    }

    companion object {

        const val requestCode = 0

        init {
            ClassInitializer.onInitialize(CookiesActivity::class.java)
        }
    }
}
