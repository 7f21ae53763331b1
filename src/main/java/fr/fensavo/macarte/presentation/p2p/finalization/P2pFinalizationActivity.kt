/*
 * Runs the screen shown while a peer-to-peer payment is sent: it loops a pending animation, starts
 * the payment request from the intent extras, then reacts to payment states from the view model.
 * The view model's state is filtered through PaymentStateSelector, deduplicated, and handed to a
 * PaymentStateObserver that holds this activity. The public show methods switch the animation,
 * texts and close button, and set swipeEnabled, which gates the swipe-to-close gesture in
 * onTouchEvent. Back presses are ignored, so the close button and the swipe are the only exits
 * this class offers.
 */
package fr.fensavo.macarte.presentation.p2p.finalization

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import fr.fensavo.macarte.analytics.AnalyticsEvent
import app.macarte.core.data.p2p.model.P2pTransaction
import app.macarte.core.databinding.FinalizationBinding
import app.macarte.core.domain.card.model.CardInfo
import fr.fensavo.macarte.presentation.p2p.model.CeilingInfo
import app.macarte.core.presentation.p2p.finalization.BackButtonListener
import app.macarte.core.presentation.p2p.finalization.P2pFinalizationAction
import app.macarte.core.presentation.p2p.finalization.P2pFinalizationViewModel
import app.macarte.core.presentation.p2p.finalization.PaymentStateObserver
import app.macarte.core.presentation.p2p.finalization.PaymentStateSelector
import app.macarte.core.presentation.p2p.finalization.ProgressListener
import app.macarte.core.util.gesture.SwipeTracker
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarteca.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import shared.ui.extensions.distinctUntilChanged
import shared.ui.extensions.mapNotNull
import shared.ui.extensions.observe
import shared.ui.extensions.trackEVar

class P2pFinalizationActivity : BaseActivity() {
    private lateinit var binding: FinalizationBinding
    private var swipeEnabled: Boolean = false
    private var ceilingInfo: CeilingInfo? = null
    protected val viewModel by viewModel<P2pFinalizationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FinalizationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imageViewClose.visibility = View.GONE
        binding.lottieView.apply {
            setAnimation("p2p_payment_sent.json")
            addAnimatorUpdateListener(ProgressListener(binding))
            // Only the first 70% of the animation loops while the payment is pending, and it
            // restarts indefinitely until a show method changes these settings.
            setMaxProgress(0.7f)
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            playAnimation()
        }
        binding.textViewTitle.text = getString(R.string.p2p_envoiEnCours)
        binding.textViewReason.text = ""
        binding.lottieView.playAnimation()

        with(intent) {
            val transaction = getParcelableExtra<P2pTransaction>("transaction")
            val card = getParcelableExtra<CardInfo>("card")
            ceilingInfo = getParcelableExtra<CeilingInfo>("ceilingInfo")
            val reason = getStringExtra("reason")

            // The request is sent only when both the transaction and the card extras are present;
            // the reason may be null. If either is missing, no action is sent and the screen stays
            // in its pending state.
            if (transaction != null && card != null) {
                viewModel.onAction(
                    P2pFinalizationAction.PaymentRequest(
                        transaction,
                        card,
                        reason
                    )
                )
            }
        }
        binding.imageViewClose.setOnClickListener(
            BackButtonListener(
                this
            )
        )
        // distinctUntilChanged keeps the observer from reacting again when the selected payment
        // state repeats.
        viewModel.state.mapNotNull(PaymentStateSelector).distinctUntilChanged()
            .observe(this, PaymentStateObserver(this))
        // Enabled only once the payment is settled (sent, rejected or failed), so touches while
        // it is pending never close the screen.
        swipeEnabled = false
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (swipeEnabled) {
            // Closes the screen on a downward swipe of more than 150px
            val swipedDown = when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The press position is stored in SwipeTracker so that the later ACTION_UP
                    // event can be measured against it.
                    SwipeTracker.startY = event.y
                    false
                }
                // For example, a press at y=400 and a release at y=600 gives 200, which is over
                // 150, so the screen finishes; a release at y=500 gives 100 and does nothing.
                MotionEvent.ACTION_UP -> event.y - SwipeTracker.startY > 150f
                else -> false
            }
            if (swipedDown) {
                finish()
            }
        }

        // Every event is still passed to the superclass, whether or not swiping is enabled.
        return super.onTouchEvent(event)
    }

    fun showSuccessState() {
        binding.lottieView.apply {
            // Raising the cap to the full length and setting the repeat count to 0 lets the
            // looping animation run past the 70% point and stop at its end instead of restarting.
            setMaxProgress(1f) // 100%
            repeatCount = 0
            binding.imageViewClose.visibility = View.VISIBLE
        }
        swipeEnabled = true
    }

    fun showFailureAnimation() {
        binding.lottieView.run {
            // This replaces the pending animation with a different file and plays it once.
            setAnimation("payment_fail.json")
            repeatCount = 0
            playAnimation()
        }
        swipeEnabled = true
    }

    fun showRejectedState() {
        binding.apply {
            imageViewClose.visibility = View.VISIBLE
            textViewTitle.text = getString(R.string.vad_echec_paiement_titre)
            textViewReason.text = getString(R.string.p2p_erreurPaiementRejete_description)
        }
        // This also enables the swipe; the close button was already made visible above.
        showFailureAnimation()
        lifecycleScope.trackEVar(AnalyticsEvent.echec_paiement, "TransferRejected")
    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }
}
