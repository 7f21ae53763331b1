/*
 * Full-screen activity shown when the VAD delay has run out. onCreate inflates the layout, builds
 * the binding by hand and sets it as content, then fills the detail text with the merchant name
 * from the launching intent and wires the close icon. A downward swipe of more than 150 pixels
 * also finishes the activity. The swipe start is kept in SwipeTracker.y0, which lives outside this
 * class, so a touch-down must come before the touch-up it is compared with.
 */
package fr.fensavo.macarte.presentation.vad

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.main.common.databinding.VadDelayReachedBinding
import app.main.common.ui.vad.DelayReachedCloseListener
import app.main.common.util.gesture.SwipeTracker
import common.kotlin.extensions.formatBold
import fr.fensavo.macarteca.R

class VadDelayReachedActivity : Activity() {

    /**
     * Assigned only after every view lookup succeeds; if one fails, onCreate throws before
     * anything reads it.
     */
    private lateinit var binding: VadDelayReachedBinding

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root is attached by setContentView only once every
        // required view has been found.
        val view = layoutInflater.inflate(R.layout.activity_vad_delay_reached, null, false)
        val root = view as ConstraintLayout
        // missingId follows each lookup, so a missing textViewTimer, for example, leaves it at
        // R.id.textViewTimer for the message at the end.
        var missingId = R.id.imageTimer
        val imageTimer = view.findViewById<AppCompatImageView>(R.id.imageTimer)
        if (imageTimer != null) {
            missingId = R.id.imageViewClose
            val imageViewClose = view.findViewById<ImageView>(R.id.imageViewClose)
            if (imageViewClose != null) {
                missingId = R.id.textViewActionWithDetail
                val textViewActionWithDetail = view.findViewById<TextView>(R.id.textViewActionWithDetail)
                if (textViewActionWithDetail != null) {
                    missingId = R.id.textViewDelay
                    val textViewDelay = view.findViewById<TextView>(R.id.textViewDelay)
                    if (textViewDelay != null) {
                        missingId = R.id.textViewTimer
                        val textViewTimer = view.findViewById<TextView>(R.id.textViewTimer)
                        if (textViewTimer != null) {
                            missingId = R.id.textViewTxCancelled
                            val textViewTxCancelled = view.findViewById<TextView>(R.id.textViewTxCancelled)
                            if (textViewTxCancelled != null) {
                                binding = VadDelayReachedBinding(
                                        root,
                                        root,
                                        imageTimer,
                                        imageViewClose,
                                        textViewActionWithDetail,
                                        textViewDelay,
                                        textViewTimer,
                                        textViewTxCancelled
                                )
                                setContentView(root)

                                // Without the MERCHANT_NAME extra, or with a null value, the text
                                // keeps its layout default. Otherwise the name fills the format
                                // argument of the string and the result goes through formatBold.
                                if (intent.hasExtra("MERCHANT_NAME")) {
                                    intent.getStringExtra("MERCHANT_NAME")?.let {
                                        binding.textViewActionWithDetail.text =
                                                getString(R.string.vad_erreur_tempsEcoule_reinitialiser, it).formatBold()
                                    }
                                }

                                binding.imageViewClose.setOnClickListener(DelayReachedCloseListener(activity = this))
                                // Returning here skips the throw, which is reached only when some
                                // lookup returned null.
                                return
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var result = false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> SwipeTracker.y0 = event.y
            // Uses the distance between down and up. Down at y=100 and up at y=300 gives 200 >
            // 150, so the activity finishes; up at y=200 gives only 100, so nothing happens.
            // Upward swipes give a negative difference and never finish it.
            MotionEvent.ACTION_UP -> if (event.y - SwipeTracker.y0 > 150F) result = true
        }

        if (result) {
            finish()
        }
        // The event still goes to the superclass whether or not the activity finished.
        return super.onTouchEvent(event)
    }
}
