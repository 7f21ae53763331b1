package fr.fensavo.macarte.presentation

import protect.runtime.ClassInitializer

import android.os.Bundle
import android.view.MotionEvent

import app.binding.ScrollContentBinding

class MacarteServiceActivity : BaseActivity() {
  lateinit var presenter: ScrollContentBinding

  companion object {
    const val INITIAL_STATE = 0

    /**
     * ClassInitializer runs when the class first loads, before any of the external methods below
     * is called.
     */
    init {
      ClassInitializer.onInitialize(MacarteServiceActivity::class.java)
    }
  }

  final override external fun U()

  override external fun dispatchTouchEvent(ev: MotionEvent?): Boolean

  final override external fun onCreate(savedInstanceState: Bundle?)
}
