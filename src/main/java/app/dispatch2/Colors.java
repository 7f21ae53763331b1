/*
 * Holds color entries as public static int fields of an abstract class that nothing here
 * instantiates, so every use is a static read such as Colors.primary. None of the fields is final,
 * so none is a compile-time constant. Each read fetches the current value at run time, any code
 * can reassign a field for all later readers, and no field can serve as a switch case label.
 */
package app.dispatch2;

@SuppressWarnings({"SpellCheckingInspection", "unused"})
public abstract class Colors {
    public static int transparent = 2131100393;

    public static int white = 2131100401;
    public static int background = 2131099686;
    public static int dividers40 = 2131099776;
    public static int borders50 = 2131099697;

    public static int black_60 = 2131099695;
    public static int black = 2131099694;
    public static int ambientShadow = 2131099683;
    public static int spotShadow = 2131100369;
    public static int disabled30 = 2131099774;

    public static int error = 2131099777;
    // warning (2131100394) and warning_color (2131100400) are different entries, as are error and
    // error_banner, so choosing one name over the other changes the value a caller gets.
    public static int warning = 2131100394;

    // The numbered families (accent_1 and accent_2, secondary_1 to secondary_4) are plain separate
    // fields with no array behind them, so code that steps through a family must name each field.
    public static int accent_1 = 2131099673;
    public static int accent_2 = 2131099674;
    public static int secondary_1 = 2131100358;
    public static int secondary_2 = 2131100359;
    public static int secondary_3 = 2131100360;
    public static int secondary_4 = 2131100361;
    public static int text_major = 2131100387;
    public static int text_major_90 = 2131100388;
    public static int text_minor = 2131100389;

    public static int disabled_text = 2131099775;
    public static int colorAccent = 2131099712;
    public static int chip_button_text = 2131099711;
    public static int success_color = 2131100373;
    public static int warning_color = 2131100400;
    public static int input_text = 2131099807;
    public static int contact = 2131099728;
    public static int link_text = 2131099812;
    public static int background20 = 2131099688;
    public static int background10 = 2131099687;
    public static int popup_success = 2131100336;
    public static int error10 = 2131099778;
    public static int warning10 = 2131100395;
    public static int hint_color = 2131099801;
    public static int color_pan_disabled = 2131099716;
    public static int title_info = 2131100390;

    public static int colorPrimaryDark = 2131099714;
    public static int colorActive = 2131099713;

    public static int fingerprint_success = 2131099784;
    public static int fingerprint_fill = 2131099783;
    public static int light_orange = 2131099811;
    // finerprint_error is spelled as it stands, and callers must use that exact name, unlike its
    // neighbours fingerprint_success and fingerprint_fill.
    public static int finerprint_error = 2131099782;
    public static int colorPrimary_10 = 2131099715;
    public static int textDecorTransaction = 2131100384;

    public static int blueWelritec = 2131099696;
    public static int light_blue = 2131099810;

    public static int rounded_icon_button_background_local = 2131100355;
    public static int rounded_icon_button_icon_local = 2131100356;
    public static int rounded_icon_inverted_button_icon_local = 2131100357;

    public static int primary = 2131100338;
    public static int navy = 2131100333;
    public static int primary_button_text = 2131100341;
    public static int primary_button_background_local = 2131100339;
    public static int primary_inverted_button_text = 2131100346;
    public static int primary_inverted_button_background_local = 2131100344;

    // Each opacity variant holds a value distinct from its base shade, for example
    // grey_800_opacity_30 is 2131099796 while grey_800 is 2131099795, so the two cannot be
    // swapped.
    public static int grey_000_opacity_64 = 2131099789;
    public static int grey_800_opacity_30 = 2131099796;
    public static int grey_900_opacity_62 = 2131099798;

    public static int grey_000 = 2131099788;
    public static int grey_200 = 2131099790;
    public static int grey_300 = 2131099791;
    public static int grey_600 = 2131099792;
    public static int grey_650 = 2131099793;
    public static int grey_700 = 2131099794;
    public static int grey_800 = 2131099795;
    public static int grey_900 = 2131099797;
    public static int grey = 2131099787;

    // Status colors come in 30, 50 and 100 steps. Within a group the value order does not follow
    // the suffix (warning_100 is 2131100396, warning_50 is 2131100398, warning_30 is 2131100397),
    // so no step should be picked by comparing values.
    public static int success_30 = 2131100371;
    public static int success_50 = 2131100372;
    public static int success_100 = 2131100370;
    public static int danger_30 = 2131099730;
    public static int danger_50 = 2131099731;
    public static int danger_100 = 2131099729;
    public static int warning_100 = 2131100396;
    public static int warning_50 = 2131100398;
    public static int warning_30 = 2131100397;
    public static int information_100 = 2131099804;
    public static int information_50 = 2131099806;
    public static int information_30 = 2131099805;

    public static int error_banner = 2131099779;
    public static int info_banner = 2131099803;
    public static int warning_banner = 2131100399;
}
