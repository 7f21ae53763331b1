/*
 * Creates four shared ColorPreset instances once, when the class loads; this class adds no state
 * of its own, so the four are told apart only by which static field holds them.
 */
package app.welritec.cardselection;

public final class ColorPreset extends BasePreset {

    public static final ColorPreset primary;

    public static final ColorPreset secondary;

    public static final ColorPreset tertiary;

    public static final ColorPreset quaternary;

    static {
        primary = new ColorPreset();
        secondary = new ColorPreset();
        tertiary = new ColorPreset();
        quaternary = new ColorPreset();
    }
}
