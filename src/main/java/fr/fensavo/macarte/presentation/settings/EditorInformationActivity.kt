/*
 * Shows the editor information layout; onCreate wraps its sticky header and text view in
 * PairViewBinding, and initScreen wires the header's back button to onBack, which finishes the
 * activity.
 */
package fr.fensavo.macarte.presentation.settings

import app.alerts.NavigationTarget
import app.binding.PairViewBinding
import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.BaseActivity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.CrunchyStickyHeaderLayout

class EditorInformationActivity : BaseActivity() {

    @JvmField
    var binding: PairViewBinding? = null

    fun initScreen() {
        (binding?.footerView as CrunchyStickyHeaderLayout?)?.binding?.buttonBack?.setOnClickListener { onBack(it) }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = super.dispatchTouchEvent(ev)

    fun onBack(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editor_information)
        val header = requireViewById<CrunchyStickyHeaderLayout>(R.id.stickyHeader)
        // The header goes in two of the three slots; initScreen casts footerView to
        // CrunchyStickyHeaderLayout, so that field has to hold the header, and the nullable cast
        // with safe calls leaves the button unwired if binding is null.
        binding = PairViewBinding(header, requireViewById<AppCompatTextView>(R.id.text), header)
        initScreen()
    }

    companion object {
        init {
            ClassInitializer.onInitialize(EditorInformationActivity::class.java)
        }

        @JvmField
        val screenId = NavigationTarget(2, 0)
    }
}
