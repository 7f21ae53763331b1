/*
 * Holds size entries (spacings, margins, paddings, radii, text sizes and elevations) as mutable
 * public static int fields of an abstract holder class. Because none is final, every use reads the
 * field at run time, and a reassignment anywhere is seen by all later readers. The values also
 * cannot appear as switch case labels.
 */
package app.dispatch2;

@SuppressWarnings({"SpellCheckingInspection", "unused"})
public abstract class Dimens {
    // The spacing scale runs from spacing_5xs to spacing_6xl, but its values are not in suffix
    // order: spacing_xs is 2131166004 while spacing_s is 2131166002 and spacing_m is 2131166001,
    // so a size must be picked by its field name, never by comparing values.
    public static int spacing_2xs = 2131165992;
    public static int spacing_xs = 2131166004;
    public static int spacing_s = 2131166002;
    public static int spacing_m = 2131166001;
    public static int spacing_l = 2131166000;
    public static int spacing_xl = 2131166003;
    public static int spacing_2xl = 2131165991;
    public static int spacing_3xl = 2131165993;
    public static int spacing_4xs = 2131165996;
    public static int spacing_4xl = 2131165995;
    public static int spacing_5xl = 2131165997;
    public static int spacing_6xl = 2131165999;
    public static int spacing_3xs = 2131165994;
    public static int spacing_5xs = 2131165998;

    public static int default_padding_large = 2131165324;
    public static int default_padding_small = 2131165325;

    // margin_48 and margin_80 carry numbers in their names, yet the fields hold 2131165701 and
    // 2131165702, so reading margin_48 never yields 48.
    public static int margin_48 = 2131165701;
    public static int margin_80 = 2131165702;

    // The fingerprint_* group splits margins and paddings into horizontal and vertical entries and
    // adds one plain fingerprint_margin (2131165382), which is a separate entry and not an alias
    // of either axis.
    public static int fingerprint_image_height = 2131165381;
    public static int fingerprint_margin_horizontal = 2131165383;
    public static int fingerprint_margin_vertical = 2131165384;
    public static int fingerprint_padding_horizontal = 2131165385;
    public static int fingerprint_padding_vertical = 2131165386;
    public static int fingerprint_margin = 2131165382;
    public static int fingerprint_popup_min_height = 2131165387;

    public static int amount_text_size = 2131165282;
    public static int amount_vad_text_size = 2131165283;

    public static int background_size_vad_timer = 2131165287;
    public static int loader_size_vad_timer = 2131165402;
    public static int text_size_vad_timer = 2131166016;

    public static int lottie_keyboard_height = 2131165403;
    public static int pmp_card_info_height = 2131165977;

    // margin_10, margin_20 and margin_4 follow the same rule: they hold 2131165698, 2131165699 and
    // 2131165700, so arithmetic on them, such as doubling margin_10 to get margin_20, gives no
    // meaningful size.
    public static int margin_10 = 2131165698;
    public static int margin_20 = 2131165699;
    public static int margin_4 = 2131165700;
    public static int margin_bigger = 2131165704;
    public static int margin_inputcode = 2131165709;
    public static int margin_xbig = 2131165720;
    public static int margin_xsmall = 2131165721;
    public static int margin_xxbig = 2131165722;
    public static int margin_xxsmall = 2131165723;
    public static int margin_xxxbig = 2131165724;
    public static int margin_xxxxbig = 2131165725;
    public static int margin_tx_icon = 2131165717;
    public static int margin_tx_end = 2131165716;
    public static int margin_contact_icon = 2131165705;
    public static int margin_via = 2131165719;
    public static int tag_padding_horizontal = 2131166013;
    public static int tag_padding_vertical = 2131166014;
    public static int margin_vertical = 2131165718;
    public static int keypad_text_size = 2131165401;
    public static int edittext_radius = 2131165376;
    public static int inputcode_radius = 2131165397;
    public static int popin_radius = 2131165978;
    public static int popup_success_radius = 2131165979;
    public static int button_radius = 2131165296;
    public static int stepper_radius = 2131166012;
    public static int crunchy_chip_radius = 2131165321;
    public static int chip_radius = 2131165307;
    public static int button_padding = 2131165295;
    public static int button_horizontal_padding = 2131165294;
    public static int image_welritec_width = 2131165396;
    public static int image_welritec_height = 2131165395;
    public static int big_text_size = 2131165290;
    public static int big_margin_top = 2131165289;
    public static int big_margin_bottom = 2131165288;
    public static int margin_top = 2131165715;
    // shadow_padding_top and shadow_padding_bottom, like padding_bottomNav_top and
    // padding_bottomNav_bottom, are per-side entries, so the top and bottom can be changed
    // independently.
    public static int shadow_padding_bottom = 2131165989;
    public static int shadow_padding_top = 2131165990;
    public static int padding_bottomNav_top = 2131165975;
    public static int padding_bottomNav_bottom = 2131165974;
    public static int cardview_small_elevation = 2131165304;
    public static int cardview_medium_elevation = 2131165303;

    public static int min_text_size_reason = 2131165763;

    public static int button_back_arrow_layout_height = 2131165292;
    public static int button_back_arrow_layout_width = 2131165293;
    public static int activity_margin_content = 2131165265;
    public static int activity_margin_half = 2131165266;
    public static int bottomsheet_height = 2131165291;
    public static int text_button_height = 2131166015;

    // margin_smaller, margin_small, margin_medium and margin_big form a second named margin scale
    // beside margin_xsmall through margin_xxxxbig, and the two scales hold unrelated values.
    public static int margin_smaller = 2131165712;
    public static int margin_small = 2131165711;
    public static int margin_medium = 2131165710;
    public static int margin_big = 2131165703;
    public static int margin_horizontal = 2131165708;

    public static int app_bar_layout_margin_start = 2131165285;
    public static int app_bar_layout_margin_end = 2131165284;

    public static int padding_tx_credit = 2131165976;
    public static int margin_start_webview = 2131165714;
    public static int margin_end_webview = 2131165707;
    public static int cardview_account_radius = 2131165298;
    public static int margin_end_main = 2131165706;
    public static int margin_start_main = 2131165713;
    public static int cardview_contact_radius = 2131165300;
    public static int card_carousel_scale = 2131165297;
    public static int chip_horizontal_padding = 2131165306;
    public static int chip_top_padding = 2131165308;
    public static int chip_bottom_padding = 2131165305;

    // Both chip_* and crunchy_chip_* paddings exist, and chip_radius (2131165307) differs from
    // crunchy_chip_radius (2131165321), so the two chip styles are tuned through different fields.
    public static int crunchy_chip_padding = 2131165319;
    public static int crunchy_chip_padding_start = 2131165320;
    public static int crunchy_chip_image_padding = 2131165317;
    public static int crunchy_chip_internal_padding = 2131165318;
    public static int crunchy_chip_top_margin = 2131165322;

    public static int rounded_icon_button_medium_radius = 2131165988;
    public static int random_keypad_margin_top = 2131165987;
}
