package androidx.lifecycle

import android.util.Log
import activation.DeviceActivationState
import android.content.ComponentName
import android.content.Intent
import android.nfc.cardemulation.CardEmulation
import androidx.appcompat.app.AppCompatActivity
import app.codec.PersistentStorage2
import app.version.check.AppVersionState
import fr.fensavo.macarte.R
import fr.fensavo.macarte.checkapp.appversion.views.UpdateAppActivity
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.SplashActivity
import kotlin.jvm.internal.Lambda

/**
 * Behaviour is chosen by i. The types of j and k depend on i, so a kind must be built with
 * matching arguments or the casts throw ClassCastException.
 * Kinds 9 and 10 are the start screen's observers of the app-version check and of the device's
 * activation (SplashActivity wraps them in D0_2); kind 16 makes the app the preferred payment
 * service while its activity is resumed. The other kinds were the observers and reducers of
 * androidx, Room, Airship's forms and kotlinx, whose own classes stay out of the build, and the
 * lambdas of the home's, PMP's and the alert thresholds' screens in another form than the one
 * built (their screens do that work in their own code).
 */
class C0_2(
  val i: Int,
  val j: Any?,
  val k: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

  override fun invoke(o: Any?): Any? {
    val kind = this.i
    val k = this.k
    val j = this.j
    return when (kind) {
      9 -> {
        val result = o as AppVersionState
        val ordinal = result.state.ordinal
        // Relies on VersionState declaration order. Ordinal 0 opens the update screen, 1 marks
        // the app obsolete, 7 shows the unknown-version dialog, and any other clears the flag and
        // continues. Reordering the enum changes these outcomes.
        if (ordinal != 0) {
          if (ordinal != 1) {
            if (ordinal != 7) {
              PersistentStorage2.save(false, "is_obsolete")
              (k as Function0<*>?)?.invoke()
            } else {
              val activity = (j as BaseActivity)
              val string = activity.getString(R.string.enrolement_code_erreur_version_inconnue)
              val descr =
                activity.getString(R.string.enrolement_code_erreur_version_contact_conseiller)
              BaseActivity.showErrorDialog(activity, string, descr, "service_unavailable.json", null, false, 56)
            }
          } else {
            PersistentStorage2.save(true, "is_obsolete")
            val message = result.message
            // A null message leaves any previously stored message in place.
            message?.let { PersistentStorage2.save(it, "obsolete_message") }
            (k as Function0<*>?)?.invoke()
          }
        } else {
          val context = j as BaseActivity
          context.startActivity(
            Intent(
              context,
              UpdateAppActivity::class.java
            )
          )
        }
        Unit
      }

      10 -> {
        val state = o as DeviceActivationState?
        val activity = j as SplashActivity
        Log.v(activity.javaClass.simpleName, "checkDeviceActivated - checkDeviceActivatedStateResult=${state}")
        // Only ACTIVATED continues. OLD_DEVICE shows a dialog and closes the activity, and any
        // other state, null included, does nothing.
        if (state != DeviceActivationState.ACTIVATED) {
          if (state == DeviceActivationState.OLD_DEVICE) {
            val string = activity.getString(R.string.enrolement_old_device_titre)
            val descri = activity.getString(
              R.string.enrolement_old_device_desc,
              PersistentStorage2.getString("sos_number") ?: "(+33)\u00a00\u00a000\u00a000\u00a000\u00a000"
            )
            BaseActivity.showErrorDialog(activity, string, descri, "payment_fail.json", null, true, 40)
            activity.finish()
          }
        } else {
          (k as Function0<*>).invoke()
        }
        Unit
      }

      16 -> {
        val emulation = o as CardEmulation
        // The preferred service is set only when the payment category allows it and the activity
        // is at least RESUMED, because the platform honours it only for a foreground activity.
        if (emulation.categoryAllowsForegroundPreference("payment")) {
          val activity = j as AppCompatActivity
          if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            emulation.setPreferredService(activity, k as ComponentName)
          }
        }
        Unit
      }

      else -> throw IllegalArgumentException("C0_2 kind $kind")
    }
  }
}
