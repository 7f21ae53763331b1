package app.pager;

import android.graphics.drawable.Drawable;

/** Constant state implementation for delegating drawables. */
public abstract class BaseConstantState extends Drawable.ConstantState {
  /** Constant state of the wrapped drawable. */
  public Drawable.ConstantState delegate;

  @Override
  public final Drawable newDrawable() {
    // Every subclass must be a ScaledDrawableState, or this cast fails.
    return new ScaledDrawable((ScaledDrawableState) this, null);
  }

  @Override
  public final int getChangingConfigurations() {
    return delegate != null ? delegate.getChangingConfigurations() : 0;
  }
}
