/*
 * Holds drawable entries (icons, button and field backgrounds, indicators and switch parts) as
 * mutable public static int fields of an abstract holder class. Each use reads the field's current
 * value at run time, and because none is final, a reassignment anywhere changes what every later
 * reader gets.
 */
package app.dispatch2;

@SuppressWarnings({"SpellCheckingInspection", "unused"})
public abstract class Drawables {
    public static int ic_close = 2131231019;

    // Several icons come in variants that are distinct entries: ic_close, ic_close_full and
    // ic_close_chip hold 2131231019, 2131231021 and 2131231020, so a caller must name the exact
    // variant it wants.
    public static int ic_card = 2131231006;
    public static int ic_launch = 2131231056;
    public static int ic_eye_off = 2131231031;
    public static int ic_eye_on = 2131231032;
    public static int ic_court = 2131231027;
    public static int ic_check_white = 2131231011;
    public static int background_primary_button = 2131230876;
    public static int background_primary_inverted_button = 2131230879;
    // Indicators pair selected and unselected states in a plain set and a dark set.
    // indicator_selected (2131231131) and indicator_dark_selected (2131231129) differ, so the dark
    // set must be chosen explicitly.
    public static int indicator_dark_selected = 2131231129;
    public static int indicator_selected = 2131231131;
    public static int ic_alert = 2131230983;
    public static int ic_arrow_left_medium = 2131230992;
    public static int ic_family = 2131231033;
    public static int ic_identity_card = 2131231049;
    public static int ic_info = 2131231050;
    public static int custom_progressbar = 2131230963;
    public static int ic_touch_id_large = 2131231114;
    public static int background_rounded_icon_button = 2131230882;
    public static int background_edittext = 2131230859;

    public static int indicator_dark_unselected = 2131231130;
    public static int indicator_unselected = 2131231133;
    public static int grey_pipe = 2131230978;
    public static int grey_pipe_large = 2131230979;
    public static int background_inputcode = 2131230863;
    public static int radio_button = 2131231208;
    public static int switch_track = 2131231214;
    public static int ic_question = 2131231088;
    public static int ic_close_full = 2131231021;
    public static int ic_check_full = 2131231010;
    // The primary button has four backgrounds (plain, inverted, and a full-width form of each),
    // all distinct fields, so moving to full width means switching the field.
    public static int background_primary_fullwidth_button = 2131230877;
    public static int background_primary_fullwidth_inverted_button = 2131230878;
    public static int background_stepper = 2131230885;
    public static int indicator_stepper = 2131231132;
    public static int background_chip_button = 2131230855;
    public static int ic_cookie = 2131231025;
    public static int switch_thumb = 2131231213;
    public static int ic_touch_id = 2131231113;
    public static int ic_settings = 2131231102;
    public static int ic_home = 2131231042;
    public static int ic_security = 2131231098;
    public static int ic_wallet = 2131231119;
    // ic_home, ic_home_by_state and ic_home_full are three separate entries, as are ic_settings,
    // ic_settings_by_state and ic_settings_on, and the one a caller gets depends only on the field
    // it names.
    public static int ic_home_by_state = 2131231043;
    public static int ic_settings_by_state = 2131231103;
    public static int ic_copy = 2131231026;
    public static int ic_settings_on = 2131231104;
    public static int ic_home_full = 2131231044;
    public static int ic_phone = 2131231084;
    public static int ic_favorite_empty = 2131231037;
    public static int ic_mobile = 2131231070;
    public static int ic_shopping = 2131231105;
    public static int ic_transfer = 2131231115;
    public static int ic_close_chip = 2131231020;
    public static int ic_sign = 2131231106;
    public static int ic_profile = 2131231087;
    public static int background_rounded_icon_inverted_button = 2131230883;
    public static int ic_send = 2131231101;
    public static int ic_mail = 2131231067;
    public static int ic_lock = 2131231060;
    public static int ic_bell = 2131231002;
    public static int ic_chevron_right = 2131231015;
    public static int ic_erase = 2131231030;
    public static int ic_check = 2131231009;
    public static int ic_sos = 2131231110;
    public static int ic_cloudy = 2131231022;
    public static int ic_favorite_full = 2131231039;
    public static int ic_favorite_empty_24 = 2131231038;
    public static int ic_favorite_full_24 = 2131231040;
}
