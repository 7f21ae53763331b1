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
     * Takes a fragment together with an integer tag: the container, in this screen's layout, that
     * shows it in place of the one shown there before.
     */
    fun n0(fragment: Fragment, tag: Int) {
        supportFragmentManager.beginTransaction().replace(tag, fragment).commitAllowingStateLoss()
    }

    abstract fun m0()

    /**
     * m0 builds the subclass's screen once the activity is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        m0()
    }
}
