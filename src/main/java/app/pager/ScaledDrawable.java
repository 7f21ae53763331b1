/*
 * Wraps another drawable and draws it in a smaller rectangle centered in this drawable's bounds,
 * sized from the scale and inset fraction in a ScaledDrawableState. Nearly every drawing, state,
 * tint and visibility call goes straight to the wrapped drawable, often through a public
 * setWrapped helper. setWrapped registers this object as the wrapped drawable's callback, copies
 * its own visibility, level, bounds and layout direction across, and records the wrapped constant
 * state in the shared state. Each bounds change recomputes the inner rectangle in onBoundsChange.
 */
package app.pager;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable that can be scaled and delegate all core functionality to a wrapped drawable.
 */
 public final class ScaledDrawable extends Drawable implements Drawable.Callback {
  /** Constant state that records the wrapped drawable's state. */
  public  final BaseConstantState constantState;

  /** Wrapped drawable instance for this drawable. */
  public  Drawable wrapped;

  /** State holding the ratio and fraction used to place the wrapped drawable. */
  public final ScaledDrawableState scaledState;

  /** Bounds handed to the wrapped drawable. */
  public final Rect bounds;

  /**
   * Creates a drawable from the given state, wrapping a new drawable made from its delegate state.
   */
   public ScaledDrawable(ScaledDrawableState state, Resources res) {
	bounds = new Rect();
	// constantState and scaledState end up as the same object. constantState is assigned before
	// setWrapped so that the wrapped drawable's constant state is recorded into it.
	this.constantState = state;
    if (state != null) {
	  // With a null delegate, wrapped stays null until a later setWrapped call, and most overrides
	  // below assume it is set.
	  if (state.delegate != null) 
	    setWrapped(state.delegate.newDrawable(res));
	}
	scaledState = state;
  }

  
  /** Constructor for wrapping another drawable. */
  public ScaledDrawable(Drawable wrapped, float scale, float insetFraction) {
 	// Starts from a fresh state with no delegate, so the chained constructor wraps nothing. The
 	// scale and inset are filled in before the drawable is wrapped here.
 	this(new ScaledDrawableState(), (Resources) null);
    scaledState.scale = scale;
	scaledState.insetFraction = insetFraction;
	
	setWrapped(wrapped);
  }

  /**
   * Sets the wrapped {@link Drawable} and copies this drawable's state onto it.
   */
  public final void setWrapped(Drawable wrapped) {
		// Detaches the old drawable so its invalidations no longer reach this one.
		if (this.wrapped != null) this.wrapped.setCallback(null);
		this.wrapped = wrapped;
		if (wrapped != null) {
			  // Routes the wrapped drawable's invalidate and schedule requests through the three
			  // Callback methods at the end.
			  wrapped.setCallback(this);
			  wrapped.setVisible(isVisible(), true);
			  setState(this.wrapped.getState());
			  wrapped.setLevel(getLevel());
			  // Uses the raw bounds, not the inset rectangle; the inset applies only from the next
			  // onBoundsChange.
			  setWrappedBounds(getBounds());
			  wrapped.setLayoutDirection(getLayoutDirection());
			  if (constantState != null) constantState.delegate =
			  wrapped.getConstantState();
		}
		invalidateSelf();
  }

  
  @Override
  public final void jumpToCurrentState() {
    jumpWrapped();
  }

	public final void jumpWrapped() {
    wrapped.jumpToCurrentState();
  }

  @Override
  public final void draw(Canvas canvas) {
    drawWrapped(canvas);
  }

  public final void drawWrapped(Canvas canvas) {
    wrapped.draw(canvas);
  }

  @Override
  public final boolean onLevelChange(int level) {
    return wrapped.setLevel(level);
  }

  @Override
  public final void onBoundsChange(Rect bounds) {
	  
	  // Example: bounds 200x100, scale 2 and insetFraction 0.5 give scaledWidth 200 and
	  // scaledHeight 50. Then dx = (200 - 100) / 2 = 50 and dy = (100 - 25) / 2 = 37, so the
	  // wrapped drawable gets a centered 100x26 rectangle.
	  int scaledWidth, scaledHeight, dx, dy;
	  this.bounds.set(bounds);
	  final ScaledDrawableState dstate = scaledState;

	// Fit the ratio inside the bounds.
	if (dstate.scale == 1) scaledWidth = scaledHeight = 
	Math.min(bounds.width(), bounds.height());
	else if (dstate.scale > 1) {
	 // A scale above 1 keeps the full width and divides the height. A scale of exactly 1 instead
	 // takes the smaller side for both, giving a square.
	 scaledWidth = bounds.width();
	 scaledHeight = (int) (bounds.height() / dstate.scale);
	}
	else {
	 // A scale below 1 keeps the full height and multiplies the width, so 0.5 turns 200x100 into
	 // 100x100.
	 scaledWidth = (int) (bounds.width() * dstate.scale);
	 scaledHeight = bounds.height();
	}

	// Inset inside the new bounds, ensuring that it is an integral number of pixels.
	dx = (bounds.width() - (int) (scaledWidth * (dstate).insetFraction)) / 2;
	// The offsets are taken from the full bounds, which centers the rectangle. Integer division
	// drops an odd pixel, and an insetFraction above 1 gives negative offsets that grow the
	// rectangle past the bounds.
	dy = (bounds.height() - (int) (scaledHeight * (dstate).insetFraction)) / 2;
	this.bounds.left += dx;
    this.bounds.right -= dx;

    this.bounds.top += dy;
    this.bounds.bottom -= dy;

    setWrappedBounds(this.bounds);
	
  }

  public final void setWrappedBounds(Rect bounds) {
    wrapped.setBounds(bounds);
  }

  @Override
  public final int getChangingConfigurations() {
    return wrapped.getChangingConfigurations();
  }

  @Override
  public final Drawable.ConstantState getConstantState() {
    wrapped.getChangingConfigurations();
    return scaledState;
  }

  @Override
  public final Drawable getCurrent() {
    return wrapped.getCurrent();
  }

  @Override
  public final boolean getPadding(Rect padding) {
    return wrapped.getPadding(padding);
  }

  @Override
  public final int[] getState() {
    return wrapped.getState();
  }

  @Override
  public final boolean isStateful() {
    return wrapped.isStateful();
  }
  
  public final boolean setWrappedVisible(boolean visible, boolean restart) {
    // super.setVisible records this drawable's own visibility, which setWrapped reads through
    // isVisible when it attaches a drawable.
    return super.setVisible(visible, restart) || wrapped.setVisible(visible, restart);
  }

  @Override
  public final boolean setVisible(boolean visible, boolean restart) {
    return setWrappedVisible(visible, restart);
  }

  @Override
  public final boolean setState(int[] state) {
    return wrapped.setState(state);
  }

  @Override
  public final Region getTransparentRegion() {
    return wrapped.getTransparentRegion();
  }

  @Override
  public final int getIntrinsicWidth() {
    // Returning -1 reports no intrinsic size, so the drawable takes whatever bounds its host
    // assigns.
    return -1;
  }

  @Override
  public final int getIntrinsicHeight() {
    return -1;
  }

  @Override
  public final int getMinimumWidth() {
    return wrapped.getMinimumWidth();
  }

  @Override
  public final int getMinimumHeight() {
    return wrapped.getMinimumHeight();
  }

  @Override
  public final void setAlpha(int alpha) {
    setWrappedAlpha(alpha);
  }

  public final void setWrappedAlpha(int alpha) {
    wrapped.setAlpha(alpha);
  }

  @Override
  public final void setDither(boolean dither) {
	  setWrappedDither(dither);
  }

  public final void setWrappedDither(boolean dither) {
    if (wrapped != null)
	wrapped.setDither(dither);
  }

  @Override
  public final void setColorFilter(ColorFilter cf) {
    setWrappedColorFilter(cf);
  }

  public final void setWrappedColorFilter(ColorFilter cf) {
    wrapped.setColorFilter(cf);
  }

  @Override
  public final void setChangingConfigurations(int configs) {
    setWrappedChangingConfigurations(configs);
  }

  public final void setWrappedChangingConfigurations(int configs) {
    wrapped.setChangingConfigurations(configs);
  }

  @Override 
  public final void setTintList(ColorStateList tint) {
    setWrappedTintList(tint);
  }

  public final void setWrappedTintList(ColorStateList tint) {
	DrawableCompat.setTintList(wrapped, tint);
  }

  @Override
  public final void setTint(int tint) {
    setWrappedTint(tint);
  }

  public final void setWrappedTint(int tint) {
	DrawableCompat.setTint(wrapped, tint);
  }

  @Override
  public final void setTintMode(PorterDuff.Mode tintMode) {
    setWrappedTintMode(tintMode);
  }

  public final void setWrappedTintMode(PorterDuff.Mode tintMode) {
	DrawableCompat.setTintMode(wrapped, tintMode);
  }

  @Override
  public final int getOpacity() {
    return wrapped.getOpacity();
  }

  @Override
  public final boolean isAutoMirrored() {
    return DrawableCompat.isAutoMirrored(wrapped);
  }

  @Override
  public final void setAutoMirrored(boolean mirrored) {
    setWrappedAutoMirrored(mirrored);
  }

  public final void setWrappedAutoMirrored(boolean mirrored) {
	DrawableCompat.setAutoMirrored(wrapped, mirrored);
  }

  @Override
  public final void setHotspot(float x, float y) {
    setWrappedHotspot(x, y);
  }

  public final void setWrappedHotspot(float x, float y) {
	DrawableCompat.setHotspot(wrapped, x, y);
  }

  @Override
  public final void setHotspotBounds(int left, int top, int right, int bottom) {
    setWrappedHotspotBounds(left, top, right, bottom);
  }

  public final void setWrappedHotspotBounds(int left, int top, int right, int bottom) {
	DrawableCompat.setHotspotBounds(wrapped, left, top, right, bottom);
  }

  @Override
  public final void setFilterBitmap(boolean filter) {
	  setWrappedFilterBitmap(filter);
  }

  public final void setWrappedFilterBitmap(boolean filter) {
    wrapped.setFilterBitmap(filter);
  }

  @Override
  public final void invalidateDrawable(Drawable who) {
    // Any redraw request from the wrapped drawable becomes a request to redraw this drawable.
    invalidateSelf();
  }

  @Override
  public final void scheduleDrawable(Drawable who, Runnable what, long when) {
    // Scheduling is forwarded the same way, so the wrapped drawable's animation frames run through
    // this drawable's callback.
    scheduleSelf(what, when);
  }

  @Override
  public final void unscheduleDrawable(Drawable who, Runnable what) {
    unscheduleSelf(what);
  }
  
}
