/*
 * Maps animation names to public static int fields whose values rise in the character-code order
 * of the names. Because the fields are not final, every read happens at runtime, and any code can
 * reassign them.
 */
package app.di;

public abstract class AnimResources {
    public static int cubic_bezier_interpolator = 2130771999;
    public static int fade_in = 2130772004;
    public static int fade_out = 2130772005;
    public static int fade_out_long = 2130772006;
    public static int fade_out_to_75 = 2130772007;
    public static int slide_and_fade_in = 2130772024;
    public static int slide_and_fade_out = 2130772025;
    public static int slide_down = 2130772026;
    public static int slide_in = 2130772027;
    public static int slide_in_right = 2130772028;
    public static int slide_out = 2130772029;
    public static int slide_out_right = 2130772030;
    public static int slide_up = 2130772031;
    public static int stay = 2130772032;

}
