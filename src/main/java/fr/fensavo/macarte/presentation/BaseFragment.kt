package fr.fensavo.macarte.presentation

import androidx.fragment.app.Fragment
import com.cysafen.cbp.application.f_2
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

    external fun t(failure: f_2?)

    external fun u()

    override external fun onPause()

}
