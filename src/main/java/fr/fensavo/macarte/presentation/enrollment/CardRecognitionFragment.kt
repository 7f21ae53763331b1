/*
 * An enrolment step that lets the customer have the card read by the camera or type it by hand.
 * The scan button starts the card recogniser for a result under REQUEST_SCAN_CARD.
 * onActivityResult copies the returned card's number and expiry into the one state object and
 * passes it to recognizer. The manual link passes recognizer null instead. Nothing in this class
 * sets recognizer, so while it is null both paths end here without effect.
 */
package fr.fensavo.macarte.presentation.enrollment

import android.app.Activity
import android.content.Intent
import app.di.LayoutIds
import app.di.ViewIds
import cards.pay.paycardsrecognizer.sdk.Card
import cards.pay.paycardsrecognizer.sdk.ScanCardIntent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import protect.runtime.ClassInitializer
import enrollment.CardDetails
import enrollment.CardRecognitionHandler

class CardRecognitionFragment : EnrollmentFragment() {

    @JvmField
    var recognizer: CardRecognitionHandler? = null

    @JvmField
    val mode: Int = 1

    @JvmField
    val state = CardDetails()

    /** The recogniser's answer: a card read goes on with its number and expiry; none stays here. */
    @Deprecated("The recogniser answers through the activity result.")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Another request's result, a cancelled scan or a missing card leaves the customer on this
        // step.
        if (requestCode != REQUEST_SCAN_CARD || resultCode != Activity.RESULT_OK) return
        @Suppress("DEPRECATION")
        val card = data?.getParcelableExtra<Card>(ScanCardIntent.RESULT_PAYCARDS_CARD) ?: return
        // The same CardDetails instance is filled on each scan, so a second scan overwrites the
        // first one's fields.
        state.cardNumber = card.cardNumber
        state.expiryDate = card.expirationDate
        recognizer?.onCardRecognized(state)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(LayoutIds.fragment_card_recognition, container, false)

    /** The photo button opens the camera's recogniser; the link goes on to type the card. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(ViewIds.scanCardButton).setOnClickListener {
            @Suppress("DEPRECATION")
            startActivityForResult(ScanCardIntent.Builder(requireContext()).build(), REQUEST_SCAN_CARD)
        }
        // Null tells the handler that no card was read, so the card is to be typed.
        view.requireViewById<View>(ViewIds.scan_manual_link).setOnClickListener { recognizer?.onCardRecognized(null) }
    }

    companion object {
        @JvmField
        val DEFAULT_FLAGS: Int = 0

        const val REQUEST_SCAN_CARD = 1

        init {
            ClassInitializer.onInitialize(CardRecognitionFragment::class.java)
        }
    }
}
