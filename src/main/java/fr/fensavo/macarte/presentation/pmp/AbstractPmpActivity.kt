package fr.fensavo.macarte.presentation.pmp

import android.os.Bundle
import androidx.fragment.app.Fragment
import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.BaseActivity

/**
 * Subclasses must supply m0(). onCreate and n0() are shared by all of them.
 */
abstract class AbstractPmpActivity : BaseActivity() {

    companion object {
        init {
            ClassInitializer.onInitialize(AbstractPmpActivity::class.java)
        }
    }

    /**
     * Takes a fragment together with an integer tag.
     */
    external fun n0(fragment: Fragment, tag: Int)

    abstract fun m0()

    override external fun onCreate(savedInstanceState: Bundle?)
}
