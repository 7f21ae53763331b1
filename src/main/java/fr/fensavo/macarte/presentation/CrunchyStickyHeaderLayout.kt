/*
 * Hosts scrolling content under a collapsing app bar. The constructor inflates the header into
 * this coordinator, requires its views, wraps them in a CollapsingHeaderBinding and reads XML
 * attributes for the title, the stepper and the button mode. Once contentView is set inside that
 * attribute block, addView sends every later child into the content container instead of this
 * layout, so children declared around the header in XML end up inside it. The mode picks the
 * visible buttons, and every mode ends by expanding the app bar. expand and collapse pair each
 * expansion state with whether the bar may be dragged.
 */
package fr.fensavo.macarte.presentation

import androidx.viewbinding.ViewBindings
import android.util.Log
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import app.pmp.events.DragEnabledListener
import app.pmp.events.HeaderMode

import app.dispatch2.Ids
import app.dispatch2.Layouts
import app.dispatch2.Styleables

import app.binding2.CollapsingHeaderBinding

class CrunchyStickyHeaderLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : CoordinatorLayout(context, attrs, 0) {

  val binding: CollapsingHeaderBinding

  /**
   * Stays null while the header itself is inflated, so inflation adds to this layout directly.
   * Once it is set, addView redirects into it.
   */
  var contentView: RelativeLayout? = null

  init {
    // Runs while contentView is still null, so the inflated views are added to the coordinator
    // itself.
    LayoutInflater.from(context).inflate(Layouts.crunchy_sticky_header, this)

    // Every view of the header is required; the first missing one is reported by its resource name
    val appBar = ViewBindings.findChildViewById<View>(this, Ids.appbar) as AppBarLayout?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(Ids.appbar))
    val buttonBack = ViewBindings.findChildViewById<View>(this, Ids.buttonBack) as ImageButton?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(Ids.buttonBack))
    val buttonClose = ViewBindings.findChildViewById<View>(this, Ids.buttonClose) as ImageButton?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(Ids.buttonClose))
    val buttonClose2 = ViewBindings.findChildViewById(this, Ids.buttonClose2) as ImageButton?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(Ids.buttonClose2))
    val buttonInfo = ViewBindings.findChildViewById<View>(this, Ids.buttonInfo) as ImageButton?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(Ids.buttonInfo))
    val collapsingToolbar = ViewBindings.findChildViewById<View>(this, Ids.collapsing_toolbar) as CollapsingToolbarLayout?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(Ids.collapsing_toolbar))
    val contentLayout = ViewBindings.findChildViewById<View>(this, Ids.contentView) as RelativeLayout?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(Ids.contentView))
    val mainScroll = ViewBindings.findChildViewById<View>(this, Ids.mainScroll) as NestedScrollView?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(Ids.mainScroll))
    val shadowTitle = ViewBindings.findChildViewById<View>(this, Ids.shadowTitle) as AppCompatTextView?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(Ids.shadowTitle))
    val stepper = ViewBindings.findChildViewById<View>(this, Ids.stepper) as StepperView?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(Ids.stepper))
    // The toolbar must be present but is not kept in the binding
    ViewBindings.findChildViewById<View>(this, Ids.toolbar) as Toolbar?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(Ids.toolbar))

    binding = CollapsingHeaderBinding(
        this,
        appBar,
        buttonBack,
        buttonClose,
        buttonClose2,
        buttonInfo,
        collapsingToolbar,
        contentLayout,
        mainScroll,
        shadowTitle,
        stepper
    )

    // Stays Back unless buttons holds a non-negative value, which indexes HeaderMode.values() and
    // must lie within its range.
    var color = HeaderMode.Back

    context.theme.obtainStyledAttributes(attrs, Styleables.CrunchyStickyHeaderLayout, 0, 0).apply {
      try {
        // Set here in the constructor, before any child from the surrounding XML is added, so
        // those children land in the content container.
        contentView = contentLayout

        // -1 marks an absent attribute. No currentStep hides the stepper and no steps passes null,
        // e.g. currentStep 1 and steps 4 gives layoutSteps(1, 4).
        val currentStep = getInt(Styleables.CrunchyStickyHeaderLayout_currentStep, -1)
        val steps = getInt(Styleables.CrunchyStickyHeaderLayout_steps, -1)
        val titleValue = getString(Styleables.CrunchyStickyHeaderLayout_android_title)
        val buttonValue = getInt(Styleables.CrunchyStickyHeaderLayout_buttons, -1)
        if (buttonValue >= 0) {
          color = HeaderMode.values()[buttonValue]
        }
        titleValue?.let { setTitle(it) }
        if (currentStep == -1) {
          binding.stepper.visibility = View.INVISIBLE
        } else {
          binding.stepper.layoutSteps(currentStep, if (steps == -1) null else steps)
        }
      } finally {
        recycle()
      }
    }

    // Buttons shown for each header mode, by its position in the enum
    when (color.ordinal) {
      // Ordinals 0 and 4 both show only the back button. Ordinals not listed fall to the else
      // branch, which only expands and leaves the buttons as inflated.
      0, 4 -> {
        binding.buttonClose.visibility = View.INVISIBLE
        binding.buttonBack.visibility = View.VISIBLE
        binding.buttonClose2.visibility = View.INVISIBLE
        binding.buttonInfo.visibility = View.INVISIBLE
        expand()
      }
      1 -> {
        binding.buttonClose.visibility = View.VISIBLE
        binding.buttonBack.visibility = View.INVISIBLE
        binding.buttonClose2.visibility = View.INVISIBLE
        binding.buttonInfo.visibility = View.INVISIBLE
        expand()
      }
      3 -> {
        binding.buttonClose.visibility = View.INVISIBLE
        binding.buttonBack.visibility = View.VISIBLE
        binding.buttonClose2.visibility = View.INVISIBLE
        binding.buttonInfo.visibility = View.VISIBLE
        expand()
      }
      2 -> {
        binding.buttonClose.visibility = View.INVISIBLE
        binding.buttonBack.visibility = View.VISIBLE
        binding.buttonClose2.visibility = View.VISIBLE
        binding.buttonInfo.visibility = View.INVISIBLE
        expand()
      }
      else -> expand()
    }
  }

  /**
   * Does nothing unless the app bar's params are CoordinatorLayout params. It reuses the existing
   * AppBarLayout.Behavior or creates one, installs a DragEnabledListener built from the flag as
   * its drag callback, and sets the behavior back on the params.
   */
  private fun setAppbarDraggable(isDraggable: Boolean) {
    val layoutParams = binding.appBar.layoutParams as? CoordinatorLayout.LayoutParams
    if (layoutParams != null) {
      var behaviour = layoutParams.behavior as? AppBarLayout.Behavior
      if (behaviour == null) {
        behaviour = AppBarLayout.Behavior()
      }

      behaviour.setDragCallback(DragEnabledListener(isDraggable))
      // Needed when a new behavior was just created, since that behavior is not yet attached to
      // the params.
      layoutParams.setBehavior(behaviour)
    }
  }

  // Once the content container is bound, children added to this layout go into it
  override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
    // While contentView is null, during inflation in the constructor, children go to the
    // coordinator itself. After that they go to the content container, with the index and params
    // passed unchanged.
    val layout = contentView
    if (layout == null) {
      super.addView(child, index, params)
    } else {
      Log.d("CrunchyStickyHeaderLayout", "addView $child to $layout")
      contentView?.addView(child, index, params)
    }
  }

  /**
   * Writes the same text to the title view and to the toolbar's title. The constructor calls this
   * only when android:title is set.
   */
  fun setTitle(title: String) {
    binding.titleView.text = title
    binding.toolbar.title = title
  }

  /**
   * Applies one style resource both to the toolbar's expanded title and to the title view.
   */
  fun setExpandedTitleAppearance(id: Int) {
    binding.toolbar.setExpandedTitleTextAppearance(id)
    binding.titleView.setTextAppearance(id)
  }

  /**
   * Collapsing also allows the app bar to be dragged, and expand forbids it again. Because the
   * constructor expands in every mode, the bar starts expanded and not draggable.
   */
  fun collapse() {
    binding.appBar.setExpanded(false)
    setAppbarDraggable(true)
  }

  fun expand() {
    binding.appBar.setExpanded(true)
    setAppbarDraggable(false)
  }
}
