/*
 * Keeps the layout state for showing a source frame inside a view: frame size, rotation, a bounds
 * rectangle in frame pixels, and the view size. updateSource and setViewSize change these inputs
 * and call updateLayout only when something differs. updateLayout derives a uniform scale and
 * offsets, maps the bounds into view pixels as viewport, and places three fixed reference points
 * relative to viewport.
 */
package app.layout2;

import android.graphics.PointF;
import android.graphics.Rect;

import app.helpers.DbQueryHelper;

public final class PreviewLayout {
	public static final int[] DEFAULT_SIZE = {1280,720};
	
	/**
	 * Both rectangles are the same 416x660 area, transposed, and centred in the 1280x720 default
	 * frame.
	 */
	public static final Rect PORTRAIT_RECT = new Rect(432,30,848,690);
	public static final Rect LANDSCAPE_RECT = new Rect(310,152,970,568);
	
	public static final PointF ORIGIN_POINT = new PointF(60,248);
	public static final PointF CENTER_POINT = new PointF(299,311);
	public static final PointF CORNER_POINT = new PointF(33,364);
	
	public final Rect bounds;
	public final int[] size;
	public int rotation;
	
	public final Rect viewport;
	public final Rect source;
	
	public final PointF mappedOrigin;
	public final PointF mappedCenter;
	public final PointF mappedCorner;
	
	public int viewWidth, viewHeight;
	public int offsetX, offsetY;
	public float scale;
	
	/**
	 * Stays false until updateSource first runs; while false, setViewSize picks the default
	 * rotation and bounds from the view's shape.
	 */
	public boolean configured;
	
	public PreviewLayout() {
		bounds = new Rect();
		size = new int[]{ DEFAULT_SIZE[0], DEFAULT_SIZE[1] };
		rotation = 90;
		viewport = new Rect();
		source = new Rect();
		mappedOrigin = new PointF();
		mappedCenter = new PointF();
		mappedCorner = new PointF();
		viewWidth = 1280; viewHeight = 720;
		offsetX = 0; offsetY = 0;
		scale = 1;
		bounds.set(PORTRAIT_RECT);
	}
	
	
	
	/**
	 * Reference points are scaled and shifted from the viewport's top-left corner, not from
	 * offsetX and offsetY, so viewport must already be current.
	 */
	public final void mapPoint(PointF pointIn, PointF pointOut) {
		final float xScaled = pointIn.x * scale;
		final float yScaled = pointIn.y * scale;
		pointOut.x = xScaled + viewport.left;
		pointOut.y = yScaled + viewport.top;
	}
	
	public final boolean updateSource(int width, int height, int degrees, Rect bounds) {
		final boolean newSize = (width == size[0] && height == size[1]);
		final boolean newRotation = rotation == degrees;
		final boolean newBounds = this.bounds.equals(bounds);
		// Recomputes if any input differs from the stored one, and always on the first call,
		// because configured starts false.
		if (!newSize || !newRotation || !newBounds || !configured) {
			this.size[0] = width;
			this.size[1] = height;
			this.rotation = degrees;
			this.bounds.set(bounds);
			this.configured = true;
			updateLayout();
			return true;
		}
		return false;
	}
	
	public final boolean setViewSize(int width, int height) {
		// Zero sizes and repeats of the current size are ignored and return false.
		if (width != 0 && height != 0 && (viewWidth != width || viewHeight != height)) {
			viewWidth = width;
			viewHeight = height;
			
			if (!configured) {
				final int[] defaultSize = DEFAULT_SIZE;
				final Rect bounds = this.bounds;
				final int[] size = this.size;
				if (height > width) {
					rotation = 90;
					size[0] = defaultSize[0];
					size[1] = defaultSize[1];
					bounds.set(PORTRAIT_RECT);
				} else {
					rotation = 0;
					size[0] = defaultSize[0];
					size[1] = defaultSize[1];
					bounds.set(LANDSCAPE_RECT);
				}
			}
			updateLayout();
			return true;
		}
		return false;
	}

	
	// Fits the rotated source into the view and maps the source bounds into view coordinates.
	public final void updateLayout() {
		// At 0 or 180 degrees the frame keeps its width and height; otherwise they are swapped.
		final boolean isPortrait = (rotation == 0 || rotation == 180);
		final float src_w = (isPortrait? size[0] : size[1]);
		final float src_h = (isPortrait? size[1] : size[0]);
		final float rat_w = (viewWidth / src_w);
		final float rat_h = (viewHeight / src_h);
		final int initialOffsetX, initialOffsetY;
		final float initialScale;
		// For a 720x1280 rotated frame in a 1000x2000 view, 1440000 > 1280000, so scale is
		// 2000/1280 = 1.5625 and offsetX is (1000 - 1125) / 2, truncated to -62.
		if (src_w * viewHeight > src_h * viewWidth) {
			initialScale = rat_h;
			initialOffsetX = (int) ((viewWidth - (src_w * initialScale)) / 2.0f);
			initialOffsetY = 0;
		} else {
			initialScale = rat_w;
			initialOffsetX = 0;
			initialOffsetY = (int) ((viewHeight - (src_h * initialScale)) / 2.0f);
		}
		
		scale = initialScale;
		offsetX = initialOffsetX;
		offsetY = initialOffsetY;
		
		// DbQueryHelper.rotateRect is given bounds, the unrotated frame size and rotation, and
		// writes the result into source.
		DbQueryHelper.rotateRect(bounds, size[0], size[1], rotation, source);
		
		final float scale = this.scale;
		// Adding 0.5 before the int cast rounds non-negative products to the nearest pixel.
		final float rounder = 0.5f;
		int left = (int) ((source.left * scale) + rounder) + offsetX;
		int right = (int) ((source.right * scale) + rounder) + offsetX;
		int top = (int) ((source.top * scale) + rounder) + offsetY;
		int bottom = (int) ((source.bottom * scale) + rounder) + offsetY;

		// Pull a viewport that overflows the left edge back inside, shrinking its height to match.
		if (left < 0) {
            float drawHeight = bottom - top;
            float originalAspectRatio = (right - left) / drawHeight;

            int reducedWidth = right - Math.abs(left);
            int buffer = 10;

            // For left -20, right 500, top 100, bottom 400, reducedWidth is 480 and the height
            // becomes 460 / (520 / 300) ≈ 265.4, giving left 10, right 470, top 117, bottom 382.
            float heightScaleRatio = (reducedWidth - 2 * buffer) / originalAspectRatio;
            top = Math.abs(Math.round(Math.abs(drawHeight - heightScaleRatio) / 2.0f) + top);
            bottom = Math.round(heightScaleRatio) + top;
            right = reducedWidth - buffer;
            left = buffer;
        }
		
		viewport.left = left;
		viewport.right = right;
		viewport.top = top;
		viewport.bottom = bottom;
			
		// Runs last because mapPoint reads the viewport and scale set above.
		mapPoint(ORIGIN_POINT, mappedOrigin);
		mapPoint(CENTER_POINT, mappedCenter);
		mapPoint(CORNER_POINT, mappedCorner);
	}
	
}
