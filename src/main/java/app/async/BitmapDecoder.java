/*
 * Reads an image file through ImageDecoder, handing the four size bounds to a SampleSizeListener.
 * The header is seen and a sample size chosen before pixels are decoded, and any decode failure
 * reaches the caller as IOException.
 */
package app.async;

import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.IOException;

public final class BitmapDecoder {
    public final int kind;
    public final int targetWidth;
    public final int targetHeight;
    public final int maxWidth;
    public final int maxHeight;

    public BitmapDecoder(int targetWidth, int targetHeight, int maxWidth, int maxHeight, int kind) {
        this.kind = kind;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    // kind 0 decodes a Bitmap, any other kind a Drawable wrapped with its size
    public final Object decode(File file) throws IOException {
        switch (this.kind) {
            case 0:
                return ImageDecoder.decodeBitmap(ImageDecoder.createSource(file), new SampleSizeListener(this.targetWidth, this.targetHeight, this.maxWidth, this.maxHeight, 0));
            default:
                Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(file), new SampleSizeListener(this.targetWidth, this.targetHeight, this.maxWidth, this.maxHeight, 1));
                // A BitmapDrawable reports its bitmap's in-memory byte count. Any other drawable,
                // such as an animated one, falls back to the file's length on disk.
                return new DecodeResult(drawable, drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getByteCount() : file.length());
        }
    }
}
