package fr.fensavo.macarte.presentation

import limits.LimitViewModel

import protect.runtime.ClassInitializer
import protect.runtime.StringTable

import app.pmp.events.SplashActivityLambda
import events.ViewModelLambda

import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent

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

  override external fun dispatchTouchEvent(ev: MotionEvent): Boolean

  external fun n0()

  external fun o0(): LimitViewModel

  override external fun onCreate(savedInstanceState: Bundle?)

  external fun p0(lambda: ViewModelLambda)

  external fun q0()

  external fun r0()

}
