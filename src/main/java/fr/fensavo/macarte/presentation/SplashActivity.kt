package fr.fensavo.macarte.presentation

import app.limit.LimitViewModel

import protect.runtime.ClassInitializer
import protect.runtime.StringTable

import app.pmp.events.SplashActivityLambda
import app.pmp.events.SplashActivityLambda as ViewModelLambda

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import androidx.lifecycle.C0_2
import androidx.lifecycle.D0_2
import app.codec.PersistentStorage2
import app.guard.BaseViewModel
import config.RequestHeaders
import fr.fensavo.macarte.presentation.connection.ConnectionActivity
import fr.fensavo.macarte.presentation.onBoarding.OnBoardingActivity
import fr.fensavo.macarte.presentation.vts.VtsActivity
import androidx.lifecycle.lifecycleScope
import app.vts.ProfileSettingsViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Most members are declared external, so their bodies are bound at runtime; the companion's init
 * calls ClassInitializer when the class loads.
 */
class SplashActivity : BaseActivity() {

  companion object {
    @JvmField
    val startupMode: Int = 0

    init {
      ClassInitializer.onInitialize(SplashActivity::class.java)
    }

    @JvmStatic
    external fun m0(activity: SplashActivity)
  }

  private var pendingUri: Uri? = null
  private var navigated: Boolean = false
  /**
   * Both lazies use no locking, so each must first be read on the main thread.
   */
  private val viewModelLazy: Lazy<*> = lazy(LazyThreadSafetyMode.NONE, SplashActivityLambda(this, 1))
  private val lambdaViewModelLazy: Lazy<*> = lazy(
    LazyThreadSafetyMode.NONE,
    SplashActivityLambda(this, StringTable.get(249).let { if (it >= 0) (if (it != 0) 15 else 1746483404) else 2 })
  )

  override external fun T()

  override external fun V()

  /** Every touch is checked by the guard before the screen gets it. */
  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    BaseViewModel.verifyEvent(ev)
    return super.dispatchTouchEvent(ev)
  }

  /** Keeps the link that the app was opened with, then checks the app version. */
  fun n0() {
    pendingUri = intent?.data
    p0(SplashActivityLambda(this, 3))
  }

  /** The start screen's view model, from the application's Koin module. */
  fun o0(): LimitViewModel = viewModelLazy.value as LimitViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    n0()
  }

  /**
   * Checks the app version. The status's ordinal decides: 0 opens the update screen, 1 marks the
   * app obsolete (keeping the wallet's message) and goes on with [lambda], 7 shows the
   * unknown-version dialog, and any other clears the flag and goes on with [lambda].
   */
  fun p0(lambda: ViewModelLambda) {
    val viewModel = o0()
    viewModel.appVersionLiveData.observe(this, D0_2(C0_2(9, this, lambda)))
    viewModel.checkAppVersion(RequestHeaders.appVersion)
  }

  /**
   * A device that finished enrolment checks that the wallet is still active on it: ACTIVATED
   * goes on, OLD_DEVICE shows a dialog and closes the start, any other state stops here. A new
   * device goes straight on.
   */
  fun q0() {
    if (!PersistentStorage2.getBoolean("isEnrolled")) {
      continueStartup()
      return
    }
    val viewModel = o0()
    viewModel.deviceActivationLiveData.observe(this, D0_2(C0_2(10, this, ::r0)))
    viewModel.checkDeviceActivated()
  }

  /**
   * The VTS step of an activated device, once: whether the customer has a Visa card to migrate
   * (the migration screen's view model) opens the migration screen, or records the migration as
   * done and goes on.
   */
  fun r0() {
    if (PersistentStorage2.getBoolean("vts_migration_done")) {
      continueStartup()
      return
    }
    val viewModel = lambdaViewModelLazy.value as ProfileSettingsViewModel
    lifecycleScope.launch {
      val hasVisaCard = viewModel.uiState.map { it.hasVisaCard }.filterNotNull().first()
      // The handling of dortefen.SwitchCallback kind 13, which is still out of the build.
      hideLoader()
      if (hasVisaCard) {
        startActivity(Intent(this@SplashActivity, VtsActivity::class.java))
      } else {
        PersistentStorage2.save(true, "vts_migration_done")
        continueStartup()
      }
    }
  }

  /**
   * Opens the next screen once, with the link that the app was opened with: the connection for a
   * device that finished enrolment, the onboarding for a new one.
   */
  fun continueStartup() {
    if (navigated) return
    navigated = true
    val next = if (PersistentStorage2.getBoolean("isEnrolled")) Intent(this, ConnectionActivity::class.java)
      else Intent(this, OnBoardingActivity::class.java)
    startActivity(next.setData(pendingUri))
    finish()
  }

}
