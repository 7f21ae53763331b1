/*
 * Shows the terms already accepted inside the settings: the CguFragment is built once, when the
 * activity object is constructed, and onCreate places it in fragmentContainer before wiring the
 * close button to finish().
 */
package fr.fensavo.macarte.presentation.settings

import app.alerts.NavigationTarget
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.enrollment.CguFragmentFactory
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.enrollment.cgu.CguFragment
import gca.caps.ewallet.sdk.EWalletSDK
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import fr.fensavo.macarte.R

class CguParametersActivity : BaseActivity() {

    @JvmField
    val cguFragment: CguFragment

    init {
        val requestCode = CguFragment.requestCode
        val code = EWalletSDK.EventCode.PARAM
        // Argument chosen from a runtime table value
        val get = StringTable.get(9)
        // The last argument follows the table value: 3 gives -1, 0 gives 696, and -2 gives 4.
        cguFragment = CguFragmentFactory.create(
            null,
            true,
            false,
            code,
            false,
            if (get >= 0) (if (get != 0) -1 else 696) else 4
        )
    }

    /** The header's close button leaves the screen. */
    fun initScreen() {
        // findViewById returns null when no view has this id, and the !! then throws, so the
        // layout must hold buttonClose.
        findViewById<View>(R.id.buttonClose)!!.setOnClickListener { onClose(it) }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = super.dispatchTouchEvent(ev)

    fun onClose(v: View) {
        finish()
    }

    /** The CGU already accepted is shown again, read-only, under the screen's close button. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cgu_parameters)
        // Only on a first start: after recreation the fragment manager restores the fragment it
        // had, so adding the freshly built cguFragment again would put a second copy in the
        // container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, cguFragment).commit()
        }
        initScreen()
    }

    companion object {
        init {
            ClassInitializer.onInitialize(CguParametersActivity::class.java)
        }

        @JvmField
        val screenId = NavigationTarget(0, 0)
    }
}
