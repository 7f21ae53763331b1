/*
 * Shows a colored feedback message with an icon, a title, a description and an optional link. The
 * constructor inflates the feedback layout detached, adds it as a child, requires its views and
 * wraps them in a FeedbackBinding. It then applies a top padding attribute to the detail area.
 * showMessage is the entry point: it applies the level's colors and icon through setTheme, fills
 * the texts, shows or removes the link row and makes the root visible.
 */
package fr.fensavo.macarte.presentation

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat


import app.pmp.events.FeedbackLevel

import app.dispatch2.Colors
import app.dispatch2.Drawables
import app.dispatch2.Ids
import app.dispatch2.Layouts
import app.dispatch2.Styleables

import app.binding2.FeedbackBinding

class FeedbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

  val binding: FeedbackBinding

  init {
    // Inflated with attachToRoot false, so the returned view is the layout's own root, which the
    // lookups search and which is cast below. It is then added by hand.
    val inflate = LayoutInflater.from(context).inflate(Layouts.crunchy_feedback, this, false)
    addView(inflate)

    // Every view of the feedback is required; the first missing one is reported by its resource name
    val description = ViewBindings.findChildViewById<View>(inflate, Ids.description) as TextView?
        ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(Ids.description))
    val detailLayout = ViewBindings.findChildViewById<View>(inflate, Ids.detail_layout) as ConstraintLayout?
        ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(Ids.detail_layout))
    // Throws ClassCastException if the layout's root is not a LinearLayoutCompat. The root fills
    // two slots of the binding.
    val root = inflate as LinearLayoutCompat
    val icon = ViewBindings.findChildViewById<View>(inflate, Ids.icon) as ImageView?
        ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(Ids.icon))
    val link = ViewBindings.findChildViewById<View>(inflate, Ids.link) as TextView?
        ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(Ids.link))
    val separator = ViewBindings.findChildViewById<View>(inflate, Ids.separator) as View?
        ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(Ids.separator))
    val title = ViewBindings.findChildViewById<View>(inflate, Ids.title) as TextView?
        ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(Ids.title))

    binding = FeedbackBinding(
        root,
        description,
        detailLayout,
        root,
        icon,
        link,
        separator,
        title
    )

    context.theme.obtainStyledAttributes(attrs, Styleables.FeedbackView, 0, 0).apply {
      try {
        // A dimension in pixels, default 0, truncated to Int (e.g. 12.7 becomes 12). Only the
        // detail area's top padding changes, and the other three sides are kept.
        val paddingTop = getDimension(Styleables.FeedbackView_paddingTop, 0f)
        binding.detailLayout.setPadding(
            binding.detailLayout.paddingLeft,
            paddingTop.toInt(),
            binding.detailLayout.paddingRight,
            binding.detailLayout.paddingBottom
        )
      } finally {
        recycle()
      }
    }
  }

  // Colors and icon for each level, by its position in the enum
  private fun setTheme(level: FeedbackLevel) {
    // Ordinal 3 uses the success colors with a check icon and 2 the information colors with an
    // info icon, while 1 (warning) and 0 (danger) both use the alert icon. Ordinals without a
    // branch change nothing, so the previous level's look stays.
    when (level.ordinal) {
      3 -> {
        binding.detailLayout.setBackgroundColor(context.getColor(Colors.success_30))
        binding.icon.setImageDrawable(AppCompatResources.getDrawable(binding.icon.context, Drawables.ic_check))
        // SRC_IN keeps the icon's shape and replaces its colors with the tint.
        binding.icon.setColorFilter(
            ContextCompat.getColor(binding.icon.context, Colors.success_100), PorterDuff.Mode.SRC_IN
        )
        binding.link.setTextColor(ContextCompat.getColor(context, Colors.success_100))
        binding.separator.setBackgroundColor(ContextCompat.getColor(context, Colors.success_50))
      }
      2 -> {
        binding.detailLayout.setBackgroundColor(context.getColor(Colors.information_30))
        binding.icon.setImageDrawable(AppCompatResources.getDrawable(binding.icon.context, Drawables.ic_info))
        binding.icon.setColorFilter(
            ContextCompat.getColor(binding.icon.context, Colors.information_100), PorterDuff.Mode.SRC_IN
        )
        binding.link.setTextColor(ContextCompat.getColor(context, Colors.information_100))
        binding.separator.setBackgroundColor(ContextCompat.getColor(context, Colors.information_50))
      }
      1 -> {
        binding.detailLayout.setBackgroundColor(context.getColor(Colors.warning_30))
        binding.icon.setImageDrawable(AppCompatResources.getDrawable(binding.icon.context, Drawables.ic_alert))
        binding.icon.setColorFilter(
            ContextCompat.getColor(binding.icon.context, Colors.warning_100), PorterDuff.Mode.SRC_IN
        )
        binding.link.setTextColor(ContextCompat.getColor(context, Colors.warning_100))
        binding.separator.setBackgroundColor(ContextCompat.getColor(context, Colors.warning_50))
      }
      0 -> {
        binding.detailLayout.setBackgroundColor(
            ContextCompat.getColor(context, Colors.danger_30)
        )
        binding.icon.setImageDrawable(AppCompatResources.getDrawable(binding.icon.context, Drawables.ic_alert))
        binding.icon.setColorFilter(
            ContextCompat.getColor(binding.icon.context, Colors.danger_100), PorterDuff.Mode.SRC_IN
        )
        binding.link.setTextColor(ContextCompat.getColor(context, Colors.danger_100))
        binding.separator.setBackgroundColor(ContextCompat.getColor(context, Colors.danger_50))
      }
    }
  }

  fun showMessage(level: FeedbackLevel, title: String, description: String, link: String?) {
    setTheme(level)
    binding.title.text = title
    binding.description.text = description
    // Only null hides the link, so an empty string still shows the separator and an empty link.
    // GONE takes both out of the layout, so the message shrinks.
    if (link != null) {
      binding.separator.visibility = View.VISIBLE
      binding.link.visibility = View.VISIBLE
      binding.link.text = link
    } else {
      binding.separator.visibility = View.GONE
      binding.link.visibility = View.GONE
    }
    // The root is made visible on every call, whatever the level, and nothing in this class hides
    // it again.
    binding.root.visibility = View.VISIBLE
  }

  companion object {
    const val DEFAULT_LEVEL = 0
  }

}
