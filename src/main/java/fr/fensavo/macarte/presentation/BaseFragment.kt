package fr.fensavo.macarte.presentation

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.cysafen.cbp.application.Failure
import protect.runtime.ClassInitializer

abstract class BaseFragment : Fragment() {

    companion object Companion {
        /**
         * Runs in BaseFragment's static initializer, before t, u or onPause can be invoked.
         */
        init {
            // Registers the class with the native loader
            ClassInitializer.onInitialize(BaseFragment::class.java)
        }
    }

    external fun t(failure: Failure?)

    external fun u()

    /**
     * A step that goes to the background closes the soft keyboard it opened.
     */
    override fun onPause() {
        super.onPause()
        val focused = view ?: return
        val inputMethodManager = focused.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(focused.windowToken, 0)
    }

}
