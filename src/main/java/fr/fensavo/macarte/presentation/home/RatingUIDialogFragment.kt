/*
 * Shows the new design's rating dialog: stars, an optional comment with a character counter, a
 * send button and a close icon. onCreateView gathers the views into a RatingState holder,
 * onViewCreated wires them and onDestroyView releases them. The send button passes the stars to
 * onRated, which opens the store page or the bad rating dialog and then dismisses this dialog.
 */
package fr.fensavo.macarte.presentation.home

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.codec.RatingStatus
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.RatingBarSvg
import protect.runtime.ClassInitializer
import app.binding.RatingState
import app.core2.SwitchingTextWatcher

/**
 * The new design's rating invitation: stars and a comment.
 */
class RatingUIDialogFragment : DialogFragment() {

    @JvmField
    var ratingBinding: RatingState? = null

    companion object {
        const val ratingDialogId = 0

        init {
            ClassInitializer.onInitialize(RatingUIDialogFragment::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_dialog_ui_rating, container, false) as ConstraintLayout
        // All nine views are required here, unlike in the bad rating dialog, which passes null for
        // the star bar, the comment field and the counter.
        ratingBinding = RatingState(
            root,
            root.findViewById(R.id.viewBackgroundUiRating)!!,
            root.findViewById<TextView>(R.id.textViewRatingTitle)!!,
            root.findViewById<TextView>(R.id.textViewRatingDesc)!!,
            root.findViewById<RatingBarSvg>(R.id.ratingBar)!!,
            root.findViewById<EditText>(R.id.editTextRatingReason)!!,
            root.findViewById<TextView>(R.id.textViewRatingCounter)!!,
            root.findViewById<Button>(R.id.buttonRating)!!,
            root.findViewById(R.id.imageViewRatingClose)!!
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ratingBinding = null
    }

    /** The dialog spans the screen's width over a transparent window. */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(0))
        }
    }

    /**
     * The new design's invitation: once shown it counts as postponed and comes back after further
     * payments. The comment counts its characters against its limit of 140; the button sends the
     * stars given, and stays disabled until there are some.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status is written as soon as the view exists, so closing at once still counts as
        // postponed. A recreated view writes it again, with the same value.
        writeRatingStatus(RatingStatus.UI_POSTPONED)
        val binding = ratingBinding!!
        val ratingBar = binding.ratingBar!!
        val counter = binding.commentCounter!!
        // For example, 12 characters show the counter text built from "12" and "140" in the normal
        // colour. Exactly 140 switches the counter to the error colour.
        fun showCount(length: Int) {
            counter.text = getString(R.string.rating_newdesign_comment_decompte, length.toString(), "140")
            counter.setTextColor(ContextCompat.getColor(requireContext(), if (length == 140) R.color.error else R.color.text_major))
        }
        // The counter starts at zero to match the empty field.
        showCount(0)
        binding.commentInput!!.addTextChangedListener(SwitchingTextWatcher(5, this))
        // Sending is disabled from the start. The stars' listener below is the only thing that
        // enables it.
        binding.button.isEnabled = false
        // Clearing the stars back to 0 disables the button again.
        ratingBar.setOnRatingBarChangeListener { _, rating, _ -> binding.button.isEnabled = rating > 0f }
        // The rating is read when the button is tapped, not when the listener was set.
        binding.button.setOnClickListener { onRated(ratingBar.rating) }
        binding.closeButton.setOnClickListener { dismiss() }
    }
}
