package fr.fensavo.macarte.presentation.enrollment

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import app.guard.BaseViewModel
import androidx.lifecycle.lifecycleScope
import protect.runtime.ClassInitializer
import enrollment.GdprContract
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.BaseActivity
import gca.caps.ewallet.sdk.EWalletSDK
import kotlinx.coroutines.launch

/**
 * Hosts the consent screen and receives accept, decline and show-policy events through
 * GdprContract.
 */
class GDPRActivity : BaseActivity(), GdprContract {

    /** The tracking is accepted: the choice goes to the wallet, then the step ends. */
    override fun onAccepted() {
        sendTrackingStatus(true)
    }

    /** Every touch is checked by the guard before the screen gets it. */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        event?.let { BaseViewModel.verifyEvent(it) }
        return super.dispatchTouchEvent(event)
    }

    /** The tracking is declined: the choice goes to the wallet, then the step ends. */
    override fun onDeclined() {
        sendTrackingStatus(false)
    }

    /** The data-protection policy opens over the consent; back returns to it. */
    override fun onShowPolicy() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, GdprPolicyFragment())
            .addToBackStack(null)
            .commit()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screens1_activity_gdpr)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, GdprFragment())
                .commit()
        }
    }

    /**
     * Sends the user's tracking choice with PUT wallet/tracking_status; the screen answers
     * RESULT_OK once the wallet has it, RESULT_CANCELED when the call fails.
     */
    private fun sendTrackingStatus(accepted: Boolean) {
        lifecycleScope.launch {
            val response = EWalletSDK.wallet.setTrackingStatus(EWalletSDK.EventCode.ENRRP, accepted.toString())
            setResult(if (response is gca.caps.ewallet.sdk.model.SDKResponse.Success) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            finish()
        }
    }

    companion object {
        init {
            ClassInitializer.onInitialize(GDPRActivity::class.java)
        }
    }
}
