/*
 * Maps each name to a public static int whose value rises strictly in the character-code order of
 * the names, with gaps between some neighbours. The class declares no methods, so code only reads
 * or writes these fields directly through the class.
 */
package app.di;

/**
 * Declared abstract with no constructor, so it cannot be created with new, and its static fields
 * need no instance. The fields are not final, so they are not compile-time constants: readers
 * fetch the current value at runtime, and an assignment anywhere changes it for every later
 * reader.
 */
public abstract class DrawableResources {
    /**
     * The background_ fields run from 2131230845 to 2131230889. Even the smallest of them is
     * larger than the largest AnimResources value, 2130772032, so no value here repeats one there.
     */
    public static int background_account_information = 2131230845;
    public static int background_border_scheme = 2131230846;
    public static int background_border_scheme_not_selected = 2131230847;
    public static int background_border_scheme_selected = 2131230848;
    public static int background_button_keypad = 2131230849;
    public static int background_button_keypad_grey = 2131230850;
    public static int background_button_keypad_white = 2131230851;
    public static int background_cancel_status_record = 2131230852;
    public static int background_card_listitem = 2131230853;
    public static int background_cards_payment = 2131230854;
    /**
     * 2131230855 is skipped just before this field. Further down, 2131230859, 2131230863,
     * 2131230876 to 2131230879, 2131230882 to 2131230883 and 2131230885 are skipped too, so no
     * value can be computed from a neighbour by a fixed step.
     */
    public static int background_denied_status_record = 2131230856;
    public static int background_dialog = 2131230857;
    public static int background_edit_text_p2p = 2131230858;
    public static int background_empty_card = 2131230860;
    public static int background_form_code_error = 2131230861;
    public static int background_form_code_init = 2131230862;
    public static int background_light_blue = 2131230864;
    public static int background_light_orange = 2131230865;
    public static int background_listitem_first_header = 2131230866;
    public static int background_listitem_footer = 2131230867;
    public static int background_listitem_header = 2131230868;
    public static int background_listitem_last_footer = 2131230869;
    public static int background_loader = 2131230870;
    public static int background_parameters_category = 2131230871;
    public static int background_parameters_item = 2131230872;
    public static int background_pending_status_record = 2131230873;
    public static int background_popin_generic = 2131230874;
    public static int background_popin_success = 2131230875;
    public static int background_round_timer = 2131230880;
    public static int background_rounded_blue = 2131230881;
    public static int background_secondary_button = 2131230884;
    public static int background_transparent = 2131230886;
    public static int background_warning_text = 2131230887;
    public static int background_your_favorite_card_green = 2131230888;
    public static int background_your_favorite_card_white = 2131230889;
    /**
     * These two follow straight on from 2131230889, at 2131230890 and 2131230891.
     */
    public static int blank = 2131230890;
    public static int bottom_navigation_indicator = 2131230891;
    /**
     * The 39 ca_ fields are consecutive and follow the order of their numeric suffixes: ca_10206
     * is 2131230900 and each next field adds 1, so ca_19906 is 2131230900 + 38 = 2131230938. The
     * values 2131230892 to 2131230899 lie in the gap before this run.
     */
    public static int ca_10206 = 2131230900;
    public static int ca_11006 = 2131230901;
    public static int ca_11206 = 2131230902;
    public static int ca_11306 = 2131230903;
    public static int ca_11706 = 2131230904;
    public static int ca_12006 = 2131230905;
    public static int ca_12206 = 2131230906;
    public static int ca_12406 = 2131230907;
    public static int ca_12506 = 2131230908;
    public static int ca_12906 = 2131230909;
    public static int ca_13106 = 2131230910;
    public static int ca_13306 = 2131230911;
    public static int ca_13506 = 2131230912;
    public static int ca_13606 = 2131230913;
    public static int ca_13906 = 2131230914;
    public static int ca_14006 = 2131230915;
    public static int ca_14406 = 2131230916;
    public static int ca_14506 = 2131230917;
    public static int ca_14706 = 2131230918;
    public static int ca_14806 = 2131230919;
    public static int ca_16006 = 2131230920;
    public static int ca_16106 = 2131230921;
    public static int ca_16606 = 2131230922;
    public static int ca_16706 = 2131230923;
    public static int ca_16806 = 2131230924;
    public static int ca_16906 = 2131230925;
    public static int ca_17106 = 2131230926;
    public static int ca_17206 = 2131230927;
    public static int ca_17806 = 2131230928;
    public static int ca_17906 = 2131230929;
    public static int ca_18106 = 2131230930;
    public static int ca_18206 = 2131230931;
    public static int ca_18306 = 2131230932;
    public static int ca_18706 = 2131230933;
    public static int ca_19106 = 2131230934;
    public static int ca_19406 = 2131230935;
    public static int ca_19506 = 2131230936;
    public static int ca_19806 = 2131230937;
    public static int ca_19906 = 2131230938;
    /**
     * These three continue the ca_ run without a break, at 2131230939, 2131230940 and 2131230941,
     * so 2131230900 through 2131230941 form one unbroken block of 42 values.
     */
    public static int ceiling_amount_daily = 2131230939;
    public static int ceiling_amount_weekly = 2131230940;
    public static int checkbox_cgu = 2131230941;
    /**
     * The values jump here from 2131230941 to 2131230964, and none of the 22 numbers in between
     * belongs to a field in this class.
     */
    public static int custom_rating_bar = 2131230964;
    public static int custom_timer_progress_bar = 2131230965;
    public static int default_cb = 2131230966;
    public static int default_dot = 2131230967;
    /**
     * The values 2131230968 to 2131230972 are skipped before this field, and 2131230974 to
     * 2131230979 after it.
     */
    public static int divider_item_decoration_blank = 2131230973;
    /**
     * The 88 ic_ fields spread over 2131230980 to 2131231126, a span of 147 values, so many
     * numbers in that range match no field. For example, ic_arrow_back at 2131230989 and
     * ic_arrow_right at 2131230993 leave three values unused between them.
     */
    public static int ic_activities_enabled = 2131230980;
    public static int ic_agency = 2131230981;
    public static int ic_aide = 2131230982;
    public static int ic_alert_black = 2131230984;
    public static int ic_alert_large = 2131230985;
    public static int ic_alert_touch_id = 2131230986;
    public static int ic_alert_touch_id_white = 2131230987;
    public static int ic_alerter_credit_card = 2131230988;
    public static int ic_arrow_back = 2131230989;
    public static int ic_arrow_right = 2131230993;
    public static int ic_background_icon = 2131230994;
    public static int ic_background_round_blue = 2131230995;
    public static int ic_background_round_bluegreen = 2131230996;
    public static int ic_background_round_green = 2131230997;
    public static int ic_background_round_grey = 2131230998;
    public static int ic_background_round_light_green = 2131230999;
    public static int ic_background_round_orange = 2131231000;
    public static int ic_banner_error_red = 2131231001;
    public static int ic_bubble_shape_orange = 2131231003;
    public static int ic_bubble_shape_red = 2131231004;
    public static int ic_cancel_no_entry = 2131231005;
    public static int ic_cardart_example = 2131231007;
    public static int ic_cb = 2131231008;
    public static int ic_checkbox_disabled = 2131231012;
    public static int ic_checkbox_enabled = 2131231013;
    public static int ic_checkbox_selected = 2131231014;
    public static int ic_clef = 2131231017;
    public static int ic_compte_cheque = 2131231023;
    public static int ic_compte_cheque_indisponible = 2131231024;
    public static int ic_delete = 2131231028;
    public static int ic_epargne = 2131231029;
    public static int ic_fav_empty = 2131231034;
    public static int ic_fav_empty_grey = 2131231035;
    public static int ic_fav_full = 2131231036;
    public static int ic_green_check = 2131231041;
    public static int ic_hourglass_large = 2131231045;
    public static int ic_icon_lock = 2131231046;
    public static int ic_icon_paiement_en_ligne = 2131231047;
    public static int ic_icon_welritec = 2131231048;
    public static int ic_info_blue = 2131231051;
    public static int ic_info_large = 2131231052;
    public static int ic_key_accent_green = 2131231053;
    public static int ic_key_green = 2131231054;
    public static int ic_launcher = 2131231057;
    public static int ic_links = 2131231058;
    public static int ic_loader = 2131231059;
    public static int ic_logo = 2131231061;
    public static int ic_logo_group = 2131231062;
    public static int ic_logo_splash = 2131231063;
    public static int ic_maintenance_large = 2131231068;
    public static int ic_mc = 2131231069;
    public static int ic_new_service = 2131231075;
    public static int ic_nfc_phone = 2131231076;
    public static int ic_nfc_phone_ko = 2131231077;
    public static int ic_no_card = 2131231078;
    public static int ic_notification = 2131231079;
    public static int ic_online = 2131231080;
    public static int ic_p_2_p_enabled = 2131231081;
    public static int ic_paiement_sans_contact = 2131231082;
    public static int ic_param_tres_enabled = 2131231083;
    public static int ic_pmp_enabled = 2131231085;
    public static int ic_pmp_record = 2131231086;
    public static int ic_reception_fonds = 2131231089;
    public static int ic_rectangle_daily = 2131231090;
    public static int ic_rectangle_vert = 2131231091;
    public static int ic_rectangle_weekly = 2131231092;
    public static int ic_search = 2131231093;
    public static int ic_search_error = 2131231095;
    public static int ic_search_modified = 2131231096;
    public static int ic_search_small = 2131231097;
    public static int ic_security_euro = 2131231099;
    public static int ic_security_nfc = 2131231100;
    public static int ic_slide_card = 2131231107;
    public static int ic_sms = 2131231108;
    public static int ic_sms_grey = 2131231109;
    public static int ic_thumb_up = 2131231111;
    public static int ic_timer = 2131231112;
    public static int ic_touch_id_large = 2131231114;
    public static int ic_virtual_card_eye = 2131231116;
    public static int ic_virtual_card_eye_bg = 2131231117;
    public static int ic_visa = 2131231118;
    public static int ic_warning = 2131231120;
    public static int ic_wave_full = 2131231121;
    public static int ic_white_arrow = 2131231122;
    public static int ic_white_cross = 2131231123;
    public static int ic_white_down_arrow = 2131231124;
    public static int ic_white_welritec_logo = 2131231125;
    public static int ic_wireless_red = 2131231126;
    /**
     * Only 2131231127 separates this field from the last ic_ value, but orange_stroke below jumps
     * to 2131231206, leaving the 77 values in between unmatched.
     */
    public static int img_accountmanager_ca = 2131231128;
    public static int orange_stroke = 2131231206;
    /**
     * The four fields from here through selected_dot hold the consecutive values 2131231209 to
     * 2131231212.
     */
    public static int refresh_card_green = 2131231209;
    public static int refresh_card_grey = 2131231210;
    public static int sb_thumb = 2131231211;
    public static int selected_dot = 2131231212;
    public static int tab_selector = 2131231215;
    /**
     * Holds the largest value in the class, 2131231219, which ends the rising sequence that began
     * at 2131230845.
     */
    public static int transition_background_error = 2131231219;

}
