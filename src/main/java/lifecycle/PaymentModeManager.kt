package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import fr.fensavo.macarte.EWalletApplication
import java.lang.ref.WeakReference

/**
 * The activity-lifecycle callbacks that EWalletApplication registers: they keep the activities
 * that are alive (EWalletApplication.activities, finished on a clean-up) and the one in front
 * (EWalletApplication.currentActivityReference, which the payment screens and interceptors use).
 */
class PaymentModeManager(kind: Int) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        EWalletApplication.activities.add(WeakReference(activity))
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        EWalletApplication.currentActivityReference = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (EWalletApplication.currentActivityReference?.get() === activity) {
            EWalletApplication.currentActivityReference = null
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        EWalletApplication.activities.removeAll { it.get() == null || it.get() === activity }
    }
}
