/*
 * A horizontal stepper that inflates a layout holding a background and an indicator, and reads the
 * step count and current step from XML attributes (defaults 3 and 1). The divider is sized to one
 * step and offset to the current step. The first measure applies the initial step, and later calls
 * to layoutSteps replace it.
 */
package fr.fensavo.macarte.presentation

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout


import app.dispatch2.Ids
import app.dispatch2.Layouts
import app.dispatch2.Styleables

import app.binding2.ContainerBinding

import kotlin.jvm.JvmOverloads

class StepperView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {
  val binding: ContainerBinding
  private var initialStep = 1
  private var steps = 3
  private var stepsApplied = false

  init {
    val view = LayoutInflater.from(context).inflate(Layouts.crunchy_stepper, this, false)
    addView(view)

    // missingId is moved to the indicator id only after the background is found, so the exception
    // names the first absent view.
    var missingId = Ids.background_stepper
    val background = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout?
    var indicator: View? = null
    if (background != null) {
      missingId = Ids.indicator_stepper
      indicator = ViewBindings.findChildViewById<View>(view, missingId)
    }
    if (background == null || indicator == null) {
      val name = view.resources.getResourceName(missingId)
      throw NullPointerException("Missing required view with ID: $name")
    }
    binding = ContainerBinding(view as ConstraintLayout, background, indicator)

    context.theme.obtainStyledAttributes(
      attrs, Styleables.StepperView, 0, 0
    ).apply {
      try {
        steps = getInt(Styleables.StepperView_steps, 3)
        initialStep = getInt(Styleables.StepperView_currentStep, 1)
      } finally {
        recycle()
      }
    }
  }

  fun layoutSteps(currentStep: Int, newSteps: Int? = null) {
    newSteps?.let { steps = it }
    // Setting the flag here also stops onMeasure from reapplying the initial step over a step set
    // by a caller.
    stepsApplied = true

    val parentW: Int = binding.container.layoutParams.width
    // This uses the container's layout-params width, so the width must be a fixed pixel size, and
    // steps must be nonzero. With 300 px and 3 steps, each step is 100 px, and step 2 starts at a
    // margin of 100.
    val stepSize = parentW / steps

    val divParams: ConstraintLayout.LayoutParams = binding.divider.layoutParams as ConstraintLayout.LayoutParams
    divParams.width = stepSize
    divParams.marginStart = (currentStep - 1) * stepSize
    binding.divider.layoutParams = divParams
    requestLayout()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    // requestLayout in layoutSteps triggers another measure, and the flag keeps that pass from
    // looping.
    if (stepsApplied == false) {
      // Lay out the initial step once, after the first measure
      layoutSteps(initialStep)
    }
  }
}
