/*
 * Holds four Montserrat weight and style entries as mutable public static int fields read at run
 * time.
 */
package app.dispatch2;

@SuppressWarnings({"SpellCheckingInspection", "unused"})
public abstract class Fonts {
    public static int montserrat_regular = 2131296258;
    public static int montserrat_semibold = 2131296259;
    public static int montserrat_bold = 2131296256;
    public static int montserrat_italic = 2131296257;
}
