/*
 * Pairs a decoded Drawable with the byte size BitmapDecoder measured for it.
 */
package app.async;

import android.graphics.drawable.Drawable;

public final class DecodeResult {
    public final Drawable drawable;
    public final long byteSize;

    public DecodeResult(Drawable drawable, long byteSize) {
        this.drawable = drawable;
        this.byteSize = byteSize;
    }
}
