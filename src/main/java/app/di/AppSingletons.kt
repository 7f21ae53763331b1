/*
 * Exposes application-wide objects read from EWalletApplication's static state (context, current
 * activity, database), plus a toggle flag, demo-mode switching and Airship contact setup. Every
 * property is a getter, so each access reads whatever EWalletApplication holds at that moment.
 * observe wraps a Boolean callback in CallbackLambda and FunctionObserver so it can be registered
 * on LiveData. initAirship sets its done flag only once the SDK returns a non-blank id part, so a
 * later call retries.
 */
package app.di

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.codec.EnumLookup
import app.ewallet.calls.SdkLogger
import app.nfc.support.liveDataOf
import app.payment2.CvmDelegate
import app.payment2.WalletManager
import app.toggle.ToggleState
import com.urbanairship.Autopilot
import com.urbanairship.UAirship
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.data.AppDatabase
import fr.fensavo.macarte.presentation.BaseActivity
import gca.caps.ewallet.sdk.EWalletSDK

object AppSingletonsKt {

    val appContext: Context
        get() = instance.applicationContext

    /**
     * Null when no activity reference is held or the weak reference has been cleared.
     */
    val currentActivity: BaseActivity?
        get() = EWalletApplication.currentActivityReference?.get() as BaseActivity?

    val database: AppDatabase
        get() = EWalletApplication.database

    val instance: EWalletApplication
        get() = EWalletApplication.instance

    /**
     * Each access builds a new LiveData from the toggle state's enabledFlow, and it requires
     * toggleState to already hold a ToggleState.
     */
    val asLiveData: LiveData<Boolean>
        get() = (instance.toggleState.value as ToggleState).enabledFlow.asLiveData()

    fun observe(viewLifecycleOwner: LifecycleOwner, block: Function1<Boolean, Unit>) {
        // featureFlag is read once, when the observer is registered.
        val mediator = asLiveData.liveDataOf(featureFlag)
        // Kind 0 on both wrappers makes each emitted value be cast to Boolean before block runs,
        // and LiveData drops the observer when the owner's lifecycle is destroyed.
        mediator.observe(viewLifecycleOwner, FunctionObserver(0, CallbackLambda(0, block)))
    }

    val featureFlag: Boolean
        get() = (instance.toggleState.value as ToggleState)
            .isEnabled(false)

    fun enableDemoMode() {
        EWalletSDK.setInDemoMode(true)
        val wm = WalletManager.INSTANCE
        val service = WalletManager.walletService
        // Only an existing service is wrapped in CvmDelegate and logged; without one, demo mode is
        // still set and the manager still started.
        if (service != null) {
            WalletManager.walletService = CvmDelegate(service)
            SdkLogger.logEvent(EWalletSDK.EventCode.ENRNE, "Switched to DEMO MODE", false)
        }
        wm.start()
    }

    fun initAirship() {
        // The application-level flag stops take-off and contact identification from repeating once
        // they have succeeded.
        if (!EWalletApplication.airshipInitialized) {
            Autopilot.automaticTakeOff(instance.getApplicationContext())
            Log.v("AppSingletons", "CAPSEW-5540 initAirship")

            val eventCode = EWalletSDK.EventCode.PUSHALERT
            val sdk = EWalletSDK
            val idcli = sdk.sdk.getIdPart(eventCode)
            // A blank idcli skips attributes and identify and leaves the flag unset, so take-off
            // runs again on the next call.
            if (!idcli.isBlank()) {
                val bankcd = sdk.sdk.getBankCode(eventCode)
                // Bank code comes first: bank code "12" and idcli "345" give "12345".
                val idCliCa = bankcd + idcli
                val bankCodeCr = EnumLookup.fromStatus(bankcd)
                val u = UAirship.shared()
                // Attribute editor of the Airship contact.
                val editor = u.contact.editAttributes()
                editor.setAttribute("idcli_ca", idCliCa)
                editor.setAttribute("code_cr", bankCodeCr.code)
                editor.apply()
                // The contact is identified with the same concatenated id stored in the idcli_ca
                // attribute.
                u.contact.identify(idCliCa)
                EWalletApplication.airshipInitialized = true
            }
        }
    }
}
