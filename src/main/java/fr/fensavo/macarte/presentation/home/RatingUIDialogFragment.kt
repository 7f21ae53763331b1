package fr.fensavo.macarte.presentation.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import protect.runtime.ClassInitializer
import app.binding.RatingState

/**
 * Lifecycle methods are external, so only the nullable binding and the load hook are defined here.
 */
class RatingUIDialogFragment : DialogFragment() {

    @JvmField
    var ratingBinding: RatingState? = null

    companion object {
        const val ratingDialogId = 0

        init {
            // Runs once when the class loads, before any instance.
            ClassInitializer.onInitialize(RatingUIDialogFragment::class.java)
        }
    }

    override external fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    override external fun onDestroyView()

    override external fun onStart()

    override external fun onViewCreated(view: View, savedInstanceState: Bundle?)
}
