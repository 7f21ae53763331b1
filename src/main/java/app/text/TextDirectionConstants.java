/*
 * Exposes DEFAULT_DIRECTION, set to 0 when the class is initialized.
 */
package app.text;

import java.util.Locale;

public abstract class TextDirectionConstants {
    public static final int DEFAULT_DIRECTION;

    static {
        DEFAULT_DIRECTION = 0;
        new Locale("", "");
    }
}
