package fr.fensavo.macarte.presentation.enrollment.cgu

import android.os.Bundle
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
            // Runs once, when the class is first initialized, before any instance is constructed.
            ClassInitializer.onInitialize(CguActivity::class.java)
        }
    }

    @JvmField
    val cguFragment: CguFragment

    init {
        val code = EWalletSDK.EventCode.LAUNCH
        // The last argument is resolved through the protected runtime table.
        val flag = StringTable.get(243)
        // The fragment is built in the constructor, so it exists before onCreate. A negative table
        // value yields 247, zero yields 6 and any positive value yields -156.
        cguFragment = CguFragmentFactory.create(
            this,
            false,
            false,
            code,
            false,
            if (flag >= 0) (if (flag != 0) -156 else 6) else 247
        )
    }

    /**
     * external members have no Kotlin body; they are bound to native code at run time.
     */
    external override fun onCreate(savedInstanceState: Bundle?)

    external override fun U()

    external override fun dispatchTouchEvent(ev: MotionEvent?): Boolean

    external override fun g(errorType: EWalletSDKError.ErrorType)

    external fun m0(accepted: Boolean)

    external override fun c()

    external override fun p()

    external fun onClose(view: View)
}
