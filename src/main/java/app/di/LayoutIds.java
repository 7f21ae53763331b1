/*
 * Gives each name a public static int that other code reads as LayoutIds.name, with no methods and
 * no instance state; being abstract, the class cannot be created with new. The initializers run
 * when the class is first initialized. Since no field is final, readers fetch the stored value at
 * runtime rather than having it copied into their own code at compile time.
 */
package app.di;

/**
 * Layout resource ids.
 */
public abstract class LayoutIds {
    /**
     * Values rise strictly down the list, from 2131558428 here to 2131558636 in the last field. No
     * two fields share a value, so a lookup from an int back to a name finds at most one match.
     */
    public static int activity_connection = 2131558428;
    public static int activity_contact = 2131558429;
    public static int activity_contactless = 2131558430;
    public static int activity_cookies = 2131558431;
    public static int activity_deeplink_macarte = 2131558432;
    public static int activity_editor_information = 2131558433;
    public static int activity_end_enrollment = 2131558434;
    public static int activity_enrollment = 2131558435;
    public static int activity_error = 2131558436;
    public static int activity_gdpr = 2131558437;
    public static int activity_home = 2131558438;
    /**
     * The values are not contiguous: no field holds 2131558439, so activity_onboarding is
     * activity_home + 2. Code that steps from one id to the next by adding 1 would reach a number
     * that no field here names.
     */
    public static int activity_onboarding = 2131558440;
    public static int activity_pmp = 2131558441;
    public static int activity_pmp_change_favorite_card = 2131558442;
    public static int activity_security = 2131558443;
    public static int activity_select_fav_card = 2131558444;
    public static int activity_synchronize_cards = 2131558445;
    public static int activity_thresholds = 2131558446;
    public static int activity_unsubscribe_welritec = 2131558447;
    public static int activity_update_app = 2131558448;
    public static int activity_vts = 2131558449;
    public static int alerter = 2131558450;
    public static int alertes_information = 2131558453;
    /**
     * ViewIds declares a field with this same name holding 2131361889, while this one holds
     * 2131558454. The class qualifier alone decides which number a caller gets.
     */
    public static int app_bar_layout = 2131558454;
    public static int app_bar_layout_grey = 2131558455;
    public static int app_bar_layout_white = 2131558456;
    public static int card_info_pmp_auto = 2131558457;
    public static int dialog_bio_activation_bottomsheet = 2131558483;
    public static int dialog_message_bottomsheet = 2131558484;
    public static int dialog_pmp_bio_invite_bottomsheet = 2131558485;
    public static int dialog_vcard_bio_invite_bottomsheet = 2131558486;
    public static int form_code_custom = 2131558489;
    public static int form_edit_text_layout = 2131558490;
    /**
     * form_login2_layout is declared before form_login_layout and holds the smaller value,
     * 2131558491 against 2131558492, which matches the digit 2 sorting before the underscore in
     * character codes.
     */
    public static int form_login2_layout = 2131558491;
    public static int form_login_layout = 2131558492;
    public static int form_numeric_keypad = 2131558493;
    public static int fragment_card_info = 2131558494;
    public static int fragment_card_recognition = 2131558495;
    public static int fragment_carousel_card = 2131558496;
    public static int fragment_cgu = 2131558497;
    public static int fragment_cookies = 2131558498;
    public static int fragment_dialog_bad_rating = 2131558499;
    public static int fragment_dialog_pmp_scheme_selection = 2131558500;
    public static int fragment_dialog_rating = 2131558501;
    public static int fragment_dialog_ui_rating = 2131558502;
    public static int fragment_faq_category = 2131558503;
    public static int fragment_faq_question = 2131558504;
    public static int fragment_faq_root = 2131558505;
    public static int fragment_gdpr = 2131558506;
    public static int fragment_gdpr_policy = 2131558507;
    public static int fragment_onboarding_pmp = 2131558508;
    public static int fragment_onboarding_start = 2131558509;
    public static int fragment_onboarding_welcome = 2131558510;
    public static int fragment_operations = 2131558511;
    public static int fragment_otp_validation = 2131558512;
    public static int fragment_parameters = 2131558513;
    public static int fragment_payment_card_selection = 2131558514;
    public static int fragment_payment_code_creation = 2131558515;
    public static int fragment_pmp_auto_mpin = 2131558516;
    public static int fragment_pmp_auto_payment = 2131558517;
    public static int fragment_pmp_auto_timeout = 2131558518;
    public static int fragment_pmp_fingerprint = 2131558519;
    public static int fragment_pmp_fingerprint_manuel = 2131558520;
    public static int fragment_pmp_mpin = 2131558521;
    public static int fragment_pmp_payment = 2131558522;
    public static int fragment_reset_mpin = 2131558523;
    public static int fragment_scan_nfc = 2131558524;
    public static int fragment_scan_success = 2131558525;
    public static int fragment_security = 2131558526;
    public static int fragment_select_cr = 2131558527;
    public static int fragment_update_mpin_invite = 2131558528;
    public static int fragment_vcard_auth_bio = 2131558529;
    public static int fragment_vcard_auth_mpin = 2131558530;
    public static int fragment_vcard_details = 2131558531;
    public static int item_cr = 2131558533;
    public static int item_decor_date_transaction_record = 2131558534;
    public static int item_pmp_transaction_detail = 2131558535;
    public static int item_transaction_record = 2131558536;
    public static int keyboard_aware_button = 2131558537;
    public static int keypad_image_button = 2131558538;
    public static int keypad_text_button = 2131558539;
    public static int large_edit_text_layout = 2131558540;
    public static int layout_no_operation = 2131558541;
    public static int loader_dialog = 2131558542;
    /**
     * Between loader_dialog at 2131558542 and this field at 2131558600 lie 57 values that no field
     * here uses.
     */
    public static int parameter_category_layout = 2131558600;
    public static int parameter_linkitem_layout = 2131558601;
    public static int parameter_question_item = 2131558602;
    public static int parameter_reset_code_layout = 2131558603;
    public static int pmp_auto_auth_layout = 2131558604;
    public static int popin_expired_vcard_details = 2131558605;
    public static int popin_generic = 2131558606;
    public static int popin_generic_no_title = 2131558607;
    public static int popin_legal_notices = 2131558608;
    public static int popin_success = 2131558609;
    public static int popin_warning = 2131558610;
    public static int search_edit_text_layout = 2131558627;
    public static int simple_fragment_layout = 2131558631;
    public static int suggestion_chip = 2131558633;
    public static int timer_layout = 2131558635;
    /**
     * None of these fields is a constant expression, because none is final. Java therefore rejects
     * them as switch case labels, so matching an id against them has to use equality tests.
     */
    public static int tracking_status_component = 2131558636;
}
