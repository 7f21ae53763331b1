/*
 * Shows a screen of service information. onCreate sets the content layout, requires each view by
 * id into a ScrollContentBinding, then calls U to wire the close action, which needs that binding
 * to be assigned first.
 */
package fr.fensavo.macarte.presentation

import protect.runtime.ClassInitializer

import android.os.Bundle
import android.view.MotionEvent
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import fr.fensavo.macarte.R

import app.binding.ScrollContentBinding

class MacarteServiceActivity : BaseActivity() {
  lateinit var presenter: ScrollContentBinding

  companion object {
    const val INITIAL_STATE = 0

    /**
     * Runs once, when the class is initialized, before any instance exists.
     */
    init {
      ClassInitializer.onInitialize(MacarteServiceActivity::class.java)
    }
  }

  /**
   * The close button ends the screen.
   */
  final override fun U() {
    presenter.guideline.setOnClickListener { finish() }
  }

  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean = super.dispatchTouchEvent(ev)

  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_macarte_service)
    // requireViewById throws if an id is missing from the layout, so the binding never holds a
    // null view.
    presenter = ScrollContentBinding(
      requireViewById<ConstraintLayout>(R.id.root),
      requireViewById<Button>(R.id.buttonClose),
      requireViewById<TextView>(R.id.serviceTitle),
      requireViewById<TextView>(R.id.serviceSubtitle),
      requireViewById<TextView>(R.id.servicePayment),
      requireViewById<TextView>(R.id.serviceSecurity),
      requireViewById<ConstraintLayout>(R.id.serviceContent),
      requireViewById<TextView>(R.id.serviceCards),
      requireViewById<TextView>(R.id.serviceHelp),
      requireViewById<AppCompatImageView>(R.id.serviceLogo)
    )
    // Must follow the assignment above, because presenter is lateinit and reading it earlier
    // throws.
    U()
  }
}
