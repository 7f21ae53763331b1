/*
 * Sets ImageDecoder's sample size once the header is known. Sizing.targetSize turns the real size
 * and the four bounds into a limit. The chosen size is the smallest power of two at which half the
 * image fits that limit, so the decoded image can reach about twice the limit per side. Both modes
 * run identical steps.
 */
package app.async;

import android.graphics.ImageDecoder;

import core.Sizing;

public final class SampleSizeListener implements ImageDecoder.OnHeaderDecodedListener {
    public final int mode;
    public final int targetWidth;
    public final int targetHeight;
    public final int maxWidth;
    public final int maxHeight;

    public SampleSizeListener(int targetWidth, int targetHeight, int maxWidth, int maxHeight, int mode) {
        this.mode = mode;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    // doubles the sample size until the halved image fits the computed bounds
    @Override
    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        int sampleSize = 1;
        switch (this.mode) {
            case 0: {
                int width = imageInfo.getSize().getWidth();
                int height = imageInfo.getSize().getHeight();
                // The real dimensions plus all four configured bounds go in, and the width and
                // height limit to meet come back.
                TargetSize size = Sizing.targetSize(width, height, this.targetWidth, this.targetHeight, this.maxWidth, this.maxHeight);
                int limitWidth = size.width;
                int limitHeight = size.height;
                // An image already within the limit on both sides keeps sample size 1 and decodes
                // at full size.
                if (height > limitHeight || width > limitWidth) {
                    int halfHeight = height / 2;
                    int halfWidth = width / 2;
                    // Example: 4000x3000 with a 1000x1000 limit halves to 2000x1500. At 1 the
                    // width is still over, at 2 both (1000, 750) are within, so 2 is set and the
                    // image decodes at 2000x1500.
                    while (halfHeight / sampleSize > limitHeight || halfWidth / sampleSize > limitWidth) {
                        sampleSize *= 2;
                    }
                }
                imageDecoder.setTargetSampleSize(sampleSize);
                return;
            }
            // Same steps as mode 0; every mode other than 0 lands here.
            default: {
                int width = imageInfo.getSize().getWidth();
                int height = imageInfo.getSize().getHeight();
                TargetSize size = Sizing.targetSize(width, height, this.targetWidth, this.targetHeight, this.maxWidth, this.maxHeight);
                int limitWidth = size.width;
                int limitHeight = size.height;
                if (height > limitHeight || width > limitWidth) {
                    int halfHeight = height / 2;
                    int halfWidth = width / 2;
                    while (halfHeight / sampleSize > limitHeight || halfWidth / sampleSize > limitWidth) {
                        sampleSize *= 2;
                    }
                }
                imageDecoder.setTargetSampleSize(sampleSize);
                return;
            }
        }
    }
}
