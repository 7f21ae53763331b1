/*
 * Builds a header from an inflated layout. The constructor inflates the header into this layout,
 * requires each of its child views and wraps them in a StepperBinding. It then reads XML
 * attributes for the title, the stepper position and the button mode. In one final step, the mode
 * decides which of the back, close, second close and info buttons and the chip stay visible, so it
 * overrides any visibility set while the attributes were read. setTitle and setChip change text
 * later through the same binding.
 */
package fr.fensavo.macarte.presentation

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout


import app.binding2.StepperBinding

import app.dispatch2.Ids
import app.dispatch2.Layouts
import app.dispatch2.Styleables

import app.pmp.events.HeaderMode

class CrunchySimpleHeaderLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : RelativeLayout(context, attrs, 0) {

  /**
   * Built once in the constructor, and every later call reaches the header's views through it.
   */
  val binding: StepperBinding

  init {
    // The header is inflated with this layout as its root, so its views become children of this
    // view and the lookups below search here.
    LayoutInflater.from(context).inflate(Layouts.crunchy_simple_header, this)

    // Every view of the header is required; the first missing one is reported by its resource name
    val buttonBack = ViewBindings.findChildViewById<View>(this, Ids.buttonBack) as ImageButton?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(Ids.buttonBack))
    val buttonClose = ViewBindings.findChildViewById<View>(this, Ids.buttonClose) as ImageButton?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(Ids.buttonClose))
    val buttonClose2 = ViewBindings.findChildViewById(this, Ids.buttonClose2) as ImageButton?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(Ids.buttonClose2))
    val buttonInfo = ViewBindings.findChildViewById<View>(this, Ids.buttonInfo) as ImageButton?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(Ids.buttonInfo))
    val buttons = ViewBindings.findChildViewById<View>(this, Ids.buttons) as ConstraintLayout?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(Ids.buttons))
    val chip = ViewBindings.findChildViewById<View>(this, Ids.chip) as CrunchyChip?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(Ids.chip))
    val stepper = ViewBindings.findChildViewById<View>(this, Ids.stepper) as StepperView?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(Ids.stepper))
    val titleView = ViewBindings.findChildViewById<View>(this, Ids.title) as AppCompatTextView?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(Ids.title))

    binding = StepperBinding(
        this,
        buttonBack,
        buttonClose,
        buttonClose2,
        buttonInfo,
        buttons,
        chip,
        stepper,
        titleView
    )

    // Stays Back unless the buttons attribute holds a non-negative value. That value is used as an
    // index into HeaderMode.values(), so it must lie within the enum's range.
    var color = HeaderMode.Back

    context.theme.obtainStyledAttributes(attrs, Styleables.CrunchySimpleHeaderLayout, 0, 0)
        .apply {
          try {
            val title = getString(Styleables.CrunchySimpleHeaderLayout_android_title)
            // -1 marks an absent attribute. With no currentStep the stepper is hidden, and with no
            // steps the count is passed as null, e.g. currentStep 2 and no steps gives
            // layoutSteps(2, null).
            val currentStep = getInt(Styleables.CrunchySimpleHeaderLayout_currentStep, -1)
            val steps = getInt(Styleables.CrunchySimpleHeaderLayout_steps, -1)
            val buttonValue = getInt(Styleables.CrunchySimpleHeaderLayout_buttons, -1)
            if (buttonValue >= 0) {
              color = HeaderMode.values()[buttonValue]
            }
            title?.let { setTitle(it) }
            if (currentStep == -1) {
              binding.stepper.visibility = View.INVISIBLE
            } else {
              binding.stepper.layoutSteps(currentStep, if (steps == -1) null else steps)
            }
          } finally {
            // The TypedArray goes back to the framework even when a read above throws.
            recycle()
          }
        }
    // Buttons shown for each header mode, by its position in the enum
    when (color.ordinal) {
      // Ordinals with no branch here change nothing, so the inflated layout's visibilities remain.
      0 -> {
        binding.buttonClose.visibility = View.INVISIBLE
        binding.buttonBack.visibility = View.VISIBLE
        binding.chip.visibility = View.INVISIBLE
        binding.buttonInfo.visibility = View.INVISIBLE
        binding.buttonClose2.visibility = View.INVISIBLE
      }
      2 -> {
        binding.buttonClose.visibility = View.INVISIBLE
        binding.buttonBack.visibility = View.VISIBLE
        binding.chip.visibility = View.INVISIBLE
        binding.buttonInfo.visibility = View.INVISIBLE
        binding.buttonClose2.visibility = View.VISIBLE
      }
      3 -> {
        binding.buttonClose.visibility = View.INVISIBLE
        binding.buttonBack.visibility = View.VISIBLE
        binding.buttonClose2.visibility = View.INVISIBLE
        binding.buttonInfo.visibility = View.VISIBLE
        binding.chip.visibility = View.INVISIBLE
      }
      // This mode only removes the whole buttons container with GONE, which frees its space and
      // leaves each child's own visibility untouched.
      5 -> {
        binding.buttons.visibility = View.GONE
      }
      // Shows the chip alone and also hides the stepper, undoing the layoutSteps call above even
      // when currentStep was set.
      4 -> {
        binding.buttonClose.visibility = View.INVISIBLE
        binding.buttonBack.visibility = View.INVISIBLE
        binding.buttonClose2.visibility = View.INVISIBLE
        binding.buttonInfo.visibility = View.INVISIBLE
        binding.chip.visibility = View.VISIBLE
        binding.stepper.visibility = View.INVISIBLE
      }
      1 -> {
        binding.buttonClose.visibility = View.VISIBLE
        binding.buttonBack.visibility = View.INVISIBLE
        binding.buttonClose2.visibility = View.INVISIBLE
        binding.buttonInfo.visibility = View.INVISIBLE
        binding.chip.visibility = View.INVISIBLE
      }
    }
  }

  fun setTitle(title: String) {
    binding.label.text = title
  }

  /**
   * Delegates to the chip, which this class only makes visible in mode ordinal 4.
   */
  fun setChip(chipTitle: String) {
    binding.chip.setTitle(chipTitle)
  }
}
