/*
 * Names int ids as public static fields that other code reads as ViewIds.name; the abstract class
 * has no methods or instance state. The initializers run when the class is first initialized.
 * Because no field is final, each read fetches the stored value at runtime, and an assignment from
 * any code would change the value for every later reader.
 */
package app.di;

/**
 * View resource ids.
 */
public abstract class ViewIds {
    /**
     * Values rise strictly down the list, from 2131361862 here to 2131362751 in the last field, so
     * no two fields share an id and a reverse lookup finds at most one name. The run has gaps:
     * activateLaterLink is 2131361863, but alertsLink jumps to 2131361870.
     */
    public static int activateBioButton = 2131361862;
    public static int activateLaterLink = 2131361863;
    public static int alertsLink = 2131361870;
    public static int animation = 2131361879;
    public static int animation2 = 2131361880;
    public static int animationPmpTap = 2131361881;
    public static int animationPmpValidate = 2131361882;
    public static int animationSwitcher = 2131361883;
    public static int answer = 2131361884;
    public static int appBarLayout = 2131361887;
    public static int appVersion = 2131361888;
    /**
     * LayoutIds has a field with this same name holding 2131558454, while this one holds
     * 2131361889. Referring to it unqualified after statically importing the members of both
     * classes is ambiguous and fails to compile.
     */
    public static int app_bar_layout = 2131361889;
    public static int barrier = 2131361904;
    public static int black_overlay_view = 2131361909;
    /**
     * The five bottomSheet fields hold consecutive values, 2131361914 to 2131361918, in the order
     * declared.
     */
    public static int bottomNavigationViewHome = 2131361914;
    public static int bottomSheetBioActivation = 2131361915;
    public static int bottomSheetBioInvite = 2131361916;
    public static int bottomSheetBioRestart = 2131361917;
    public static int bottomSheetMessage = 2131361918;
    public static int btnUpdateApp = 2131361923;
    /**
     * button0 through button9 hold consecutive values, 2131361924 to 2131361933, so each digit's
     * field equals button0 plus that digit. For example, button7 is 2131361924 + 7 = 2131361931.
     */
    public static int button0 = 2131361924;
    public static int button1 = 2131361925;
    public static int button2 = 2131361926;
    public static int button3 = 2131361927;
    public static int button4 = 2131361928;
    public static int button5 = 2131361929;
    public static int button6 = 2131361930;
    public static int button7 = 2131361931;
    public static int button8 = 2131361932;
    public static int button9 = 2131361933;
    /**
     * buttonAction continues the same run at 2131361934, one past button9. Adding 10 to button0
     * therefore lands here, so a digit-to-field mapping built by adding to button0 only holds for
     * 0 through 9. buttonBackArrow then skips to 2131361936.
     */
    public static int buttonAction = 2131361934;
    public static int buttonBackArrow = 2131361936;
    public static int buttonCardInfo = 2131361937;
    public static int buttonCguAccept = 2131361938;
    public static int buttonCguRefuse = 2131361939;
    public static int buttonClose = 2131361940;
    public static int buttonConfirmChangeCard = 2131361942;
    public static int buttonContinue = 2131361943;
    public static int buttonCross = 2131361944;
    public static int buttonDontAsk = 2131361945;
    public static int buttonErase = 2131361946;
    public static int buttonFingerPrintLegalNoticesAccept = 2131361947;
    public static int buttonFingerPrintLegalNoticesRefuse = 2131361948;
    public static int buttonFingerprint = 2131361949;
    public static int buttonInfo = 2131361950;
    public static int buttonLater = 2131361951;
    public static int buttonOK = 2131361952;
    public static int buttonPopinDismiss = 2131361954;
    public static int buttonReset = 2131361955;
    public static int buttonRestartBio = 2131361956;
    public static int buttonSubmit = 2131361957;
    public static int buttonSynchronizeCards = 2131361958;
    public static int buttonValidateAccountNumber = 2131361959;
    public static int buttonValidateSelection = 2131361960;
    public static int buttonVirtualCardCopy = 2131361961;
    /**
     * buttons comes after buttonVirtualCardCopy because a lowercase s has a higher character code
     * than any uppercase letter. The declared order, and with it the rising values, follows those
     * codes here rather than dictionary order.
     */
    public static int buttons = 2131361962;
    public static int ca_ui_edit_text_search = 2131361963;
    public static int cancelLink = 2131361966;
    public static int cardContainer = 2131361968;
    public static int cardDetail = 2131361969;
    public static int cardIcon = 2131361970;
    public static int cardInfoPmpAuto = 2131361971;
    public static int cardParamsLink = 2131361972;
    public static int cardSelectionLayout = 2131361973;
    public static int card_indicator = 2131361974;
    /**
     * cb_image, cb_item and cb_radio hold 2131361976 to 2131361978, so item and radio are image +
     * 1 and image + 2. The mc_ trio at 2131362317 to 2131362319 and the visa_ trio at 2131362717
     * to 2131362719 keep the same spacing; for example, visa_radio is 2131362717 + 2 = 2131362719.
     */
    public static int cb_image = 2131361976;
    public static int cb_item = 2131361977;
    public static int cb_radio = 2131361978;
    public static int clickShield = 2131361996;
    public static int codeRow = 2131362002;
    public static int codeValidation = 2131362003;
    public static int collapsedHeader = 2131362005;
    public static int collapsedHeaderLayout = 2131362006;
    public static int constraintLayout = 2131362012;
    public static int constraintLayoutConnection = 2131362013;
    public static int contactLink = 2131362014;
    public static int contactless = 2131362015;
    public static int contentView = 2131362019;
    public static int cookiesLink = 2131362023;
    public static int cookiesTextView = 2131362024;
    /**
     * cookies_content comes after cookiesTextView, holding 2131362025 against 2131362024, because
     * the underscore has a higher character code than any uppercase letter.
     */
    public static int cookies_content = 2131362025;
    public static int crFilter = 2131362029;
    public static int dataProtectionLink = 2131362036;
    public static int deeplink_atms_desc = 2131362041;
    public static int deeplink_atms_title = 2131362042;
    public static int deeplink_cw_desc = 2131362043;
    public static int deeplink_cw_title = 2131362044;
    public static int deeplink_message_atms = 2131362045;
    public static int deeplink_service_evolue = 2131362046;
    public static int deeplink_service_nondispo = 2131362047;
    public static int dialogContainer = 2131362058;
    /**
     * editText1 through editText6 hold 2131362081 to 2131362086, so editTextN equals editText1 + N
     * − 1; editText6 is 2131362081 + 5 = 2131362086. editTextAbroadThreshold follows directly at
     * editText1 + 6.
     */
    public static int editText1 = 2131362081;
    public static int editText2 = 2131362082;
    public static int editText3 = 2131362083;
    public static int editText4 = 2131362084;
    public static int editText5 = 2131362085;
    public static int editText6 = 2131362086;
    /**
     * The three threshold edit fields are not adjacent in value: Abroad, All and Online hold
     * 2131362087, 2131362089 and 2131362094, with other fields in between. A range check over them
     * cannot assume a spacing of one.
     */
    public static int editTextAbroadThreshold = 2131362087;
    public static int editTextAccountNumber = 2131362088;
    public static int editTextAllThreshold = 2131362089;
    public static int editTextCardNum = 2131362090;
    public static int editTextDate = 2131362091;
    public static int editTextForm = 2131362092;
    public static int editTextFull = 2131362093;
    public static int editTextOnlineThreshold = 2131362094;
    public static int editTextRatingReason = 2131362095;
    public static int editorInformationLink = 2131362097;
    public static int endEnrollmentLayout = 2131362101;
    public static int errorBackground = 2131362105;
    public static int errorDetail = 2131362106;
    public static int euro_sign = 2131362107;
    public static int faqParamsLink = 2131362112;
    public static int feedback = 2131362113;
    public static int firstChild = 2131362123;
    public static int formCustomCode = 2131362138;
    public static int formCustomCodeOtp = 2131362139;
    public static int formCustomCodePersonalCode = 2131362140;
    public static int formRandomKeypad = 2131362141;
    public static int formRandomKeypadConstraintLayout = 2131362142;
    public static int fragmentCardSelection = 2131362143;
    public static int fragmentContainer = 2131362144;
    public static int fragmentEnrollment = 2131362145;
    public static int fragment_gdpr_content = 2131362147;
    public static int frameLayoutContainer = 2131362148;
    public static int fullscreen_button = 2131362150;
    public static int globalLayoutPmpFingerprint = 2131362155;
    public static int globalLayoutPmpMpin = 2131362156;
    public static int globalLayoutVcardMpin = 2131362157;
    public static int globalLayoutVirtualCardData = 2131362158;
    public static int globalLayoutVirtualCardExpCvv = 2131362159;
    public static int groupFooterCgu = 2131362163;
    public static int guidelineHorizontal = 2131362167;
    public static int guidelineHorizontalStart = 2131362168;
    public static int guidelineVerticalStart = 2131362169;
    public static int homeFragmentCardSelection = 2131362176;
    public static int iconCenter = 2131362180;
    public static int imageViewCRLogo = 2131362188;
    public static int imageViewCard = 2131362189;
    public static int imageViewCardArt = 2131362190;
    public static int imageViewEmptyStar = 2131362191;
    public static int imageViewForm = 2131362192;
    public static int imageViewIconBg = 2131362193;
    public static int imageViewIconField = 2131362194;
    public static int imageViewIconTransaction = 2131362195;
    public static int imageViewLogo = 2131362196;
    public static int imageViewNewService = 2131362197;
    public static int imageViewWelritecIcon2 = 2131362198;
    public static int imageViewWelritecStroke = 2131362199;
    /**
     * Values here follow the declared order rather than the alphabetical order of the names.
     * imageViewPhoneWelritec, declared after the two Welritec fields, holds 2131362200, above
     * imageViewWelritecIcon2 at 2131362198 and imageViewWelritecStroke at 2131362199.
     */
    public static int imageViewPhoneWelritec = 2131362200;
    public static int image_wave = 2131362201;
    public static int includeBarLayout = 2131362203;
    public static int itemLayout = 2131362212;
    public static int item_root = 2131362213;
    public static int keyboardAwarePanel = 2131362219;
    public static int keypadButtonBg = 2131362220;
    public static int keypadImageButton = 2131362221;
    public static int keypadTextButton = 2131362222;
    public static int laterLink = 2131362225;
    public static int layoutCardInfo = 2131362227;
    public static int layoutItemProfile = 2131362228;
    public static int layoutMainHome = 2131362229;
    public static int layoutNoOperation = 2131362230;
    public static int layoutNotDefaultMpa = 2131362231;
    public static int layoutTexts = 2131362232;
    public static int lblAbroadThreshold = 2131362233;
    public static int lblDetailAbroadThreshold = 2131362234;
    public static int lblDetailAllThreshold = 2131362235;
    public static int lblDetailOnlineThreshold = 2131362236;
    public static int lblIneligibleAbroadThreshold = 2131362237;
    public static int legalTextLink = 2131362241;
    public static int lineAbroadThreshold = 2131362245;
    public static int lineAllThreshold = 2131362246;
    public static int lineOnlineThreshold = 2131362247;
    public static int linearLayoutActivityError = 2131362249;
    public static int linearLayoutBottomSheetPmp = 2131362250;
    public static int linearLayoutBottomSheetPmp2 = 2131362251;
    public static int linearLayoutBottomSheetVCard = 2131362252;
    public static int linearLayoutCgu = 2131362253;
    public static int linearLayoutContactNumber = 2131362254;
    public static int linearLayoutContent = 2131362255;
    public static int linearLayoutSuccess = 2131362256;
    public static int linearLayoutUnsubscribeWelritecNumber = 2131362257;
    public static int linearLayoutViewFingerPrintLegalNoticesDescription = 2131362258;
    public static int linear_layout_animation1 = 2131362259;
    public static int linkIcon = 2131362261;
    public static int linkRestartPin = 2131362262;
    public static int linkText = 2131362263;
    public static int listView = 2131362265;
    public static int llCguUpdate = 2131362269;
    public static int loader = 2131362270;
    /**
     * Unlike the edit fields, the three threshold loaders are adjacent: Abroad, All and Online
     * hold 2131362271, 2131362272 and 2131362273 in that order.
     */
    public static int loaderAbroadThreshold = 2131362271;
    public static int loaderAllThreshold = 2131362272;
    public static int loaderOnlineThreshold = 2131362273;
    public static int loading = 2131362274;
    public static int logo = 2131362276;
    public static int lottie = 2131362277;
    public static int lottieAnimationEndEnrollement = 2131362278;
    public static int lottieAnimationEnrollementSuccess = 2131362279;
    public static int lottieErrorActivity = 2131362280;
    public static int lottieNfc = 2131362281;
    public static int lottieUpdateApp = 2131362282;
    public static int maBanqueParamsLink = 2131362286;
    public static int mainLayout = 2131362287;
    public static int mainLayoutActivityError = 2131362288;
    public static int mainSwitcher = 2131362290;
    public static int mc_image = 2131362317;
    public static int mc_item = 2131362318;
    public static int mc_radio = 2131362319;
    public static int menu_content = 2131362321;
    public static int messageBody = 2131362323;
    public static int messageButton = 2131362324;
    public static int messageIcon = 2131362325;
    public static int messageLink = 2131362326;
    public static int messageTitle = 2131362327;
    public static int mpinLink = 2131362339;
    public static int mySecurity = 2131362364;
    public static int navigation_operations = 2131362372;
    public static int navigation_parametres = 2131362373;
    public static int navigation_pmp = 2131362374;
    public static int notificationsLink = 2131362387;
    public static int on_boarding_indicateur = 2131362391;
    public static int onboarding_layout = 2131362392;
    public static int operationsLayout = 2131362393;
    public static int operationsScrollView = 2131362394;
    public static int pagerCardSelection = 2131362399;
    public static int parameterAuthorizeNfc = 2131362401;
    public static int parameterAuthorizeNfcWithAmount = 2131362402;
    public static int parameterResetFingerprint = 2131362403;
    public static int parameterResetPaymentCode = 2131362404;
    public static int parameters_layout = 2131362405;
    public static int pinView = 2131362417;
    public static int pmpFingerPrintTransactionAmount = 2131362418;
    public static int pmpFingerprintFragment = 2131362419;
    public static int pmpMpinFragment = 2131362420;
    public static int pmpMpinFragmentLayout = 2131362421;
    public static int pmpMpinTransactionAmount = 2131362422;
    public static int pmpPaymentFragment = 2131362423;
    public static int pmpPaymentFragmentLayout = 2131362424;
    public static int pmpTransactionAmount = 2131362425;
    public static int policyDataTextView = 2131362426;
    public static int popinWarning = 2131362427;
    public static int preferredCardLink = 2131362433;
    public static int primary_button = 2131362435;
    public static int progressBarTimer = 2131362437;
    public static int question = 2131362440;
    /**
     * radio1 through radio4 hold 2131362442 to 2131362445. ratingBar follows at 2131362446, so
     * radio1 + 4 is ratingBar, not a fifth radio field, and reasonRadioGroup skips to 2131362448.
     */
    public static int radio1 = 2131362442;
    public static int radio2 = 2131362443;
    public static int radio3 = 2131362444;
    public static int radio4 = 2131362445;
    public static int ratingBar = 2131362446;
    public static int reasonRadioGroup = 2131362448;
    public static int receiveSmsButton = 2131362449;
    public static int recyclerViewOperations = 2131362451;
    public static int rootView = 2131362461;
    public static int scanCardButton = 2131362469;
    public static int scan_manual_link = 2131362470;
    public static int schemeRadioGroup = 2131362471;
    public static int security_title = 2131362502;
    public static int simpleHeader = 2131362516;
    public static int stickyHeaderLayout = 2131362549;
    public static int subtitle = 2131362554;
    public static int switchAcceptTracking = 2131362557;
    /**
     * switchEnableAbroadThreshold, switchEnableAllThreshold and switchEnableOnlineThreshold hold
     * 2131362558 to 2131362560, the same Abroad, All, Online order as the loaders. switchReset
     * follows at 2131362561, one past the last of them.
     */
    public static int switchEnableAbroadThreshold = 2131362558;
    public static int switchEnableAllThreshold = 2131362559;
    public static int switchEnableOnlineThreshold = 2131362560;
    public static int switchReset = 2131362561;
    public static int synchronize_cards_link = 2131362563;
    public static int tag = 2131362565;
    public static int textIsYourFavoriteCard = 2131362582;
    /**
     * From textView at 2131362587 down to textViewVirtualCardExpired at 2131362655, the 69 fields
     * use every value with no gap, since 2131362655 − 2131362587 + 1 = 69. This is the longest
     * unbroken run in the class.
     */
    public static int textView = 2131362587;
    public static int textViewAmount = 2131362588;
    public static int textViewBody = 2131362589;
    public static int textViewCR = 2131362590;
    public static int textViewCardInfoTitle = 2131362591;
    public static int textViewCardTitle = 2131362592;
    public static int textViewCodeTitle = 2131362593;
    public static int textViewComment = 2131362594;
    public static int textViewDate = 2131362595;
    public static int textViewDecompte = 2131362596;
    public static int textViewDeps = 2131362597;
    public static int textViewDescription = 2131362598;
    public static int textViewError = 2131362599;
    public static int textViewErrorFormCustom = 2131362600;
    public static int textViewExplain = 2131362601;
    public static int textViewField = 2131362602;
    public static int textViewFingerPrintLegalNoticesDescription = 2131362603;
    public static int textViewForAllPayment = 2131362604;
    public static int textViewForOnlinePayment = 2131362605;
    public static int textViewForgotCode = 2131362606;
    public static int textViewLabel = 2131362607;
    public static int textViewLast4Digit = 2131362608;
    public static int textViewName = 2131362609;
    public static int textViewName1 = 2131362610;
    public static int textViewName2 = 2131362611;
    public static int textViewNfcDescription = 2131362612;
    public static int textViewNumberChar = 2131362613;
    public static int textViewOnBoardingPaiement = 2131362614;
    public static int textViewOnBoardingSkip = 2131362615;
    public static int textViewOnBoardingWelcome = 2131362616;
    public static int textViewPan = 2131362617;
    public static int textViewPaymentMobile = 2131362618;
    public static int textViewPhoneNumber = 2131362619;
    public static int textViewPhoneNumberContact = 2131362620;
    public static int textViewPopinCancel = 2131362621;
    public static int textViewPopinDescription = 2131362622;
    public static int textViewPopinIcon = 2131362623;
    public static int textViewPopinTitle = 2131362624;
    public static int textViewRatingDesc = 2131362625;
    public static int textViewRatingTitle = 2131362626;
    public static int textViewReasonFail = 2131362627;
    public static int textViewReasonFail2 = 2131362628;
    public static int textViewReasonTitle = 2131362629;
    public static int textViewSendNewCode = 2131362630;
    public static int textViewSetFavoriteCard = 2131362631;
    public static int textViewSetFavoriteCardActivity = 2131362632;
    public static int textViewSosLink = 2131362633;
    public static int textViewStatus = 2131362634;
    public static int textViewStatusIcon = 2131362635;
    /**
     * textViewSubTitle (2131362636) and textViewSubtitle (2131362637) differ only in the case of
     * one letter. Java names are case-sensitive, so the wrong case still compiles and yields the
     * neighbouring id.
     */
    public static int textViewSubTitle = 2131362636;
    public static int textViewSubtitle = 2131362637;
    public static int textViewSubtitleAlert = 2131362638;
    public static int textViewSuccess = 2131362639;
    public static int textViewTimeOut = 2131362640;
    public static int textViewTimer = 2131362641;
    public static int textViewTitle = 2131362642;
    public static int textViewTitlePmpPayment = 2131362643;
    /**
     * textViewTxTime, textViewTxTime1 and textViewTxTime2 hold 2131362644 to 2131362646, with the
     * name that has no digit first because it is a prefix of the other two.
     */
    public static int textViewTxTime = 2131362644;
    public static int textViewTxTime1 = 2131362645;
    public static int textViewTxTime2 = 2131362646;
    public static int textViewVirtualCardClose = 2131362647;
    public static int textViewVirtualCardDetailCvv = 2131362648;
    public static int textViewVirtualCardDetailCvvValue = 2131362649;
    public static int textViewVirtualCardDetailExp = 2131362650;
    public static int textViewVirtualCardDetailExpValue = 2131362651;
    public static int textViewVirtualCardDetailPan = 2131362652;
    public static int textViewVirtualCardDetailReminder = 2131362653;
    public static int textViewVirtualCardDetailTitle = 2131362654;
    public static int textViewVirtualCardExpired = 2131362655;
    public static int toolbarTitle = 2131362672;
    public static int txDetail = 2131362686;
    public static int txFooter = 2131362687;
    public static int underlining = 2131362691;
    public static int unsubscribeLink = 2131362694;
    /**
     * vCardDetailsFragmentLayout comes before the vcard fields because an uppercase C has a lower
     * character code than a lowercase c. It holds 2131362698, a different id from
     * vcardDetailsFragment at 2131362701.
     */
    public static int vCardDetailsFragmentLayout = 2131362698;
    public static int vcardBioFragment = 2131362699;
    public static int vcardBioFragmentLayout = 2131362700;
    public static int vcardDetailsFragment = 2131362701;
    public static int vcardMpinFragment = 2131362702;
    public static int vcardMpinFragmentLayout = 2131362703;
    public static int viewBackgroundBadRating = 2131362705;
    public static int viewBackgroundRating = 2131362706;
    public static int viewBackgroundUiRating = 2131362707;
    public static int view_pager = 2131362709;
    public static int virtualCardImage = 2131362715;
    public static int virtualCardTextView = 2131362716;
    public static int visa_image = 2131362717;
    public static int visa_item = 2131362718;
    public static int visa_radio = 2131362719;
    public static int vsContainer = 2131362722;
    public static int vtsMigrationSubtitle = 2131362723;
    public static int vtsMigrationTitle = 2131362724;
    public static int warningIcon = 2131362725;
    public static int warningView = 2131362726;
    public static int webviewCgu = 2131362728;
    /**
     * This is the highest value in the class. Every id here lies between 2131361862 and
     * 2131362751, below the lowest id in LayoutIds, 2131558428, so a value from one class never
     * equals a value from the other.
     */
    public static int wrongNumber = 2131362751;
}
