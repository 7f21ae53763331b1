/*
 * Shows the GDPR policy layout; initScreen, run after setContentView, points the sticky header's
 * close button at onClose, which finishes the activity.
 */
package fr.fensavo.macarte.presentation.settings

import app.alerts.NavigationTarget
import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.BaseActivity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.CrunchyStickyHeaderLayout

class GDPRPolicyActivity : BaseActivity() {

    fun initScreen() {
        // requireViewById throws if activity_gdpr_policy has no stickyHeader, so initScreen must
        // stay after setContentView.
        val header = requireViewById<CrunchyStickyHeaderLayout>(R.id.stickyHeader)
        header.binding.buttonClose.setOnClickListener { onClose(it) }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = super.dispatchTouchEvent(ev)

    /**
     * The listener passes in the clicked view, which is not used.
     */
    fun onClose(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gdpr_policy)
        initScreen()
    }

    companion object {

        init {
            ClassInitializer.onInitialize(GDPRPolicyActivity::class.java)
        }

        @JvmField
        val screenId = NavigationTarget(3, 0)
    }
}
