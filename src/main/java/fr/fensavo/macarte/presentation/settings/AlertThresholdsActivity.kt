package fr.fensavo.macarte.presentation.settings

import app.alerts.AlertCardState
import app.alerts.AlertEditorActionListener
import app.alerts.AlertRowViews
import app.alerts.AlertToggleListener
import app.alerts.AlertValueCallback
import app.alerts.NavigationTarget
import app.alerts.AlertViewModel
import app.alerts.TopAlertKey
import app.async.CoroutineLauncher
import protect.runtime.ClassInitializer
import binding.AlertThresholdsBinding
import fr.fensavo.macarte.R
import fr.fensavo.macarte.data.model.card.Alert
import fr.fensavo.macarte.data.model.card.AlertType
import fr.fensavo.macarte.data.model.card.TopAlert
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout
import androidx.appcompat.widget.SwitchCompat
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * Edits the payment alerts of the customer's cards: the card chosen in the carousel shows its three
 * alerts (all payments, online payments, payments abroad), each switched on with a threshold or off.
 */
class AlertThresholdsActivity : BaseActivity() {

    @JvmField
    var binding: AlertThresholdsBinding? = null

    /** The alerts shown, of the card chosen in the carousel, by alert type. */
    @JvmField
    var thresholdsByCard: Map<*, *>? = null

    @JvmField
    val thresholdsPresenter: Lazy<Any?>

    /** The three alert rows, in the order of the screen. */
    private var alertRows: List<AlertRowViews> = emptyList()

    init {
        // The view model, made on first use from this screen's own store; the carousel shares it.
        thresholdsPresenter = lazy(LazyThreadSafetyMode.NONE) { createViewModel() }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = super.dispatchTouchEvent(ev)

    external fun collectThresholds(): Map<*, *>

    /**
     * Sends the row's alert as [alert] (on with the threshold typed in [layout], or off) for the card
     * shown; a threshold out of the card's range is refused on the field. [callback] gets the outcome.
     */
    fun bindTopAlert(layout: FormEditTextLayout, alert: TopAlert, callback: AlertValueCallback) {
        val row = alertRows.firstOrNull { it.layout === layout } ?: return
        val shown = thresholdsByCard?.get(row.alertType.value) as Alert? ?: return
        val threshold = layout.text?.takeIf { it.isNotBlank() }?.let { parseThreshold(it) } ?: shown.minValue
        if (alert == TopAlert.ENABLED_WITH_LIMIT) {
            if (threshold < shown.alertLimit) {
                layout.setError(getString(R.string.parametres_alertes_err_min_value, shown.alertLimit.toString()))
                return
            }
            if (shown.maxValue > 0 && threshold > shown.maxValue) {
                layout.setError(getString(R.string.parametres_alertes_err_max_value))
                return
            }
        }
        layout.clearError()
        (thresholdsPresenter.value as AlertViewModel).dispatch(TopAlertKey(row.alertType, threshold, shown.idelco, callback, alert))
    }

    /** Shows one alert on its row: its switch, its threshold (editable while on) and its title. */
    fun bindAlert(alert: Alert, layout: FormEditTextLayout, switchS: SwitchCompat, labelTV: TextView) {
        val enabled = alert.topAlert == TopAlert.ENABLED_WITH_LIMIT
        val listener = AlertToggleListener(layout, switchS, this)
        switchS.setOnCheckedChangeListener(null)
        switchS.isChecked = enabled
        listener.checked = enabled
        switchS.setOnCheckedChangeListener(listener)
        switchS.isEnabled = alert.confirmed
        layout.text = alert.minValue.toString()
        if (enabled) layout.enable() else layout.disable()
        styleText(labelTV, if (enabled) R.color.screens2_text else R.color.grey_600, enabled)
    }

    fun onBack(v: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alert_thresholds)
        val binding = AlertThresholdsBinding.bind(requireViewById<View>(R.id.root))
        this.binding = binding
        binding.simpleHeader.binding.buttonBack.setOnClickListener { onBack(it) }
        binding.infoLink.setOnClickListener { onInfo(it) }
        alertRows = listOf(
            Triple(binding.allPayments, AlertType.AK03, R.string.parametres_alertes_lbl_tous_paiements),
            Triple(binding.onlinePayments, AlertType.AK01, R.string.parametres_alertes_lbl_paiements_ligne),
            Triple(binding.foreignPayments, AlertType.AK02, R.string.parametres_alertes_lbl_paiements_etranger)
        ).map { (row, type, title) ->
            row.title.setText(title)
            setupLayout(row.threshold)
            AlertRowViews(row.threshold, type, row.title, row.toggle, row.icon)
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.cardSelection, AlertCardSelectionFragment()).commitNow()
        }
        val viewModel = thresholdsPresenter.value as AlertViewModel
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { render(it as AlertCardState) }
            }
        }
        refreshAlerts()
    }

    private fun render(state: AlertCardState) {
        thresholdsByCard = state.extras
        alertRows.forEach { row ->
            val alert = state.extras[row.alertType.value] as Alert?
            (row.layout.parent as View).visibility = if (alert == null) View.GONE else View.VISIBLE
            if (alert != null) bindAlert(alert, row.layout, row.toggle, row.title!!)
        }
    }

    /** Opens the information on the alerts. */
    fun onInfo(v: View) {
        startActivity(Intent(this, AlertInformationActivity::class.java))
    }

    @OptIn(KoinInternalApi::class)
    fun createViewModel(): AlertViewModel =
        CoroutineLauncher.resolveViewModel(AlertViewModel::class, viewModelStore, defaultViewModelCreationExtras, getKoinScope())

    external fun isAtLeastStarted(): Boolean

    /** Reads the cards and the alerts of the card shown again. */
    fun refreshAlerts() {
        val viewModel = thresholdsPresenter.value as AlertViewModel
        viewModel.viewModelScope.launch { viewModel.loadAlerts() }
    }

    /** A threshold field: an amount in euros, sent with the keyboard's done key. */
    fun setupLayout(layout: FormEditTextLayout) {
        layout.label = getString(R.string.parametres_alertes_lbl_seuil)
        layout.inputType = InputType.TYPE_CLASS_NUMBER
        layout.binding.euroSign.visibility = View.VISIBLE
        layout.editText.setOnEditorActionListener(AlertEditorActionListener(this, layout))
    }

    companion object {

        init {
            ClassInitializer.onInitialize(AlertThresholdsActivity::class.java)
        }

        @JvmField
        val screenId = NavigationTarget(0, 0)

        /** The amount typed, its digits only; 0 when it has none. */
        @JvmStatic
        fun parseThreshold(rawValue: String): Int =
            rawValue.filter { it.isDigit() }.take(9).toIntOrNull() ?: 0

        @JvmStatic
        fun styleText(textView: TextView, colorRes: Int, isBold: Boolean) {
            textView.setTextColor(ContextCompat.getColor(textView.context, colorRes))
            textView.setTypeface(null, if (isBold) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
