package app.pager;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** Constant state implementation specific to scaled drawables. */
public final class ScaledDrawableState extends BaseConstantState {
    /** Width-to-height ratio the wrapped drawable is fitted to. */
    public float scale;
    /** Fraction of the fitted size that the wrapped drawable takes. */
    public float insetFraction;

    /**
     * The wrapped drawable is rebuilt from the delegate state against the given resources.
     */
    @Override
    public final Drawable newDrawable(Resources res) {
      return new ScaledDrawable(this, res);
    }

}
