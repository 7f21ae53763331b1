package fr.fensavo.macarte.presentation.home

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.codec.PersistentStorage2
import app.codec.RatingStatus
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.RatingBarSvg
import protect.runtime.ClassInitializer
import app.binding.RootBinding
import app.wallet.flow.LoadingListener

/**
 * The first rating invitation: stars, "later" and "never".
 */
class RatingDialogFragment : DialogFragment() {

    @JvmField
    var viewModelBinding: LoadingListener? = null

    @JvmField
    var ratingBinding: RootBinding? = null

    companion object {
        const val dialogId = 0

        init {
            // Runs once at class load, before any dialog instance exists.
            ClassInitializer.onInitialize(RatingDialogFragment::class.java)
        }
    }

    /** The host screen, which shows the loading state. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelBinding = context as? LoadingListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_dialog_rating, container, false) as ConstraintLayout
        ratingBinding = RootBinding(
            root,
            root.findViewById<TextView>(R.id.textViewRatingDesc)!!,
            root.findViewById<Button>(R.id.buttonRatingLater)!!,
            root.findViewById<AppCompatImageView>(R.id.imageViewRatingClose)!!,
            root.findViewById<RatingBarSvg>(R.id.ratingBar)!!,
            root.findViewById<TextView>(R.id.textViewRatingTitle)!!,
            root.findViewById<TextView>(R.id.textViewRatingNever)!!,
            root.findViewById<View>(R.id.viewBackgroundRating)!!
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
     * The first invitation: once shown it counts as postponed ("later", or closed), and comes back
     * after further payments; stars given, or "never", end it, and the new design's invitation
     * takes over.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        writeRatingStatus(RatingStatus.POSTPONED)
        val binding = ratingBinding!!
        binding.nextButton.setOnClickListener { dismiss() }
        binding.layout1.setOnClickListener { dismiss() }
        binding.webview.setOnClickListener {
            writeRatingStatus(RatingStatus.UI_INITIALIZED)
            dismiss()
        }
        (binding.layout2 as RatingBarSvg).setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) {
                writeRatingStatus(RatingStatus.UI_INITIALIZED)
                onRated(rating)
            }
        }
    }
}

/** Where the rating invitation stands, as KoinHolder reads it (value first, key second). */
internal fun writeRatingStatus(status: RatingStatus) = PersistentStorage2.write(status.name, "ratingStatus")

/**
 * Four or five stars open the app's page in the store; fewer open the bad rating's dialog, which
 * offers to contact the bank.
 */
internal fun DialogFragment.onRated(rating: Float) {
    val activity = requireActivity()
    if (rating >= 4f) {
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName))
        )
    } else {
        BadRatingDialogFragment().show(activity.supportFragmentManager, "badRating")
    }
    dismiss()
}
