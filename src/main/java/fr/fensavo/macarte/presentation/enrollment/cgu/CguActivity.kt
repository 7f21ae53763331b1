/*
 * Hosts the CGU step as its own screen and returns the customer's answer as an activity result.
 * The fragment is built in the constructor through the factory. On a first creation it is added to
 * the container; after a recreation the restored fragment gets this activity back as its listener.
 * The fragment reports through the enrollment callback: success and cancel both end the screen
 * through m0, while an error only shows a dialog and leaves the screen open.
 */
package fr.fensavo.macarte.presentation.enrollment.cgu

import android.app.Activity
import android.os.Bundle
import app.di.StringResources
import app.nfc.support.toErrorMessage
import fr.fensavo.macarte.R
import android.view.MotionEvent
import android.view.View
import fr.fensavo.macarte.presentation.BaseActivity
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.enrollment.CguFragmentFactory
import app.enrollment.EnrollmentCallback

class CguActivity : BaseActivity(), EnrollmentCallback {

    companion object {
        init {
            ClassInitializer.onInitialize(CguActivity::class.java)
        }
    }

    @JvmField
    val cguFragment: CguFragment

    init {
        val code = EWalletSDK.EventCode.LAUNCH
        // The last argument is resolved through the protected runtime table.
        val flag = StringTable.get(243)
        cguFragment = CguFragmentFactory.create(
            this,
            false,
            false,
            code,
            false,
            if (flag >= 0) (if (flag != 0) -156 else 6) else 247
        )
    }

    /** Shows the CGU to accept again; the customer's answer ends the screen. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cgu_parameters)
        // A restored activity already has the fragment back in the container, and adding it again
        // would stack a second copy. In that case the fresh cguFragment built by the constructor
        // stays unused, and the restored fragment is found and given this activity as its
        // listener.
        if (savedInstanceState == null) {
            // The flag reaches the fragment only if the factory gave it an arguments bundle; with
            // no bundle the flag is dropped.
            cguFragment.arguments?.putBoolean("is_new_cgu", intent.getBooleanExtra("is_new_cgu", false))
            supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, cguFragment).commit()
        } else {
            (supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? CguFragment)?.listener = this
        }
        // The !! makes a layout without buttonClose fail here, at creation. Closing counts as a
        // refusal.
        findViewById<View>(R.id.buttonClose)!!.setOnClickListener { onClose(it) }
    }

    external override fun U()

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean = super.dispatchTouchEvent(ev)

    /** The wallet refused the answer: the error is said, the CGU stays. */
    override fun onError(errorType: EWalletSDKError.ErrorType) {
        val (title, message) = EWalletSDKError(errorType, null).toErrorMessage()
        showDialog(getString(title), getString(message), getString(StringResources.generique_daccord))
    }

    /** The answer goes back to the screen that asked, RESULT_OK for an acceptance. */
    fun m0(accepted: Boolean) {
        // The result is set before finish so that it reaches the caller. A false answer gives
        // RESULT_CANCELED, the same result that onCancel and the close button produce.
        setResult(if (accepted) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCancel() = m0(false)

    override fun onSuccess() = m0(true)

    fun onClose(view: View) {
        m0(false)
    }
}
