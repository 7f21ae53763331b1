/*
 * Builds and updates a MaterialButton background as a RippleDrawable. Its content is an
 * InsetDrawable around a two-layer LayerDrawable, and its mask is a separate shape drawable.
 * updateBackground creates this tree from the fields. getShapeDrawable and getInnerShape find
 * layers in it by index, and setShapeAppearanceModel, updateColors and updatePadding push later
 * changes into it. The finders return null until updateBackground has run, so updates before then
 * touch no drawable.
 */
package button;

import res.ThemeAttrs;
import ripple.RippleColors;
import shape.InnerShapeDrawable;
import shape.MaterialShapeDrawable;
import shape.ShapeAppearanceModel;
import tint.TintHelper;
import view.ViewHelper;
import view.ViewRegistry;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

public final class MaterialButtonHelper {
    public boolean checkable;
    public int cornerRadius;
    public final MaterialButton button;
    public int elevation;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public RippleDrawable rippleDrawable;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public MaterialShapeDrawable shapeDrawable;
    public ColorStateList tint;
    public int strokeWidth;
    public ShapeAppearanceModel shapeAppearanceModel;
    public PorterDuff.Mode tintMode;
    public boolean useSurfaceColor = false;
    public boolean initialized = false;
    public boolean updating = false;
    public boolean hasBackground = true;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * Takes ripple layer 2 when there are more than two layers and layer 1 when there are exactly
     * two; returns null with no ripple or fewer than two layers.
     */
    public final InnerShapeDrawable getInnerShape() {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            if (this.rippleDrawable.getNumberOfLayers() > 2) {
                return (InnerShapeDrawable) this.rippleDrawable.getDrawable(2);
            }
            return (InnerShapeDrawable) this.rippleDrawable.getDrawable(1);
        }
        return null;
    }

    /**
     * Goes through ripple layer 0, the InsetDrawable, to the wrapped LayerDrawable. false returns
     * its layer 1, the tinted background, and true returns layer 0, the tint-0 layer with the
     * surface-or-0 stroke. Both return null before a background exists.
     */
    public final MaterialShapeDrawable getShapeDrawable(boolean getMaskOnly) {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            return (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!getMaskOnly ? 1 : 0);
        }
        return null;
    }

    /**
     * The model is stored first so a later updateBackground builds with it; drawables not built
     * yet are skipped.
     */
    public final void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getInnerShape() != null) {
            getInnerShape().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * Shifts top and bottom padding by the inset change so content stays put; for example,
     * paddingTop 20 with insetTop going from 6 to 10 becomes 24.
     */
    public final void updatePadding(int top, int bottom) {
        int oldInsetTop;
        int oldInsetBottom;
        WeakHashMap views = ViewRegistry.views;
        int paddingStart = ViewHelper.getPaddingStart(this.button);
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = ViewHelper.getPaddingEnd(this.button);
        int paddingBottom = this.button.getPaddingBottom();
        oldInsetTop = this.insetTop;
        oldInsetBottom = this.insetBottom;
        // Stored before updateBackground, because the InsetDrawable reads its insets from these
        // fields.
        this.insetBottom = bottom;
        this.insetTop = top;
        if (!this.initialized) {
            updateBackground();
        }
        ViewHelper.setPaddingRelative(this.button, paddingStart, paddingTop + top - oldInsetTop, paddingEnd, paddingBottom + bottom - oldInsetBottom);
    }

    public final void updateBackground() {
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(this.shapeAppearanceModel);
        materialShapeDrawable.initializeElevationOverlay(this.button.getContext());
        TintHelper.setTintList(materialShapeDrawable, this.tint);
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            TintHelper.setTintMode(materialShapeDrawable, mode);
        }
        // Stroke width is written straight into drawableState, so invalidateSelf is needed to
        // redraw with it.
        materialShapeDrawable.drawableState.strokeWidth = this.strokeWidth;
        materialShapeDrawable.invalidateSelf();
        materialShapeDrawable.setStrokeColor(this.strokeColor);
        MaterialShapeDrawable materialShapeDrawable2 = new MaterialShapeDrawable(this.shapeAppearanceModel);
        materialShapeDrawable2.setTint(0);
        float f = this.strokeWidth;
        // With useSurfaceColor off this stroke color is 0, fully transparent.
        int color = this.useSurfaceColor ? com.bumptech.glide.c_2.o(this.button, ThemeAttrs.colorSurface) : 0;
        materialShapeDrawable2.drawableState.strokeWidth = f;
        materialShapeDrawable2.invalidateSelf();
        materialShapeDrawable2.setStrokeColor(ColorStateList.valueOf(color));
        MaterialShapeDrawable materialShapeDrawable3 = new MaterialShapeDrawable(this.shapeAppearanceModel);
        this.shapeDrawable = materialShapeDrawable3;
        TintHelper.setTint(materialShapeDrawable3, -1);
        // getShapeDrawable relies on this order: the stroke-only drawable at index 0 and the
        // tinted background at index 1 inside the inset, which is ripple layer 0.
        this.rippleDrawable = new RippleDrawable(RippleColors.toRippleColor(this.rippleColor), new InsetDrawable((Drawable) new LayerDrawable(new Drawable[]{materialShapeDrawable2, materialShapeDrawable}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.shapeDrawable);
        this.button.setInternalBackground(this.rippleDrawable);
        // Read back through the new ripple, so elevation and drawable state land on the tinted
        // background layer.
        MaterialShapeDrawable shapeDrawable = getShapeDrawable(false);
        if (shapeDrawable != null) {
            shapeDrawable.setElevation(this.elevation);
            shapeDrawable.setState(this.button.getDrawableState());
        }
    }

    /**
     * Re-applies stroke width and colors without rebuilding; the layer-0 stroke changes only when
     * layer 1 exists too.
     */
    public final void updateColors() {
        int color;
        MaterialShapeDrawable shapeDrawable = getShapeDrawable(false);
        MaterialShapeDrawable shapeDrawable2 = getShapeDrawable(true);
        if (shapeDrawable != null) {
            shapeDrawable.drawableState.strokeWidth = this.strokeWidth;
            shapeDrawable.invalidateSelf();
            shapeDrawable.setStrokeColor(this.strokeColor);
            if (shapeDrawable2 != null) {
                float f = this.strokeWidth;
                if (this.useSurfaceColor) {
                    color = com.bumptech.glide.c_2.o(this.button, ThemeAttrs.colorSurface);
                } else {
                    color = 0;
                }
                shapeDrawable2.drawableState.strokeWidth = f;
                shapeDrawable2.invalidateSelf();
                shapeDrawable2.setStrokeColor(ColorStateList.valueOf(color));
            }
        }
    }
}
