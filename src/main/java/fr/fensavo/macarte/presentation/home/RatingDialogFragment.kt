package fr.fensavo.macarte.presentation.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import protect.runtime.ClassInitializer
import app.binding.RootBinding
import app.wallet.flow.LoadingListener

/**
 * Both bindings start null, and onAttach and the view callbacks are external, so when they are set
 * isn't visible here.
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

    override external fun onAttach(context: Context)

    override external fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    override external fun onDestroyView()

    override external fun onStart()

    override external fun onViewCreated(view: View, savedInstanceState: Bundle?)
}
