package fr.fensavo.macarte.presentation.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import protect.runtime.ClassInitializer
import app.binding.RatingState

/**
 * Lifecycle methods are external, so their bodies are supplied at run time and this file shows
 * only the fields.
 */
class BadRatingDialogFragment : DialogFragment() {

    @JvmField
    var ratingBinding: RatingState? = null

    companion object {
        const val ratingDialogId = 0

        init {
            // Runs once when the class loads, before any instance exists.
            ClassInitializer.onInitialize(BadRatingDialogFragment::class.java)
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
