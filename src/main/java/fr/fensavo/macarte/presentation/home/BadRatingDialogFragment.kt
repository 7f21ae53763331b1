/*
 * Shows the dialog that follows a low rating. Its button opens the contact screen and its close
 * icon dismisses it. onCreateView gathers the views once into a RatingState holder, and
 * onViewCreated wires that holder. onDestroyView clears it, so ratingBinding is non-null only
 * between those two callbacks and does not keep destroyed views.
 */
package fr.fensavo.macarte.presentation.home

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.settings.ContactActivity
import protect.runtime.ClassInitializer
import app.binding.RatingState

/**
 * The dialog after a low rating, which offers to contact the bank.
 */
class BadRatingDialogFragment : DialogFragment() {

    @JvmField
    var ratingBinding: RatingState? = null

    companion object {
        const val ratingDialogId = 0

        init {
            ClassInitializer.onInitialize(BadRatingDialogFragment::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_dialog_bad_rating, container, false) as ConstraintLayout
        // RatingState is the same holder the new design's dialog fills completely. This layout has
        // no star bar, comment field or counter, so those three are null. Each !! lookup throws if
        // the layout lacks that view.
        ratingBinding = RatingState(
            root,
            root.findViewById(R.id.viewBackgroundBadRating)!!,
            root.findViewById<TextView>(R.id.textViewRatingTitle)!!,
            root.findViewById<TextView>(R.id.textViewRatingDesc)!!,
            null,
            null,
            null,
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
            // ColorDrawable(0) is fully transparent, so the window's default frame does not show
            // around the layout.
            setBackgroundDrawable(ColorDrawable(0))
        }
    }

    /** After a low rating: the button opens the bank's contact screen. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cannot be null here, because onViewCreated runs right after onCreateView has filled
        // the holder.
        val binding = ratingBinding!!
        binding.button.setOnClickListener {
            startActivity(Intent(requireContext(), ContactActivity::class.java))
            // The dialog is dismissed once the contact screen is started, so the user does not
            // find it still open on return.
            dismiss()
        }
        binding.closeButton.setOnClickListener { dismiss() }
    }
}
