/*
 * Holds the layout entries for the crunchy_* components (chip, feedback, headers, stepper and
 * snackbars) as mutable public static int fields read at run time.
 */
package app.dispatch2;

@SuppressWarnings({"SpellCheckingInspection", "unused"})
public abstract class Layouts {
    public static int crunchy_chip = 2131558458;

    public static int crunchy_feedback = 2131558461;
    public static int crunchy_simple_header = 2131558462;

    public static int crunchy_stepper = 2131558465;
    public static int crunchy_collapsed_header = 2131558459;
    public static int crunchy_collapsed_header_inverted = 2131558460;
    public static int crunchy_sticky_header = 2131558466;
    // The default and action snackbars use two distinct layout entries.
    public static int crunchy_snackbar_default = 2131558464;
    public static int crunchy_snackbar_action = 2131558463;
}
