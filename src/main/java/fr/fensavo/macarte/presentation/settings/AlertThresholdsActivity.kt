package fr.fensavo.macarte.presentation.settings

import app.alerts.AlertValueCallback
import app.alerts.NavigationTarget
import app.alerts.AlertThresholdsViewModel
import activityviewmodel.ActivityViewModelLazy
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import binding.AlertThresholdsBinding
import fr.fensavo.macarte.data.model.card.Alert
import fr.fensavo.macarte.data.model.card.TopAlert
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout
import androidx.appcompat.widget.SwitchCompat
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * Edits alert thresholds. Every method body is native; only the presenter is wired here.
 */
class AlertThresholdsActivity : BaseActivity() {

    @JvmField
    var binding: AlertThresholdsBinding? = null

    @JvmField
    var thresholdsByCard: Map<*, *>? = null

    @JvmField
    val thresholdsPresenter: Lazy<Any?>

    init {
        // Argument chosen from a runtime table value
        val get = StringTable.get(56)
        // The argument depends on the sign of table entry 56. Negative gives 143, zero gives -1,
        // positive gives 13. NONE mode takes no lock on first access.
        thresholdsPresenter = lazy(
            LazyThreadSafetyMode.NONE,
            ActivityViewModelLazy(this, if (get >= 0) (if (get != 0) 13 else -1) else 143)
        )
    }

    override external fun dispatchTouchEvent(ev: MotionEvent): Boolean

    external fun collectThresholds(): Map<*, *>

    external fun bindTopAlert(layout: FormEditTextLayout, alert: TopAlert, callback: AlertValueCallback)

    external fun bindAlert(alert: Alert, layout: FormEditTextLayout, switchS: SwitchCompat, labelTV: TextView)

    external fun onBack(v: View)

    override external fun onCreate(savedInstanceState: Bundle?)

    external fun onInfo(v: View)

    external fun createViewModel(): AlertThresholdsViewModel

    external fun isAtLeastStarted(): Boolean

    external fun refreshAlerts()

    external fun setupLayout(layout: FormEditTextLayout)

    companion object {

        init {
            ClassInitializer.onInitialize(AlertThresholdsActivity::class.java)
        }

        @JvmField
        val screenId = NavigationTarget(0, 0)

        @JvmStatic
        external fun parseThreshold(rawValue: String): Int

        @JvmStatic
        external fun styleText(textView: TextView, colorRes: Int, isBold: Boolean)
    }
}
