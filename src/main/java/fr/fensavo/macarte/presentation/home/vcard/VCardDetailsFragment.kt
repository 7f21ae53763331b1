/*
 * Shows a virtual card's number, expiry and code, taken from the state of a CardViewModel resolved
 * through Koin, and closes them again after a minute. onCreateView inflates the layout, checks
 * that every required child is present and builds the binding. onViewCreated then starts
 * collecting non-null state values while the view is at least started, and each one reaches
 * showCard. showCard fills the texts and restarts a one-minute pendingJob that dispatches
 * CardEvent.Closed. onPause cancels that timer before dispatching CardEvent.Paused, and
 * onDestroyView drops the binding, so the view-dependent methods do nothing once the view is gone.
 */
package fr.fensavo.macarte.presentation.home.vcard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.async.CoroutineLauncher
import app.binding.VCardDetailsBinding
import cards.VCardExtensions
import app.connection.ButtonClickListener
import app.di.LayoutIds
import app.di.ViewIds
import app.di.StringResources
import app.nfc.support.lifecycleCollectCoroutine
import gca.caps.ewallet.gcv.sdk.model.VCard
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import app.viewmodel.FragmentActivityProvider
import app.wallet.flow.CardEvent
import app.wallet.flow.CardViewModel
import app.wallet.flow.FlowMapper
import androidx.viewbinding.ViewBindings
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.BaseFragment

open class VCardDetailsFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; showCard and copyNumber reach it with
     * ?., so a call outside that window leaves the screen untouched.
     */
    @JvmField
    var binding: VCardDetailsBinding? = null

    /**
     * The one-minute close timer. showCard always cancels the previous one before launching, so at
     * most one is active; the reference stays set after cancelling, which cancelPendingJob
     * tolerates by checking isActive.
     */
    @JvmField
    var pendingJob: Job? = null

    /**
     * Resolved only on first read of value, so the provider and the Koin scope are used then, not
     * at construction. NONE mode has no locking, which relies on every read coming from the
     * lifecycle callbacks and lifecycleScope coroutines on the main thread.
     */
    @JvmField
    val viewModelLazy: Lazy<Any?> = FragmentActivityProvider(this, 15).let { provider ->
        lazy(LazyThreadSafetyMode.NONE) {
            CoroutineLauncher.resolveViewModel(CardViewModel::class, provider().viewModelStore, defaultViewModelCreationExtras, koinScope())
        }
    }

    @OptIn(KoinInternalApi::class)
    private fun koinScope() = getKoinScope()

    companion object {
        const val DEFAULT_FLAG = 0
    }

    final override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = layoutInflater.inflate(LayoutIds.fragment_vcard_details, container, false)

        // Fails the same way a generated view binding does when a required child is absent
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        val copyButton = ViewBindings.findChildViewById(view, ViewIds.buttonVirtualCardCopy) as Button?
            ?: missingView(ViewIds.buttonVirtualCardCopy)
        val buttons = ViewBindings.findChildViewById(view, ViewIds.buttons) as LinearLayoutCompat?
            ?: missingView(ViewIds.buttons)
        val cardDetail = ViewBindings.findChildViewById(view, ViewIds.cardDetail) as LinearLayoutCompat?
            ?: missingView(ViewIds.cardDetail)
        // The layout's root must be a LinearLayoutCompat, otherwise this cast throws
        // ClassCastException; it is passed to the binding both as its first and its fifth
        // argument.
        val root = view as LinearLayoutCompat
        val globalLayoutVirtualCardExpCvv = ViewBindings.findChildViewById(view, ViewIds.globalLayoutVirtualCardExpCvv) as LinearLayoutCompat?
            ?: missingView(ViewIds.globalLayoutVirtualCardExpCvv)
        val closeTextView = ViewBindings.findChildViewById(view, ViewIds.textViewVirtualCardClose) as TextView?
            ?: missingView(ViewIds.textViewVirtualCardClose)
        val cvvTextView = ViewBindings.findChildViewById(view, ViewIds.textViewVirtualCardDetailCvv) as TextView?
            ?: missingView(ViewIds.textViewVirtualCardDetailCvv)
        val cvvValueTextView = ViewBindings.findChildViewById(view, ViewIds.textViewVirtualCardDetailCvvValue) as TextView?
            ?: missingView(ViewIds.textViewVirtualCardDetailCvvValue)
        val expTextView = ViewBindings.findChildViewById(view, ViewIds.textViewVirtualCardDetailExp) as TextView?
            ?: missingView(ViewIds.textViewVirtualCardDetailExp)
        val expValueTextView = ViewBindings.findChildViewById(view, ViewIds.textViewVirtualCardDetailExpValue) as TextView?
            ?: missingView(ViewIds.textViewVirtualCardDetailExpValue)
        val panTextView = ViewBindings.findChildViewById(view, ViewIds.textViewVirtualCardDetailPan) as TextView?
            ?: missingView(ViewIds.textViewVirtualCardDetailPan)
        val reminderTextView = ViewBindings.findChildViewById(view, ViewIds.textViewVirtualCardDetailReminder) as TextView?
            ?: missingView(ViewIds.textViewVirtualCardDetailReminder)
        // The title view is only checked for presence and is not kept in the binding; a layout
        // without it still fails here.
        ViewBindings.findChildViewById(view, ViewIds.textViewVirtualCardDetailTitle) as TextView?
            ?: missingView(ViewIds.textViewVirtualCardDetailTitle)

        binding = VCardDetailsBinding(
            root,
            copyButton,
            buttons,
            cardDetail,
            root,
            globalLayoutVirtualCardExpCvv,
            closeTextView,
            cvvTextView,
            cvvValueTextView,
            expTextView,
            expValueTextView,
            panTextView,
            reminderTextView,
        )
        return root
    }

    final override fun onDestroyView() {
        // The activity's loader is hidden here as well, so a loader still showing when no card
        // arrived does not outlive this view.
        super.onDestroyView()
        (activity as? BaseActivity)?.hideLoader()
        binding = null
    }

    final override fun onPause() {
        // The timer is cancelled before Paused is dispatched, so a pending close cannot dispatch
        // Closed after the screen has paused.
        cancelPendingJob()
        (viewModelLazy.value as CardViewModel).dispatch(CardEvent.Paused)
        super.onPause()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collects the availability state while the view lifecycle is at least started
        val availability = (viewModelLazy.value as CardViewModel).state
        // filterNotNull keeps nulls out of the collector below, whose cast to VCard would
        // otherwise fail on them.
        val uiStateFlow = FlowMapper(availability, 8).filterNotNull()
        val lifecycleOwner = viewLifecycleOwner
        // The handling of dortefen.SwitchCallback kind 16, which is still out of the build.
        val collector = FlowCollector<Any?> { showCard(it as VCard) }
        val state = Lifecycle.State.STARTED
        CoroutineLauncher.launch(lifecycleOwner.lifecycleScope) {
            lifecycleCollectCoroutine(uiStateFlow, lifecycleOwner, state, collector)
        }

        binding?.rootView?.setOnClickListener(ButtonClickListener(23, this))

        (binding?.copyButton as Button?)?.setOnClickListener { copyNumber() }
    }

    /**
     * Shows the card's number, expiry and code; a masked card shows nothing. The details close by
     * themselves a minute later: each card shown starts that minute again.
     */
    fun showCard(card: VCard) {
        // A masked card returns before the loader is hidden and before the timer is touched, so a
        // timer already running keeps its deadline.
        if (VCardExtensions.isMasked(card)) return
        (activity as? BaseActivity)?.hideLoader()
        binding?.apply {
            numberText.text = VCardExtensions.displayNumber(card)
            expiryText.text = VCardExtensions.displayExpiry(card)
            cardCodeText.text = card.cvx2
            // 60 × 1000 = 60000 ms, one minute.
            val timeoutMs = 60L * 1000
            // Restarting the countdown: a card shown at 0 s and again at 40 s closes at 100 s, not
            // at 60 s.
            cancelPendingJob()
            // Launched in the view's lifecycle scope, so destroying the view cancels a pending
            // close as well.
            pendingJob = viewLifecycleOwner.lifecycleScope.launch {
                delay(timeoutMs)
                closeDetails()
                (viewModelLazy.value as CardViewModel).dispatch(CardEvent.Closed)
            }
        }
    }

    /** The details close: their timer stops. */
    fun closeDetails() {
        cancelPendingJob()
    }

    /** The card's number goes to the clipboard, without its spaces. */
    private fun copyNumber() {
        // The copy is dropped when the binding or the text is null; otherwise spaces are stripped,
        // e.g. "1234 5678 9012 3456" becomes "1234567890123456".
        val number = binding?.numberText?.text?.toString()?.replace(" ", "") ?: return
        // requireContext throws when the fragment is detached; this is reached only from the copy
        // button's click, while the view exists.
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(StringResources.home_vcard_pan), number))
        Toast.makeText(requireContext(), StringResources.home_vcard_pan_copied, Toast.LENGTH_SHORT).show()
    }

    /**
     * Only an active job is cancelled; a null, completed or already cancelled job is left as it
     * is, so repeated calls are harmless.
     */
    fun cancelPendingJob() {
        val job = pendingJob
        if (job != null && job.isActive) {
            job.cancel(null)
        }
    }
}
