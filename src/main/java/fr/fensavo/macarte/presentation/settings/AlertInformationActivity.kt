/*
 * Shows the alert information layout: onCreate inflates it, keeps its sticky header in binding,
 * and points the header's close button at onClose, which only finishes the activity.
 */
package fr.fensavo.macarte.presentation.settings

import protect.runtime.ClassInitializer
import app.binding.StickyHeaderPairBinding
import fr.fensavo.macarte.presentation.BaseActivity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.CrunchyStickyHeaderLayout

/**
 * Alert information screen. The header close button closes it.
 */
class AlertInformationActivity : BaseActivity() {

    @JvmField
    var binding: StickyHeaderPairBinding? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = super.dispatchTouchEvent(ev)

    fun onClose(v: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alert_information)
        // requireViewById throws if the layout has no view with this id, so
        // activity_alert_information must contain stickyHeader; it runs after setContentView for
        // the same reason.
        val header = requireViewById<CrunchyStickyHeaderLayout>(R.id.stickyHeader)
        binding = StickyHeaderPairBinding(header, header, 0)
        header.binding.buttonClose.setOnClickListener { onClose(it) }
    }

    companion object {
        init {
            ClassInitializer.onInitialize(AlertInformationActivity::class.java)
        }
    }
}
