package fr.fensavo.macarte.presentation.vad

import android.annotation.SuppressLint
import android.content.Intent
import fr.fensavo.macarte.presentation.home.HomeActivity
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.MediatorLiveData
import fr.fensavo.macarte.analytics.AnalyticsEvent
import androidx.lifecycle.lifecycleScope
import app.main.common.databinding.ActivityVadBinding
import fr.fensavo.macarte.databinding.IncludeAppBarBinding
import app.main.common.ui.vad.CompromiseReason
import app.main.common.ui.vad.VadAmountTransforms
import app.main.common.ui.vad.VadBackObserver
import app.main.common.ui.vad.VadBioAction
import app.main.common.ui.vad.VadBioObserver
import app.main.common.ui.vad.VadCancelClickListener
import app.main.common.ui.vad.VadCanceledNavigator
import app.main.common.ui.vad.VadCardObserver
import app.main.common.ui.vad.VadCloseObserver
import app.main.common.ui.vad.VadFailureObserver
import app.main.common.ui.vad.VadFingerprintErrorObserver
import app.main.common.ui.vad.VadFingerprintResultObserver
import app.main.common.ui.vad.VadLabelTransforms
import app.main.common.ui.vad.VadMediatorObserver
import app.main.common.ui.vad.VadMpinObserver
import app.main.common.ui.vad.VadNavObserver
import app.main.common.ui.vad.VadPaymentObserver
import app.main.common.ui.vad.VadPresenter
import app.main.common.ui.vad.VadSummaryObserver
import app.main.common.ui.vad.VadTransforms
import app.main.common.ui.vad.VadUiTransforms
import app.main.common.ui.vad.VadViewModel
import app.data.fingerprint.FingerprintAnalytics
import app.payment2.ActionHandler as SdkAvailability
import com.cysafen.cbp.wallet.common.model.MpaStatus
import com.google.android.material.bottomsheet.BottomSheetBehavior
import common.util.ext.displayHeight
import common.util.ext.distinctUntilChanged
import common.util.ext.logDebug
import common.util.ext.mapWith
import common.util.ext.observeWith
import common.util.ext.topOnScreen
import shared.android.extensions.trackEvent
import common.util.ext.unique
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarteca.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.main.common.ui.vad.VadEvents

/**
 * Confirms a pending payment request on screen. It checks the SDK state, builds its view binding
 * by hand and sizes a bottom sheet. It then hands derived slices of viewModel.state to observers
 * that call back into this activity. It also serves as presenter for the cancel confirmation and
 * as navigator for the canceled screen.
 */
class VadActivity : BaseActivity(), VadPresenter, VadCanceledNavigator {

    /**
     * Set in onCreate only after the SDK check passes, so reading it before that, or after the
     * early redirect, throws the lateinit access error.
     */
    lateinit var binding: ActivityVadBinding
    lateinit var appBarBinding: IncludeAppBarBinding
    /**
     * Created in onCreate with its navigator already pointing at this activity.
     */
    internal lateinit var canceledFragment: VadCanceledFragment
    lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    /**
     * Created in onCreate; its presenter is this activity, so the user's choice comes back through
     * onPaymentCancelChoice.
     */
    lateinit var cancelConfirmationFragment: VadConfirmationCancelFragment

    /**
     * Resolved through Koin on first access, which in practice is the SDK check at the top of
     * onCreate.
     */
    val viewModel: VadViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<VadViewModel>()
    }

    /**
     * Acts only when the launching intent carries a "transaction" extra, whose string is passed
     * unchanged in a TransactionIntent action. onCreate calls it last, after every observer is
     * registered, so state changes it causes are seen.
     */
    override fun handleTransactionIntent() {
        if (intent.hasExtra("transaction")) {

            lifecycleScope.trackEvent(AnalyticsEvent.notification_vad)
            val transaction = intent.getStringExtra("transaction") as String
            viewModel.dispatch(VadBioAction.TransactionIntent(transaction))
        }
    }

    /**
     * Maps the confirmation answer to an action: true dispatches CancelPayment and false
     * dispatches ResumePayment.
     */
    override fun onPaymentCancelChoice(cancelPayment: Boolean) {
        if (cancelPayment) viewModel.dispatch(VadBioAction.CancelPayment)
        else viewModel.dispatch(VadBioAction.ResumePayment)
    }

    /**
     * Skips the default back handling and only dispatches Back, leaving the view model to decide;
     * any resulting change reaches VadBackObserver through backEvents.
     */
    override fun onBackPressed() {
        viewModel.dispatch(VadBioAction.Back)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the SDK is available and still reports REGISTERED_RESETTING_PIN, the pin reset
        // state is cleared before anything else runs.
        if (viewModel.sdkManager.availability().value == SdkAvailability.AVAILABLE &&
            viewModel.sdkManager.mpaStatus() == MpaStatus.REGISTERED_RESETTING_PIN
        ) {
            viewModel.sdkManager.resetPinState()
        }

        // Availability is read again here; if it is anything but AVAILABLE, its ordinal goes to
        // HomeActivity under "sdk_availability". The return skips all layout work, so the lateinit
        // fields stay unset for this instance.
        val availability = viewModel.sdkManager.availability().value
        if (availability != SdkAvailability.AVAILABLE) {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("sdk_availability", availability!!.ordinal)
            startActivity(intent)
            finish()
            return
        }

        // Inflated without a parent, then each required child is looked up. A missing id throws a
        // NullPointerException that names the resource.
        val view = layoutInflater.inflate(R.layout.activity_vad, null, false)
        val fragmentCancelVad = view.findViewById<LinearLayoutCompat>(R.id.fragment_cancel_vad)
            ?: throw missingView(view, R.id.fragment_cancel_vad)
        val fragmentCardSelection = view.findViewById<FragmentContainerView>(R.id.fragmentCardSelection)
            ?: throw missingView(view, R.id.fragmentCardSelection)
        val includeBarLayout = view.findViewById<View>(R.id.includeBarLayout)
            ?: throw missingView(view, R.id.includeBarLayout)
        val includeBarBinding = IncludeAppBarBinding.bind(includeBarLayout)
        val linearLayoutBottomSheetVad = view.findViewById<LinearLayout>(R.id.linearLayoutBottomSheetVad)
            ?: throw missingView(view, R.id.linearLayoutBottomSheetVad)
        val vadBioFragment = view.findViewById<FragmentContainerView>(R.id.vadBioFragment)
            ?: throw missingView(view, R.id.vadBioFragment)
        val vadBioFragmentLayout = view.findViewById<FrameLayout>(R.id.vadBioFragmentLayout)
            ?: throw missingView(view, R.id.vadBioFragmentLayout)
        val vadMpinFragment = view.findViewById<FragmentContainerView>(R.id.vadMpinFragment)
            ?: throw missingView(view, R.id.vadMpinFragment)
        val vadMpinFragmentLayout = view.findViewById<FrameLayout>(R.id.vadMpinFragmentLayout)
            ?: throw missingView(view, R.id.vadMpinFragmentLayout)
        val vadPaymentFragment = view.findViewById<FragmentContainerView>(R.id.vadPaymentFragment)
            ?: throw missingView(view, R.id.vadPaymentFragment)
        val vadPaymentFragmentLayout = view.findViewById<FrameLayout>(R.id.vadPaymentFragmentLayout)
            ?: throw missingView(view, R.id.vadPaymentFragmentLayout)
        val vadSummaryFragment = view.findViewById<FragmentContainerView>(R.id.vadSummaryFragment)
            ?: throw missingView(view, R.id.vadSummaryFragment)
        val vadSummaryFragmentLayout = view.findViewById<FrameLayout>(R.id.vadSummaryFragmentLayout)
            ?: throw missingView(view, R.id.vadSummaryFragmentLayout)

        // The views are passed in the constructor's order, and the inflated root must be a
        // ConstraintLayout or the cast fails.
        binding = ActivityVadBinding(
            view as ConstraintLayout, fragmentCancelVad, fragmentCardSelection, includeBarBinding,
            linearLayoutBottomSheetVad, vadBioFragment, vadBioFragmentLayout, vadMpinFragment,
            vadMpinFragmentLayout, vadPaymentFragment, vadPaymentFragmentLayout, vadSummaryFragment,
            vadSummaryFragmentLayout
        )
        setContentView(binding.root)

        appBarBinding = binding.includeBarLayout
        appBarBinding.titleText.text = getString(R.string.pmp_choisir_carte_title)

        // The behavior is attached and given its initial state before any sizes are known; the
        // layout listener below fills those in.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.linearLayoutBottomSheetVad)
        bottomSheetBehavior.state = 3

        val layout = binding.root
        val vto = layout.viewTreeObserver
        // Sizes the bottom sheet from the card selection once the layout is known, then stops listening.
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            @SuppressLint("ObsoleteSdkInt")
            override fun onGlobalLayout() {
                val activity = this@VadActivity
                // Example: with a screen height of 2000, a card selection top of 500 and a height
                // of 600, the sheet height is 2000-500-100=1400 and the peek height is
                // 2000-500-600=900. When peeking, the sheet's top lines up with the bottom of the
                // card selection. At full height, it covers all but the top sixth.
                val screenHeight = activity.displayHeight()
                val bottomSheetHeight = screenHeight - binding.fragmentCardSelection.topOnScreen() -
                    binding.fragmentCardSelection.height / 6
                val bottomSheetPeekHeight = screenHeight - binding.fragmentCardSelection.topOnScreen() -
                    binding.fragmentCardSelection.height

                activity.logDebug("Heights : $screenHeight $bottomSheetHeight $bottomSheetPeekHeight")
                // Changing layoutParams alone does not resize the view, which is why requestLayout
                // follows once the peek height is set.
                binding.linearLayoutBottomSheetVad.layoutParams.height = bottomSheetHeight

                val bottomSheetBehavior = BottomSheetBehavior.from(binding.linearLayoutBottomSheetVad)
                bottomSheetBehavior.peekHeight = bottomSheetPeekHeight
                binding.linearLayoutBottomSheetVad.requestLayout()

                // A ViewTreeObserver that is no longer alive throws when used, so the listener is
                // then removed through the root's current observer instead.
                if (vto.isAlive) vto.removeOnGlobalLayoutListener(this)
                else layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // The app bar back button goes through VadCancelClickListener, not through onBackPressed.
        appBarBinding.backButton.setOnClickListener(VadCancelClickListener(this))

        cancelConfirmationFragment = VadConfirmationCancelFragment()
        cancelConfirmationFragment.presenter = this

        canceledFragment = VadCanceledFragment().apply { navigator = this@VadActivity }

        // Each pipeline maps the shared state with its own transform, drops consecutive equal
        // values and observes with this activity's lifecycle. Observers are registered in the
        // order written.
        viewModel.state
            .mapWith(VadTransforms)
            .distinctUntilChanged()
            .observeWith(this, VadBioObserver(this))

        viewModel.state.mapWith(VadEvents.cardEvents)
            .distinctUntilChanged()
            .observeWith(this, VadCardObserver(this))

        viewModel.state.mapWith(VadEvents.paymentEvents)
            .distinctUntilChanged()
            .observeWith(this, VadPaymentObserver(this))

        viewModel.state.mapWith(VadEvents.summaryEvents)
            .distinctUntilChanged()
            .observeWith(this, VadSummaryObserver(this))

        // These two pipelines also pass through unique() before the equality filter.
        viewModel.state
            .mapWith(VadUiTransforms)
            .unique()
            .distinctUntilChanged()
            .observeWith(this, VadMpinObserver(this))

        viewModel.state
            .mapWith(VadAmountTransforms)
            .unique()
            .distinctUntilChanged()
            .observeWith(this, VadNavObserver(this))

        // Labels are read from a MediatorLiveData fed by VadMediatorObserver rather than from
        // state directly, and no equality filter is applied after unique().
        val state = viewModel.state
        val mediatorOfLabels = MediatorLiveData<Any?>()
        mediatorOfLabels.addSource(state, VadMediatorObserver(mediatorOfLabels))
        mediatorOfLabels
            .mapWith(VadLabelTransforms)
            .unique()
            .observeWith(this, VadFailureObserver(this))

        viewModel.state.mapWith(VadEvents.closeEvents)
            .distinctUntilChanged()
            .observeWith(this, VadCloseObserver(this))

        viewModel.state.mapWith(VadEvents.backEvents)
            .distinctUntilChanged()
            .observeWith(this, VadBackObserver(this))

        // Fingerprint outcomes come from FingerprintAnalytics' shared LiveData, not from the view
        // model, but still stop with this activity's lifecycle.
        FingerprintAnalytics.fingerprintResult.observe(this, VadFingerprintResultObserver(this))
        FingerprintAnalytics.fingerprintError.observe(this, VadFingerprintErrorObserver(this))

        // Tracked on every creation that passes the SDK check, just before any transaction extra
        // is handled.
        lifecycleScope.trackEvent(AnalyticsEvent.demande_confirmation)
        handleTransactionIntent()
    }

    /**
     * Only builds the exception; the lookups above throw it themselves.
     */
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * Records paiement_refuse for every failure, then branches on the enum's declaration position.
     * Ordinal 7 closes the screen, and ordinal 9 shows the technical error dialog and then closes
     * it. Any other reason is only tracked, and reordering CompromiseReason changes which branch
     * runs.
     */
    fun handleHceFailure(hceFailure: CompromiseReason) {
        lifecycleScope.trackEvent(AnalyticsEvent.paiement_refuse)

        when (hceFailure.ordinal) {
            7 -> finish()
            9 -> {
                val title = resources.getString(R.string.erreur_technique_titre)

                showErrorDialog(
                    this,
                    title,
                    resources.getString(R.string.erreur_technique_raison),
                    "payment_fail.json",
                    null,
                    false,
                    1
                )
                // Runs right after showErrorDialog is called, so the activity finishes whether or
                // not the dialog has been dismissed.
                finish()
            }
        }
    }
}
