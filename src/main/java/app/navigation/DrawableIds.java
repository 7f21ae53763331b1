/*
 * Holds a flat table of named int values, one public static field per name, which other code reads
 * through the class name; the class declares no methods and, being abstract, cannot be created
 * with new. Names are declared in ascending ASCII order and each value is larger than the one
 * before it, so every value in the table is distinct. The fields are not final, so each read sees
 * the field's current value, and any class can reassign one with the change visible to all later
 * readers.
 */
package app.navigation;

/**
 * Because these fields lack final, javac treats none of them as a compile-time constant: callers
 * load the value at run time instead of having it copied into their own class files, and none of
 * them can serve as a switch case label.
 */
public abstract class DrawableIds {
    /**
     * Entries from here through abc_vector_test run without gaps, from 2131230761 up to
     * 2131230839, one value per field in declaration order; a new field placed inside this run
     * needs a value not already taken, or two names would compare equal.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230761;
    public static int abc_action_bar_item_background_material = 2131230762;
    public static int abc_btn_borderless_material = 2131230763;
    public static int abc_btn_check_material = 2131230764;
    public static int abc_btn_check_material_anim = 2131230765;
    public static int abc_btn_check_to_on_mtrl_000 = 2131230766;
    public static int abc_btn_check_to_on_mtrl_015 = 2131230767;
    public static int abc_btn_colored_material = 2131230768;
    public static int abc_btn_default_mtrl_shape = 2131230769;
    public static int abc_btn_radio_material = 2131230770;
    public static int abc_btn_radio_material_anim = 2131230771;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230772;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230773;
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230774;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230775;
    public static int abc_cab_background_internal_bg = 2131230776;
    public static int abc_cab_background_top_material = 2131230777;
    public static int abc_cab_background_top_mtrl_alpha = 2131230778;
    public static int abc_control_background_material = 2131230779;
    public static int abc_dialog_material_background = 2131230780;
    public static int abc_edit_text_material = 2131230781;
    public static int abc_ic_ab_back_material = 2131230782;
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230783;
    public static int abc_ic_clear_material = 2131230784;
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230785;
    public static int abc_ic_go_search_api_material = 2131230786;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230787;
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230788;
    public static int abc_ic_menu_overflow_material = 2131230789;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230790;
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230791;
    public static int abc_ic_menu_share_mtrl_alpha = 2131230792;
    public static int abc_ic_search_api_material = 2131230793;
    public static int abc_ic_voice_search_api_material = 2131230794;
    public static int abc_item_background_holo_dark = 2131230795;
    public static int abc_item_background_holo_light = 2131230796;
    public static int abc_list_divider_material = 2131230797;
    public static int abc_list_divider_mtrl_alpha = 2131230798;
    public static int abc_list_focused_holo = 2131230799;
    public static int abc_list_longpressed_holo = 2131230800;
    public static int abc_list_pressed_holo_dark = 2131230801;
    public static int abc_list_pressed_holo_light = 2131230802;
    public static int abc_list_selector_background_transition_holo_dark = 2131230803;
    public static int abc_list_selector_background_transition_holo_light = 2131230804;
    public static int abc_list_selector_disabled_holo_dark = 2131230805;
    public static int abc_list_selector_disabled_holo_light = 2131230806;
    public static int abc_list_selector_holo_dark = 2131230807;
    public static int abc_list_selector_holo_light = 2131230808;
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230809;
    public static int abc_popup_background_mtrl_mult = 2131230810;
    public static int abc_ratingbar_indicator_material = 2131230811;
    public static int abc_ratingbar_material = 2131230812;
    public static int abc_ratingbar_small_material = 2131230813;
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230814;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230815;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230816;
    public static int abc_scrubber_primary_mtrl_alpha = 2131230817;
    public static int abc_scrubber_track_mtrl_alpha = 2131230818;
    public static int abc_seekbar_thumb_material = 2131230819;
    public static int abc_seekbar_tick_mark_material = 2131230820;
    public static int abc_seekbar_track_material = 2131230821;
    public static int abc_spinner_mtrl_am_alpha = 2131230822;
    public static int abc_spinner_textfield_background_material = 2131230823;
    public static int abc_star_black_48dp = 2131230824;
    public static int abc_star_half_black_48dp = 2131230825;
    public static int abc_switch_thumb_material = 2131230826;
    public static int abc_switch_track_mtrl_alpha = 2131230827;
    public static int abc_tab_indicator_material = 2131230828;
    public static int abc_tab_indicator_mtrl_alpha = 2131230829;
    public static int abc_text_cursor_material = 2131230830;
    public static int abc_text_select_handle_left_mtrl = 2131230831;
    public static int abc_text_select_handle_middle_mtrl = 2131230832;
    public static int abc_text_select_handle_right_mtrl = 2131230833;
    public static int abc_textfield_activated_mtrl_alpha = 2131230834;
    public static int abc_textfield_default_mtrl_alpha = 2131230835;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230836;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230837;
    public static int abc_textfield_search_material = 2131230838;
    public static int abc_vector_test = 2131230839;
    /**
     * The sequence breaks here: 2131230840 to 2131230842 belong to no field, so the values cannot
     * be treated as offsets from the first entry.
     */
    public static int avd_hide_password = 2131230843;
    public static int avd_show_password = 2131230844;
    /**
     * These four checkbox and four radio entries take eight consecutive values, 2131230892 to
     * 2131230899, each _mtrl entry followed by its _animation entry in name order.
     */
    public static int btn_checkbox_checked_mtrl = 2131230892;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230893;
    public static int btn_checkbox_unchecked_mtrl = 2131230894;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230895;
    public static int btn_radio_off_mtrl = 2131230896;
    public static int btn_radio_off_to_on_mtrl_animation = 2131230897;
    public static int btn_radio_on_mtrl = 2131230898;
    public static int btn_radio_on_to_off_mtrl_animation = 2131230899;
    /**
     * Nineteen consecutive values follow, from 2131230942 up to the last _normal_background entry
     * at 2131230960.
     */
    public static int common_full_open_on_phone = 2131230942;
    /**
     * The icon and text groups repeat the same pattern of dark, focused, normal and
     * normal_background names, with a single disabled entry between the dark and light sets in
     * each.
     */
    public static int common_google_signin_btn_icon_dark = 2131230943;
    public static int common_google_signin_btn_icon_dark_focused = 2131230944;
    public static int common_google_signin_btn_icon_dark_normal = 2131230945;
    public static int common_google_signin_btn_icon_dark_normal_background = 2131230946;
    public static int common_google_signin_btn_icon_disabled = 2131230947;
    public static int common_google_signin_btn_icon_light = 2131230948;
    public static int common_google_signin_btn_icon_light_focused = 2131230949;
    public static int common_google_signin_btn_icon_light_normal = 2131230950;
    public static int common_google_signin_btn_icon_light_normal_background = 2131230951;
    public static int common_google_signin_btn_text_dark = 2131230952;
    public static int common_google_signin_btn_text_dark_focused = 2131230953;
    public static int common_google_signin_btn_text_dark_normal = 2131230954;
    public static int common_google_signin_btn_text_dark_normal_background = 2131230955;
    public static int common_google_signin_btn_text_disabled = 2131230956;
    public static int common_google_signin_btn_text_light = 2131230957;
    public static int common_google_signin_btn_text_light_focused = 2131230958;
    public static int common_google_signin_btn_text_light_normal = 2131230959;
    public static int common_google_signin_btn_text_light_normal_background = 2131230960;
    /**
     * Five values, 2131230968 to 2131230972, then a further gap before the two entries at
     * 2131230976 and 2131230977.
     */
    public static int design_fab_background = 2131230968;
    public static int design_ic_visibility = 2131230969;
    public static int design_ic_visibility_off = 2131230970;
    public static int design_password_eye = 2131230971;
    public static int design_snackbar_background = 2131230972;
    public static int googleg_disabled_color_18 = 2131230976;
    public static int googleg_standard_color_18 = 2131230977;
    /**
     * The widest gaps in the table fall here: 2131231018 and 2131231055 stand alone, 41 and 37
     * above the values before them.
     */
    public static int ic_clock_black_24dp = 2131231018;
    public static int ic_keyboard_black_24dp = 2131231055;
    /**
     * Chip entries come in two runs, 2131231064 to 2131231066 and 2131231071 to 2131231074, with
     * four values skipped between them.
     */
    public static int ic_m3_chip_check = 2131231064;
    public static int ic_m3_chip_checked_circle = 2131231065;
    public static int ic_m3_chip_close = 2131231066;
    public static int ic_mtrl_checked_circle = 2131231071;
    public static int ic_mtrl_chip_checked_black = 2131231072;
    public static int ic_mtrl_chip_checked_circle = 2131231073;
    public static int ic_mtrl_chip_close_circle = 2131231074;
    /**
     * This entry at 2131231134 is followed by a three-value gap, after which values climb by one
     * through material_ic_menu_arrow_up_black_24dp at 2131231154.
     */
    public static int m3_appbar_background = 2131231134;
    public static int m3_popupmenu_background_overlay = 2131231138;
    public static int m3_radiobutton_ripple = 2131231139;
    public static int m3_selection_control_ripple = 2131231140;
    public static int m3_tabs_background = 2131231141;
    public static int m3_tabs_line_indicator = 2131231142;
    public static int m3_tabs_rounded_line_indicator = 2131231143;
    public static int m3_tabs_transparent_background = 2131231144;
    /**
     * The m3_ names sort before material_ because the digit 3 has a lower character code than the
     * letter a.
     */
    public static int material_cursor_drawable = 2131231145;
    public static int material_ic_calendar_black_24dp = 2131231146;
    public static int material_ic_clear_black_24dp = 2131231147;
    public static int material_ic_edit_black_24dp = 2131231148;
    public static int material_ic_keyboard_arrow_left_black_24dp = 2131231149;
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131231150;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131231151;
    public static int material_ic_keyboard_arrow_right_black_24dp = 2131231152;
    public static int material_ic_menu_arrow_down_black_24dp = 2131231153;
    public static int material_ic_menu_arrow_up_black_24dp = 2131231154;
    /**
     * The mtrl_ names are spread over three short runs, 2131231167 to 2131231171, 2131231175
     * alone, and 2131231177 to 2131231179, before the indicator entry at 2131231192.
     */
    public static int mtrl_dialog_background = 2131231167;
    public static int mtrl_dropdown_arrow = 2131231168;
    public static int mtrl_ic_arrow_drop_down = 2131231169;
    public static int mtrl_ic_arrow_drop_up = 2131231170;
    public static int mtrl_ic_cancel = 2131231171;
    public static int mtrl_ic_error = 2131231175;
    public static int mtrl_navigation_bar_item_background = 2131231177;
    public static int mtrl_popupmenu_background = 2131231178;
    public static int mtrl_popupmenu_background_overlay = 2131231179;
    public static int mtrl_tabs_default_indicator = 2131231192;
    /**
     * From here to notify_panel_notification_icon_bg at 2131231205 the values rise by exactly one
     * per field, and since mtrl_tabs_default_indicator holds 2131231192 the run continues unbroken
     * from the line above.
     */
    public static int navigation_empty_icon = 2131231193;
    public static int notification_action_background = 2131231194;
    public static int notification_bg = 2131231195;
    public static int notification_bg_low = 2131231196;
    public static int notification_bg_low_normal = 2131231197;
    public static int notification_bg_low_pressed = 2131231198;
    public static int notification_bg_normal = 2131231199;
    public static int notification_bg_normal_pressed = 2131231200;
    public static int notification_icon_background = 2131231201;
    public static int notification_template_icon_bg = 2131231202;
    public static int notification_template_icon_low_bg = 2131231203;
    public static int notification_tile_bg = 2131231204;
    public static int notify_panel_notification_icon_bg = 2131231205;
    /**
     * A gap of ten values precedes 2131231216, and three consecutive entries follow.
     */
    public static int test_level_drawable = 2131231216;
    public static int tooltip_frame_dark = 2131231217;
    public static int tooltip_frame_light = 2131231218;
    /**
     * The last block is thirty consecutive values, 2131231222 to 2131231251, after a three-value
     * gap; a field appended at the end of the class keeps the ascending order only if its value
     * exceeds 2131231251.
     */
    public static int ua_ic_close = 2131231222;
    public static int ua_ic_close_white = 2131231223;
    public static int ua_ic_image_placeholder = 2131231224;
    /**
     * Adjacent values here, such as _accept at 2131231225 and _add at 2131231226, are neighbours
     * only by name order; nothing in the table links paired names such as thumbs_down and
     * thumbs_up beyond that.
     */
    public static int ua_ic_notification_button_accept = 2131231225;
    public static int ua_ic_notification_button_add = 2131231226;
    public static int ua_ic_notification_button_book = 2131231227;
    public static int ua_ic_notification_button_cart = 2131231228;
    public static int ua_ic_notification_button_copy = 2131231229;
    public static int ua_ic_notification_button_decline = 2131231230;
    public static int ua_ic_notification_button_download = 2131231231;
    public static int ua_ic_notification_button_event = 2131231232;
    public static int ua_ic_notification_button_follow = 2131231233;
    public static int ua_ic_notification_button_happy = 2131231234;
    public static int ua_ic_notification_button_info = 2131231235;
    public static int ua_ic_notification_button_open_browser = 2131231236;
    public static int ua_ic_notification_button_remind = 2131231237;
    public static int ua_ic_notification_button_sad = 2131231238;
    public static int ua_ic_notification_button_save = 2131231239;
    public static int ua_ic_notification_button_search = 2131231240;
    public static int ua_ic_notification_button_send = 2131231241;
    public static int ua_ic_notification_button_share = 2131231242;
    public static int ua_ic_notification_button_thumbs_down = 2131231243;
    public static int ua_ic_notification_button_thumbs_up = 2131231244;
    public static int ua_ic_notification_button_unfollow = 2131231245;
    public static int ua_ic_urbanairship_notification = 2131231246;
    public static int ua_layout_ic_arrow_back = 2131231247;
    public static int ua_layout_ic_arrow_forward = 2131231248;
    public static int ua_layout_ic_check = 2131231249;
    public static int ua_layout_ic_close = 2131231250;
    /**
     * Every value, this largest one included, stays below Integer.MAX_VALUE (2147483647), so all
     * fit a signed int without wrapping to a negative number.
     */
    public static int ua_layout_imagebutton_ripple = 2131231251;
}
