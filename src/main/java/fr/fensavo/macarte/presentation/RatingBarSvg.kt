/*
 * Swaps a rating bar's star drawables for tiled bitmap shapes, so one star image repeats across
 * the bar. The constructor passes the theme's progress drawable through wrapDrawable, which walks
 * it recursively, turns leaves into bitmaps and clips the progress layers. The first bitmap it
 * meets is cached, and onMeasure sizes the width from it.
 */
package fr.fensavo.macarte.presentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.graphics.drawable.shapes.Shape
import android.util.AttributeSet
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.AppCompatRatingBar

import kotlin.jvm.JvmOverloads

class RatingBarSvg @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : AppCompatRatingBar(context, attrs, androidx.appcompat.R.attr.ratingBarStyle) {

  private var cachedBitmap: Bitmap? = null

  init {
    // The cast holds only when the top-level progress drawable is a LayerDrawable, since
    // wrapDrawable returns a LayerDrawable for that case.
    progressDrawable = wrapDrawable(progressDrawable, false) as LayerDrawable
  }

  private val drawableShape: Shape
    get() = RoundRectShape(floatArrayOf(5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f), null, null)

  // Rebuilds the drawable tree so every bitmap is drawn through a repeating shader
  fun wrapDrawable(drawable: Drawable, clip: Boolean): Drawable {
    if (drawable is DrawableWrapper) {
      val inner = drawable.drawable
      if (inner != null) {
        drawable.drawable = wrapDrawable(inner, clip)
      }
    } else if (drawable is LayerDrawable) {
      val numberOfLayers = drawable.numberOfLayers
      val layers = arrayOfNulls<Drawable>(numberOfLayers)
      for (i in 0 until numberOfLayers) {
        val id = drawable.getId(i)
        layers[i] = wrapDrawable(
          drawable.getDrawable(i),
          id == android.R.id.progress || id == android.R.id.secondaryProgress
        )
      }
      val layerDrawable = LayerDrawable(layers)
      for (i in 0 until numberOfLayers) {
        layerDrawable.setId(i, drawable.getId(i))
      }
      return layerDrawable
    } else if (drawable is BitmapDrawable) {
      val bitmap = drawable.bitmap
      // Only the first bitmap reached is kept, and onMeasure reads its width as one star's width.
      if (cachedBitmap == null) {
        cachedBitmap = bitmap
      }
      val shapeDrawable = ShapeDrawable(drawableShape)
      // REPEAT tiles the star across the shape's width, and CLAMP stretches the edge pixels when
      // the shape is taller than the bitmap.
      shapeDrawable.paint.shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
      shapeDrawable.paint.colorFilter = drawable.paint.colorFilter
      return if (clip) ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL) else shapeDrawable
    } else {
      // Any other drawable is painted into a bitmap two pixels wider than its intrinsic width,
      // leaving a transparent gap after each tiled star, and is then wrapped again.
      val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth + 2, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
      )
      val canvas = Canvas(bitmap)
      drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
      drawable.draw(canvas)
      return wrapDrawable(BitmapDrawable(resources, bitmap), clip)
    }
    return drawable
  }

  @Synchronized
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // Only the width is replaced: one cached star times numStars, so a 26 px bitmap and 5 stars
    // request 130 px, resolved against the spec. With no cached bitmap, super's measurement
    // stands.
    val bm = cachedBitmap
    if (bm != null) {
      setMeasuredDimension(
        View.resolveSizeAndState(bm.width * numStars, widthMeasureSpec, 0), measuredHeight
      )
    }
  }
}
