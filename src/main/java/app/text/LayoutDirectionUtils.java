/*
 * Asks Android's TextUtils for the locale's layout direction and returns that value unchanged.
 */
package app.text;

import android.text.TextUtils;

import java.util.Locale;

public abstract class LayoutDirectionUtils {
    public static int getLayoutDirection(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}
