package fr.fensavo.macarte.presentation.pmp.views.auto

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.PairViewBinding
import app.core.main.ui.pmp.views.PmpErrorListener
import app.payment.pmp.PmpAutoState
import app.payment.pmp.PmpAutoViewModel
import app.payment.pmp.PmpAutoViewModel.PmpAutoAction
import app.payment.pmp.PmpAutoViewModel.PmpAutoUIState
import app.pmp.events.ComponentViewModelLambda
import app.pmp.flow2.ActionStepLambda
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo
import erroraction.ErrorAction
import fr.fensavo.macarte.presentation.pmp.AbstractPmpActivity
import fr.fensavo.macarte.presentation.pmp.PmpActivity
import fr.fensavo.macarte.presentation.pmp.views.PmpChangeFavoriteCardActivity
import fr.fensavo.macarte.presentation.pmp.views.PmpPaymentErrorFragment
import fr.fensavo.macarteca.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The automatic payment: opened when the phone is held to a terminal, it asks for the payment code
 * or the fingerprint that the terminal wants, and shows the payment's outcome.
 */
open class PmpAutoActivity : AbstractPmpActivity(), PmpErrorListener {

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
        state = lazy(ActionStepLambda.FIRST)
        switcher = lazy(ActionStepLambda.SECOND)
        mpin = lazy(ActionStepLambda.THIRD)
        timeout = lazy(ActionStepLambda.FOURTH)
    }

    /**
     * Final, so subclasses of this open activity cannot change these lifecycle steps. The
     * payment starts at the terminal's tap; the engine then tells the CVM it wants.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Q()
        U()
        V()
        if (savedInstanceState == null) {
            n0(state.value as Fragment, R.id.fragmentContainer)
            o0().dispatch(PmpAutoAction.EvHceInitialized)
        }
    }

    final override fun onResume() {
        super.onResume()
        isAutoMode = true
    }

    final override fun onPause() {
        super.onPause()
        isAutoMode = false
    }

    final override fun onDestroy() {
        super.onDestroy()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean = super.dispatchTouchEvent(ev)

    /** Shows each step of the payment as the view model's state moves on. */
    final override fun Q() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                o0().state.map { (it as PmpAutoState).uiState }.distinctUntilChanged().collect { showStep(it) }
            }
        }
    }

    /** The close button, which the layout names, calls onClose. */
    final override fun U() {
        binding.footerView.setOnClickListener { onClose(it) }
    }

    /** The title names the payment in progress. */
    final override fun V() {
        (binding.textView as TextView).setText(R.string.pmp_navBarTitre)
    }

    final override fun m0() {
        setContentView(R.layout.pmp_auto_auth_layout)
        binding = PairViewBinding(
            requireViewById<ViewGroup>(R.id.cardInfoPmpAuto),
            requireViewById<View>(R.id.buttonClose),
            requireViewById<TextView>(R.id.textViewTitlePmpPayment),
            0
        )
    }

    fun onClose(view: View) {
        o0().dispatch(PmpAutoAction.EvQuit)
    }

    fun o0(): PmpAutoViewModel = controller.value as PmpAutoViewModel

    /** The device's fingerprint prompt, with this screen's texts, over the fingerprint step. */
    fun p0() {
        val info = BiometricInfo(
            getString(R.string.pmp_validation_titre),
            getString(R.string.pmp_paiement_auth_titre),
            getString(R.string.pmp_validation_lien_saisirCode),
            this,
        )
        o0().dispatch(PmpAutoAction.SelectBio(info))
    }

    /** The error screen's retry asks the wallet for the payment's CVM again. */
    override fun onRetry() {
        n0(state.value as Fragment, R.id.fragmentContainer)
        o0().dispatch(PmpAutoAction.Retry)
    }

    private fun showStep(uiState: PmpAutoUIState) {
        when (uiState) {
            PmpAutoUIState.Started, PmpAutoUIState.Initialized -> Unit
            PmpAutoUIState.PmpCanceled, PmpAutoUIState.PmpStopped -> finish()
            PmpAutoUIState.FirstBio -> p0()
            PmpAutoUIState.WaitingFingerprint -> n0(switcher.value as Fragment, R.id.fragmentContainer)
            PmpAutoUIState.WaitingPIN -> n0(mpin.value as Fragment, R.id.fragmentContainer)
            // WaitingTAP, PayOK and PaymentSuccess all show the payment at the terminal.
            PmpAutoUIState.WaitingTAP, PmpAutoUIState.PayOK, PmpAutoUIState.PaymentSuccess ->
                n0(state.value as Fragment, R.id.fragmentContainer)
            PmpAutoUIState.PaymentTimeout -> n0(timeout.value as Fragment, R.id.fragmentContainer)
            // 3 s after the end, the screen closes.
            PmpAutoUIState.Finished -> lifecycleScope.launch {
                delay(3_000L)
                finish()
            }
            PmpAutoUIState.SelectActiveCard -> {
                // The picker is started, then this activity finishes, so back does not return to
                // the automatic payment screen.
                startActivity(Intent(this, PmpChangeFavoriteCardActivity::class.java).putExtra("is_from_pmp_auto", true))
                finish()
            }
            PmpAutoUIState.RedirectedToManual -> {
                startActivity(Intent(this, PmpActivity::class.java))
                finish()
            }
            PmpAutoUIState.UnknownError -> {
                setResult(4)
                finish()
            }
            PmpAutoUIState.PayKO -> showError(getString(R.string.pmp_erreur_echec_paiement_transaction_message), true)
            PmpAutoUIState.TPEConnectionLoss -> showError(getString(R.string.pmp_erreur_echec_connexion_terminal_titre), true)
            // No card ready to pay, or the NFC off: the error screen whose button leads to the
            // cards' synchronisation or to the NFC settings.
            PmpAutoUIState.NoActiveCardError -> Z(getString(R.string.pmp_error_no_hce_eligible_card_title),
                getString(R.string.pmp_error_no_hce_eligible_card_desc), "service_unavailable.json",
                ErrorAction.SETTINGS_SYNCHRONIZE, getString(R.string.pmp_error_no_hce_eligible_card_link))
            PmpAutoUIState.NfcDisconnected -> Z(getString(R.string.pmp_nfc_off_erreur), getString(R.string.pmp_nfc_off_erreur_detail),
                "code_fail_green.json", ErrorAction.SETTINGS_NFC, getString(R.string.generique_voirParametre))
            PmpAutoUIState.MobileCompromisedUSBDebug, PmpAutoUIState.MobileCompromisedOther ->
                showError(getString(R.string.generique_desactiver_mode_developpeur), false)
            PmpAutoUIState.HardwareUnavailable, PmpAutoUIState.TechnicalError, PmpAutoUIState.NoCredentialError,
            PmpAutoUIState.FatalError, PmpAutoUIState.EligibilityError, PmpAutoUIState.AssignCvmError ->
                showError(getString(R.string.pmp_popin_generic_error_title), true)
        }
    }

    private fun showError(reason: String, showRetry: Boolean) {
        val fragment = PmpPaymentErrorFragment(this)
        fragment.arguments = Bundle().apply {
            putString("error_reason", reason)
            putBoolean("show_retry_button", showRetry)
        }
        n0(fragment, R.id.fragmentContainer)
    }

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
