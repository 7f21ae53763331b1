package androidx.lifecycle

// C0_2 as the first commit had it, with all its kinds. The built C0_2 keeps the kinds that the
// program uses (9, 10, 16); the others name classes that exist nowhere here (README, merged
// classes). This file stays out of the build.

import activation.DeviceActivationState
import alerts.AlertRow
import android.content.ComponentName
import android.content.Intent
import android.nfc.cardemulation.CardEmulation
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.sqlite.db.SupportSQLiteDatabase
import appversion.AppVersionResult
import appversion.AppVersionStatus
import biometrics.BiometricCallback
import biometrics.BiometricService
import com.cysafen.cbp.wallet.common.model.CvmType
import cvm.CvmState
import dispatch.HandlerDispatcher
import elements.InputElement
import elements.MultiChoiceElement
import elements.NestedElement
import fields.InputConfig
import fields.MultiChoiceFieldState
import fields.PickerFieldState
import fields.TextFieldState
import form.FormData
import form.FormState
import form.MultiChoiceValue
import form.PickerValue
import fr.fensavo.macarte.checkapp.appversion.views.UpdateAppActivity
import fr.fensavo.macarte.data.model.card.Alert
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.SplashActivity
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout
import fr.fensavo.macarte.presentation.pmp.views.PmpChangeFavoriteCardFragment
import fr.fensavo.macarte.presentation.settings.AlertThresholdsActivity
import gca.caps.ewallet.sdk.EWalletSDKError
import home.CvmFailureJob
import home.HomeAction
import home.HomeCallback
import home.HomeCoordinatorViewModel
import inputs.KeyedInput
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import app.async.CoroutineLauncher
import outcome.Failure
import outcome.Outcome
import outcome.Success
import pmp.PmpCoordinatorViewModel
import app.payment.pmp.PmpState
import resources.R
import settings.AppSettings
import sync.OwnerLock
import values.FieldValue
import versioning.VersionCheck
import app.payment2.CardScheme
import wallet.WalletSdk

/**
 * Behaviour is chosen by i. The types of j and k depend on i, so a kind must be built with
 * matching arguments or the casts throw ClassCastException.
 */
class C0_2OtherKinds(
  val i: Int,
  val j: Any?,
  val k: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

  fun a(state: FormState): FormState {
    val kind = this.i
    var accepted = true
    val rejected = false
    val k = this.k
    val j = this.j
    when (kind) {
      3 -> {
        val newC = (j as NestedElement).stateFor(k as FormState)
        return state.withField(newC)
      }

      5 -> {
        val value = j as MultiChoiceValue
        val id = value.id
        val element = k as MultiChoiceElement
        val selected = value.selected
        val size = selected.size
        // Valid when the count is within [minCount, maxCount], or when nothing is selected and the
        // field is optional. For example, with min 1 and max 3, zero selected is valid only if not
        // required, and four is invalid.
        val inRange = if (size <= element.maxCount && element.minCount <= size) 1 else 0
        val emptyAllowed = if (size == 0 && !element.required) 1 else 0
        val valid = if (inRange == 0 && emptyAllowed == 0) false else accepted
        return state.withField(
          MultiChoiceFieldState(
            id, selected,
            valid
          )
        )
      }

      6 -> {
        val value = j as PickerValue
        val id = value.id
        val current = value.value
        // A chosen value is always valid. No value is valid only for an optional field.
        val valid = if (current != null || !(k as InputElement).required) true else rejected
        val config = (k as InputElement).config as InputConfig
        val defaultValue = value.defaultValue
        return state.withField(
          PickerFieldState(
            id, current, valid,
            config,
            defaultValue
          )
        )
      }

      else -> {
        val element = j as InputElement
        val id = element.id
        val text = k as String
        // Empty text fails only for required fields. Whitespace counts as text.
        val valid = if (element.required && text.length <= 0) false else accepted
        return state.withField(TextFieldState(id, text, valid))
      }
    }
  }

  fun c(db: SupportSQLiteDatabase): Any? {
    val kind = this.i
    val k = this.k
    val j = this.j
    return when (kind) {
      1 -> {
        db.execSQL(
          j as String,
          k as Array<Any?>
        )
        null
      }

      else -> {
        j as androidx.room.e_2
        db.W(null)
        throw NullPointerException()
      }
    }
  }

  override fun invoke(o: Any?): Any? {
    val kind = this.i
    val k = this.k
    val j = this.j
    return when (kind) {
      0 -> {
        (j as Z_2<Any?>).k((k as androidx.arch.core.util.Function<Any?, Any?>).apply(o))
        Unit
      }

      1 -> {
        c(o as SupportSQLiteDatabase)
      }

      2 -> {
        c(o as SupportSQLiteDatabase)
      }

      3 -> {
        a(o as FormState)
      }

      4 -> {
        val data = o as FormData
        // plus returns a new map, and an existing entry for the same key is replaced, so the last
        // edit wins.
        val map = data.values.plus(
          (j as KeyedInput).key to FieldValue.of(k)
        )
        FormData(map)
      }

      5 -> {
        a(o as FormState)
      }

      6 -> {
        a(o as FormState)
      }
      7 -> {
        a(o as FormState)
      }

      8 -> {
        d(o as Outcome)
        Unit
      }

      9 -> {
        val result = o as AppVersionResult
        val ordinal = result.status.ordinal
        // Relies on AppVersionStatus declaration order. Ordinal 0 opens the update screen, 1 marks
        // the app obsolete, 7 shows the unknown-version dialog, and any other clears the flag and
        // continues. Reordering the enum changes these outcomes.
        if (ordinal != 0) {
          if (ordinal != 1) {
            if (ordinal != 7) {
              AppSettings.put(false, "is_obsolete")
              (k as Function0<*>?)?.invoke()
            } else {
              val activity = (j as BaseActivity<*, *>)
              val string = activity.getString(R.string.enrolement_code_erreur_version_inconnue)
              val descr =
                activity.getString(R.string.enrolement_code_erreur_version_contact_conseiller)
              BaseActivity.showErrorDialog(activity, string, descr, "service_unavailable.json", null, false, 56)
            }
          } else {
            AppSettings.put(true, "is_obsolete")
            val message = result.message
            // A null message leaves any previously stored message in place.
            message?.let { AppSettings.put(it, "obsolete_message") }
            (k as Function0<*>?)?.invoke()
          }
        } else {
          val context = j as BaseActivity<*, *>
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
        com.bumptech.glide.c_2.v(
          activity,
          "checkDeviceActivated - checkDeviceActivatedStateResult=${state}"
        )
        // Only ACTIVATED continues. OLD_DEVICE shows a dialog and closes the activity, and any
        // other state, null included, does nothing.
        if (state != DeviceActivationState.ACTIVATED) {
          if (state == DeviceActivationState.OLD_DEVICE) {
            val string = activity.getString(R.string.enrolement_old_device_titre)
            val descri = activity.getString(
              R.string.enrolement_old_device_desc,
              AppSettings.getString("sos_number") ?: "(+33)\u00a00\u00a000\u00a000\u00a000\u00a000"
            )
            BaseActivity.showErrorDialog(activity, string, descri, "payment_fail.json", null, true, 40)
            activity.finish()
          }
        } else {
          (k as Function0<*>).invoke()
        }
        Unit
      }

      11 -> {
        d(o as Outcome)
        Unit
      }

      12 -> {
        d(o as Outcome)
        Unit
      }

      13 -> {
        val state = o as PmpState
        val scheme = j as CardScheme
        val iterable = (k as CardInfoHCE).getSupportedSchemes() as Iterable<*>
        val schemes = ArrayList<CardScheme>()
        // valueOf throws IllegalArgumentException for a name missing from CardScheme.
        for (schemeName in iterable) {
          schemes.add(
            CardScheme.valueOf(
              (schemeName as String)
            )
          )
        }
        PmpState.copy(state, null, null, null, null, 0, null, null, null, null, false, scheme,
          schemes,
          false, 5119)
      }

      14 -> {
        val map = o as Map<*, *>?
        val fragment = j as PmpChangeFavoriteCardFragment
        // The !! throws if the map is null. The first card is preselected only when the list is
        // non-empty.
        fragment.displayCards(map!!)
        val list = k as List<EligibleWelritecCard>
        if (!list.isEmpty()) {
          fragment.selectCard(0, list[0] as EligibleWelritecCard)
        }
        Unit
      }

      15 -> {
        val s = o as String
        val activity = j as AlertThresholdsActivity
        if (activity.isFormReady()) {
          val layout = k as FormEditTextLayout
          val rows = activity.alertRows
          val row = rows[layout.id] as AlertRow?
          if (row != null) {
            val map = activity.currentAlerts()
            val alert = map?.get(row.type.code()) as Alert?

            val amount = if (s.isBlank()) 0 else AlertThresholdsActivity.parseAmount(s)
            if (alert != null) {
              val thresholdEnabled = alert.isThresholdEnabled()
              val label: TextView = row.label
              if (thresholdEnabled) {
                // The lower bound is the larger of the alert's own minimum and its limits'
                // minimum. With minAmount 10 and a limits minimum of 20, an entry of 15 is
                // rejected and the message shows 20.
                val number =
                  Integer.max(alert.minAmount(), alert.limits().min())
                if (amount < number) {
                  AlertThresholdsActivity.setLabelVisibility(label, 4, false)
                  val string = activity.getString(R.string.parametres_alertes_err_min_value, number.toString())
                  layout.setError(string)
                } else if (amount > alert.maxAmount()) {
                  AlertThresholdsActivity.setLabelVisibility(label, 4, false)
                  val string = activity.getString(R.string.parametres_alertes_err_max_value)
                  layout.setError(string)
                } else {

                  AlertThresholdsActivity.setLabelVisibility(label, 0, false)
                  layout.clearError()
                }
              } else {
                AlertThresholdsActivity.setLabelVisibility(label, 0, false)
                layout.clearError()
              }
            }
          }
        }
        Unit
      }

      16 -> {
        val emulation = o as CardEmulation
        // The preferred service is set only when the payment category allows it and the activity
        // is at least RESUMED, because the platform honours it only for a foreground activity.
        if (emulation.categoryAllowsForegroundPreference("payment")) {
          val activity = j as AppCompatActivity
          if (activity.l.d.isAtLeast(Lifecycle.State.RESUMED)) {
            emulation.setPreferredService(activity, k as ComponentName)
          }
        }
        Unit
      }

      17 -> {
        // Kind 17 removes the runnable from the handler, and any higher kind releases k from the
        // lock. The cause is ignored in both cases.
        val cause = o as Throwable?
        when (kind) {
          17 -> {
            (j as HandlerDispatcher).handler.removeCallbacks(k as Runnable?)
          }

          else -> {
            (j as OwnerLock).release(k)
          }
        }
        Unit
      }

      else -> {
        val cause = o as Throwable?
        when (kind) {
          17 -> {
            (j as HandlerDispatcher).handler.removeCallbacks(k as Runnable?)
          }

          else -> {
            (j as OwnerLock).release(k)
          }
        }
        Unit
      }
    }
  }

  fun d(result: Outcome) {
    val kind = this.i
    val k = this.k
    val j = this.j
    when (kind) {
      8 -> {
        val function = j as Function1<EWalletSDKError, Unit>
        val function1 = k as Function1<AppVersionResult, Unit>
        if (result is Failure) {
          function.invoke(result.error as EWalletSDKError)
        } else {
          // Outcome is handled only as Failure or Success, and anything else throws.
          if (result !is Success) throw NoWhenBranchMatchedException()
          val check = result.value as VersionCheck
          val ordinal = check.status.ordinal
          val message = check.message
          // Relies on VersionCheck status order. Ordinals 1, 2 and 3 map to OBSOLETE,
          // UPDATE_NEEDED and UNKNOWN_VERSION_ERROR, and anything else becomes NONE.
          if (ordinal != 1) {
            if (ordinal != 2) {
              if (ordinal != 3) {
                function1.invoke(AppVersionResult(AppVersionStatus.NONE, "NONE"))
              } else {
                function1.invoke(AppVersionResult(AppVersionStatus.UNKNOWN_VERSION_ERROR, message))
              }
            } else {
              function1.invoke(AppVersionResult(AppVersionStatus.UPDATE_NEEDED, message))
            }
          } else {
            function1.invoke(AppVersionResult(AppVersionStatus.OBSOLETE, message))
          }
        }
      }

      11 -> {
        val scope = j as CoroutineScope
        val viewModel = k as HomeCoordinatorViewModel
        if (result !is Failure) {
          if (result is Success) {
            val cvmType = result.value as CvmType
            if (cvmType == CvmType.FINGERPRINT) {
              // With the invite disabled, no biometric prompt is shown.
              if (!AppSettings.isEnabled("vcard_invite_bio_bottom")) {
                viewModel.dispatch(HomeAction.INVITE_DISABLED)
              } else {
                val info = viewModel.biometricInfo
                var prompted: Unit? = null
                if (info != null) {
                  viewModel.dispatch(HomeAction.BIOMETRIC_PROMPT)
                  val callback = HomeCallback(1, viewModel)
                  val service = viewModel.biometricService as BiometricService
                  val authenticator = WalletSdk.authenticator
                  // A null authenticator skips the prompt but still counts as prompted, so
                  // BIOMETRIC_UNAVAILABLE is sent only when biometricInfo is null.
                  if (authenticator != null) {
                    authenticator.authenticate(
                      BiometricCallback(
                        callback,
                        0,
                        service,
                        info
                      ),
                      info
                    )
                  }
                  prompted = Unit
                }
                if (prompted == null) {
                  viewModel.dispatch(HomeAction.BIOMETRIC_UNAVAILABLE)
                }
              }
            } else {
              viewModel.dispatch(HomeAction.NOT_FINGERPRINT)
            }
          } else {
            throw NoWhenBranchMatchedException()
          }
        } else {
          // The failure is logged and handed to CvmFailureJob on the view model's own scope.
          val failedState = result.error as CvmState
          com.bumptech.glide.c_2.u(
            scope,
            "checkCvm failed with state{$failedState}",
            "HomeCoordinatorViewModel"
          )
          CoroutineLauncher.launch(
            viewModel.viewModelScope,
            null,
            0,
            CvmFailureJob(viewModel, null),
            3
          )
        }
      }

      else -> {
        val viewModel = j as PmpCoordinatorViewModel
        val function =
          k as Function1<CvmState, Unit>?
        if (result is Failure) {
          val failedState = result.error as CvmState
          com.bumptech.glide.c_2.u(
            viewModel,
            "checkCvm failed with state{$failedState}",
            "PmpCoordinatorViewModel"
          )
          // Without a callback, the failure is only logged.
          function?.invoke(failedState)
        } else {
          if (result !is Success) {
            throw NoWhenBranchMatchedException()
          }
          viewModel.performCvm(result.value as CvmType)
        }
      }
    }
  }
}
