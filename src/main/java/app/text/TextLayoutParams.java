/*
 * Holds the text-layout settings taken from a PrecomputedText.Params (paint, text direction, break
 * strategy, hyphenation frequency) as a value object that can be compared, hashed and printed.
 * equals compares the paint attribute by attribute rather than by paint identity, and hashCode
 * mixes the same attributes, so two instances with matching styling count as equal.
 */
package app.text;

import android.graphics.Paint;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.util.ObjectsCompat;

public final class TextLayoutParams {
    public final TextPaint textPaint;
    public final TextDirectionHeuristic textDirection;
    public final int breakStrategy;
    public final int hyphenationFrequency;

    /**
     * Reads the four settings from params through its getters, so params must be non-null.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
    this.textPaint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
}

    @Override
    public final boolean equals(Object obj) {
    if (obj == this) {
            return true;
        }
        // instanceof is false for null and for other types, which leaves this null so the next
        // check returns false.
        TextLayoutParams textLayoutParams = null;
        if (obj instanceof TextLayoutParams) {
            textLayoutParams = (TextLayoutParams) obj;
        }
        // The int fields are compared first, so a mismatch there returns before any paint getter
        // is called.
        if (textLayoutParams == null || this.breakStrategy != textLayoutParams.breakStrategy || this.hyphenationFrequency != textLayoutParams.hyphenationFrequency) {
            return false;
        }
        Paint textPaint = this.textPaint;
    // Floats are compared exactly, so a text size of 14.0f and one of 14.000001f differ;
    // TextUtils.equals treats two null feature-setting strings as equal.
    if (textPaint.getTextSize() != textLayoutParams.textPaint.getTextSize() || textPaint.getTextScaleX() != textLayoutParams.textPaint.getTextScaleX() || textPaint.getTextSkewX() != textLayoutParams.textPaint.getTextSkewX() || textPaint.getLetterSpacing() != textLayoutParams.textPaint.getLetterSpacing() || !TextUtils.equals(textPaint.getFontFeatureSettings(), textLayoutParams.textPaint.getFontFeatureSettings()) || textPaint.getFlags() != textLayoutParams.textPaint.getFlags() || textPaint.isElegantTextHeight() != textLayoutParams.textPaint.isElegantTextHeight() || !textPaint.getTextLocales().equals(textLayoutParams.textPaint.getTextLocales())) {
            return false;
        }
        // Two null typefaces count as equal; a null on only one side counts as different.
        if (textPaint.getTypeface() == null) {
            if (textLayoutParams.textPaint.getTypeface() != null) {
                return false;
            }
        } else if (!textPaint.getTypeface().equals(textLayoutParams.textPaint.getTypeface())) {
            return false;
        }
        // Direction heuristics are compared by reference.
        return this.textDirection == textLayoutParams.textDirection;
    }

    @Override
    public final int hashCode() {
        // Covers the attributes that equals checks except font feature settings, so instances that
        // are equal still get equal hashes.
        return ObjectsCompat.hash(new Object[]{Float.valueOf(this.textPaint.getTextSize()), Float.valueOf(this.textPaint.getTextScaleX()), Float.valueOf(this.textPaint.getTextSkewX()), Float.valueOf(this.textPaint.getLetterSpacing()), Integer.valueOf(this.textPaint.getFlags()), this.textPaint.getTextLocales(), this.textPaint.getTypeface(), Boolean.valueOf(this.textPaint.isElegantTextHeight()), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency)});
}

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("textSize=" + this.textPaint.getTextSize());
        sb.append(", textScaleX=" + this.textPaint.getTextScaleX());
        sb.append(", textSkewX=" + this.textPaint.getTextSkewX());
        sb.append(", letterSpacing=" + this.textPaint.getLetterSpacing());
        sb.append(", elegantTextHeight=" + this.textPaint.isElegantTextHeight());
        sb.append(", textLocale=" + this.textPaint.getTextLocales());
        sb.append(", typeface=" + this.textPaint.getTypeface());
        // Variation settings appear only in this string, not in equals or hashCode.
        sb.append(", variationSettings=" + this.textPaint.getFontVariationSettings());
        sb.append(", textDir=" + this.textDirection);
        sb.append(", breakStrategy=" + this.breakStrategy);
        sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        return "{" + sb + "}";
}
}
