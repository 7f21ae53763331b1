package fr.fensavo.macarte.presentation.pmp

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.NavigationHostBinding
import app.codec.PersistentStorage2
import app.payment.pmp.PaymentError
import app.payment.pmp.PmpCoordinatorViewModel
import app.payment.pmp.PmpCoordinatorViewModel.PmpAction
import app.payment.pmp.PmpCoordinatorViewModel.PmpUIState
import app.payment.pmp.PmpState
import app.pmp.events.ComponentViewModelLambda
import app.vallara.query.EligibleWelritecCardRepository
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import fr.fensavo.macarte.presentation.pmp.views.PmpPaymentErrorFragment
import app.core.main.ui.pmp.views.PmpErrorListener
import fr.fensavo.macarteca.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

class PmpActivity : AbstractPmpActivity(), PmpErrorListener {

    /** The screen's root view, set by m0. */
    @JvmField
    var binding: View? = null

    /** The sheet of the payment steps: code, fingerprint, payment at the terminal. */
    @JvmField
    var firstSheet: BottomSheetBehavior<*>? = null

    /** The bio invite shown before the first fingerprint payment. */
    @JvmField
    var secondSheet: BottomSheetDialog? = null

    @JvmField
    var biometricHelper: NavigationHostBinding? = null

    /**
     * The factory argument follows the sign of table entry 66: positive gives 1023, zero gives 10,
     * negative gives 44. NONE means main-thread first access only.
     */
    @JvmField
    val viewModelLazy: Lazy<Any?> = lazy(
        LazyThreadSafetyMode.NONE,
        ComponentViewModelLambda(this, StringTable.get(66).let { if (it >= 0) (if (it != 0) 1023 else 10) else 44 }),
    )

    val viewModel: PmpCoordinatorViewModel
        get() = viewModelLazy.value as PmpCoordinatorViewModel

    /**
     * Starts true for every new instance.
     */
    @JvmField
    var stateRestored = true

    companion object {
        /**
         * Static, so it is shared by all instances and outlives any single activity.
         */
        @JvmField
        var isRunning = false

        init {
            ClassInitializer.onInitialize(PmpActivity::class.java)
        }
    }

    /**
     * Builds the screen, then starts the payment with the favourite card first in the carousel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stateRestored = savedInstanceState != null
        Q()
        U()
        V()
        if (!stateRestored) {
            lifecycleScope.launch {
                val favoriteCard = get<EligibleWelritecCardRepository>().refreshWelritecCards()
                viewModel.dispatch(PmpAction.EvInitialize(favoriteCard, null))
            }
        }
    }

    /** Shows each step of the payment as the view model's state moves on. */
    override fun Q() {
        lifecycleScope.launch {
            var shown: PmpUIState? = null
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.map { (it as PmpState).uiState }.distinctUntilChanged().collect {
                    if (it != shown) {
                        shown = it
                        showStep(it)
                    }
                }
            }
        }
    }

    /**
     * The sheet of the payment steps opens fully; the back arrow and the close button call onBack
     * and onClose, which the layout names.
     */
    override fun U() {
        firstSheet?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /** Each payment error that does not end the flow is shown once, over the screen. */
    override fun V() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.paymentError.filterNotNull().collect { event ->
                    event.getContentIfNotHandled()?.let { showError(errorText(it), false) }
                }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = super.dispatchTouchEvent(ev)

    override fun onPause() {
        super.onPause()
        isRunning = false
    }

    override fun onResume() {
        super.onResume()
        isRunning = true
    }

    override fun onRestart() {
        super.onRestart()
        // Back from the background, the wallet is asked again for the CVM of the payment.
        viewModel.dispatch(PmpAction.Retry)
    }

    override fun onDestroy() {
        secondSheet?.dismiss()
        super.onDestroy()
    }

    override fun m0() {
        setContentView(R.layout.activity_pmp)
        binding = findViewById(R.id.navigation_pmp)
        firstSheet = BottomSheetBehavior.from(requireViewById<LinearLayout>(R.id.linearLayoutBottomSheetPmp))
    }

    /** The texts of the device's fingerprint prompt, for this screen. */
    fun o0(): BiometricInfo? =
        BiometricInfo(getString(R.string.pmp_navBarTitre), getString(R.string.pmp_paiement_auth_titre), getString(R.string.pmp_validation_lien_saisirCode), this)

    fun p0(): PmpCoordinatorViewModel? = viewModel

    /** The invite to pay with the fingerprint; once seen it is not shown again. */
    fun q0() {
        PersistentStorage2.save(true, "pmp_invite_bio_bottom")
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(R.layout.dialog_pmp_bio_invite_bottomsheet)
        dialog.findViewById<Button>(R.id.activateBioButton)?.setOnClickListener {
            // The sheet is dismissed before dispatching.
            dialog.dismiss()
            viewModel.dispatch(PmpAction.EvRedirectToBio)
        }
        secondSheet = dialog
        dialog.show()
    }

    /** The payment code's keypad. */
    fun r0() = showSheet(R.id.pmpMpinFragmentLayout)

    /** The wait for the fingerprint. */
    fun s0() = showSheet(R.id.globalLayoutPmpFingerprint)

    /** The payment at the terminal and its outcome. */
    fun t0() = showSheet(R.id.pmpPaymentFragmentLayout)

    fun onBack(view: View) {
        viewModel.dispatch(PmpAction.EvBackPressed)
    }

    /** Leaving the screen restores the favourite card and stops what the payment started. */
    fun onClose(view: View) {
        viewModel.dispatch(PmpAction.EvQuit)
    }

    /** The error screen's retry asks the wallet for the payment's CVM again. */
    override fun onRetry() {
        supportFragmentManager.findFragmentById(R.id.linearLayoutBottomSheetPmp2)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        viewModel.dispatch(PmpAction.Retry)
    }

    private fun showStep(uiState: PmpUIState) {
        when (uiState) {
            PmpUIState.InitPmp -> Unit
            PmpUIState.ShowBioInvite -> q0()
            PmpUIState.FirstBio -> o0()?.let { viewModel.dispatch(PmpAction.SelectBio(it)) }
            PmpUIState.WaitingPIN -> r0()
            PmpUIState.WaitingFingerprint -> s0()
            PmpUIState.WaitingTAP, PmpUIState.PayOK, PmpUIState.PaymentSuccess -> t0()
            PmpUIState.PmpCanceled, PmpUIState.PmpStopped -> finish()
            PmpUIState.PayKO -> showError(getString(R.string.pmp_erreur_echec_paiement_transaction_message), true)
            PmpUIState.TPEConnectionLoss -> showError(getString(R.string.pmp_erreur_echec_connexion_terminal_titre), true)
            PmpUIState.HardwareUnavailable -> showError(getString(R.string.pmp_nfc_defectueuse), false)
            PmpUIState.NoCredentials -> showError(getString(R.string.pmp_erreur_non_credentiel), false)
            PmpUIState.MobileCompromisedUSBDebug, PmpUIState.MobileCompromisedOther ->
                showError(getString(R.string.generique_desactiver_mode_developpeur), false)
            PmpUIState.TechnicalError, PmpUIState.FatalError, PmpUIState.UnknownError,
            PmpUIState.EligibilityError, PmpUIState.AssignCvmError ->
                showError(getString(R.string.pmp_popin_generic_error_title), true)
        }
    }

    private fun errorText(error: PaymentError): String = getString(
        when (error) {
            PaymentError.NO_CREDENTIAL -> R.string.pmp_erreur_non_credentiel
            PaymentError.NO_CARD_AVAILABLE -> R.string.pmp_no_card_erreur
            PaymentError.TIME_OUT -> R.string.pmp_erreur_temps_ecoule
        }
    )

    private fun showSheet(layoutId: Int) {
        for (id in intArrayOf(R.id.pmpMpinFragmentLayout, R.id.globalLayoutPmpFingerprint, R.id.pmpPaymentFragmentLayout)) {
            requireViewById<View>(id).visibility = if (id == layoutId) View.VISIBLE else View.GONE
        }
        firstSheet?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun showError(reason: String, showRetry: Boolean) {
        val fragment = PmpPaymentErrorFragment(this)
        fragment.arguments = Bundle().apply {
            putString("error_reason", reason)
            putBoolean("show_retry_button", showRetry)
        }
        n0(fragment, R.id.linearLayoutBottomSheetPmp2)
    }
}
