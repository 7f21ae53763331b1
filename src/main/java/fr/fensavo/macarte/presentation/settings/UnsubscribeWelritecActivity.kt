/*
 * Shows the unsubscribe layout; onCreate assembles CardHeaderBinding from four views of
 * activity_unsubscribe_welritec, and initScreen routes the header's back button to onBack, which
 * finishes the activity.
 */
package fr.fensavo.macarte.presentation.settings

import app.alerts.NavigationTarget
import app.binding.CardHeaderBinding
import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.BaseActivity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.TextView
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.CrunchySimpleHeaderLayout

/**
 * Welritec unsubscribe screen. It shares CardHeaderBinding with ContactActivity.
 */
class UnsubscribeWelritecActivity : BaseActivity() {

    @JvmField
    var binding: CardHeaderBinding? = null

    fun initScreen() {
        binding?.headerView?.binding?.buttonBack?.setOnClickListener { onBack(it) }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = super.dispatchTouchEvent(ev)

    fun onBack(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unsubscribe_welritec)
        // Every requireViewById throws on a missing id, so the layout must hold root, cardView,
        // simpleHeader and text.
        binding = CardHeaderBinding(
            requireViewById<ConstraintLayout>(R.id.root),
            requireViewById<CardView>(R.id.cardView),
            requireViewById<CrunchySimpleHeaderLayout>(R.id.simpleHeader),
            requireViewById<TextView>(R.id.text),
            0
        )
        // Must come after binding is assigned; with a null binding, the safe calls in initScreen
        // would leave the back button without a listener.
        initScreen()
    }

    companion object {
        init {
            ClassInitializer.onInitialize(UnsubscribeWelritecActivity::class.java)
        }

        @JvmField
        val screenId = NavigationTarget(4, 0)
    }
}
