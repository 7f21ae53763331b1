/*
 * Describes attribute sets as pairs: one int[] per component listing attribute ids, and for each
 * attribute a constant giving its position in that array. Looking up an attribute means reading
 * the array entry at its index constant, so each index must stay below its array's length and
 * point at the matching slot. All fields are mutable statics, and each array is a single shared
 * object, so every reader sees the same elements.
 */
package app.dispatch2;

@SuppressWarnings({"SpellCheckingInspection", "unused"})
public abstract class Styleables {
    public static int CrunchyCollapsedHeaderInvertedLayout_android_title = 0;
    public static int CrunchyCollapsedHeaderInvertedLayout_buttons = 1;
    public static int CrunchyCollapsedHeaderInvertedLayout_inverted = 2;

    public static int CrunchyCollapsedHeaderLayout_android_title = 0;
    public static int CrunchyCollapsedHeaderLayout_buttons = 1;
    public static int CrunchyCollapsedHeaderLayout_inverted = 2;

    public static int CrunchySimpleHeaderLayout_android_title = 0;
    public static int CrunchySimpleHeaderLayout_buttons = 1;
    // currentStep and steps take slots 2 and 3 here, after title and buttons, while StepperView
    // lists the same two ids (0x7f040152, 0x7f04043d) at slots 0 and 1. An index belongs to one
    // array and cannot be reused for another.
    public static int CrunchySimpleHeaderLayout_currentStep = 2;
    public static int CrunchySimpleHeaderLayout_steps = 3;

    public static int CrunchyStickyHeaderLayout_android_title = 0;
    public static int CrunchyStickyHeaderLayout_buttons = 1;
    public static int CrunchyStickyHeaderLayout_currentStep = 2;
    public static int CrunchyStickyHeaderLayout_steps = 3;

    // FormCustomCode's attributes are the app's own (res/values/attrs_otpstep.xml): the array and
    // its indices are the ones aapt gives them.
    public static int FormCustomCode_regex = fr.fensavo.macarte.R.styleable.FormCustomCode_regex;
    // These ints are read once, when Styleables is initialized, and callers see those copies. Any
    // other FormCustomCode index must come from the same R class, or it will not line up with the
    // array.
    public static int FormCustomCode_numberSquare = fr.fensavo.macarte.R.styleable.FormCustomCode_numberSquare;
    public static int FormCustomCode_isCode = fr.fensavo.macarte.R.styleable.FormCustomCode_isCode;

    // FormEditTextLayout's indices are listed out of order but cover 0 through 9 once each,
    // matching its ten-element array. euroVisible is slot 2 here, while the same id, 0x7f0401b8,
    // is slot 0 in LargeEditTextLayout.
    public static int FormEditTextLayout_euroVisible = 2;
    public static int FormEditTextLayout_displayMode = 1;
    public static int FormEditTextLayout_hideError = 3;
    public static int FormEditTextLayout_autoResize = 0;
    public static int FormEditTextLayout_switchTextIcon = 8;
    public static int FormEditTextLayout_switchTextLabel = 9;
    public static int FormEditTextLayout_switchMaxTextLength = 6;
    public static int FormEditTextLayout_switchTextHint = 7;
    public static int FormEditTextLayout_switchImageStart = 5;
    public static int FormEditTextLayout_switchCanShowText = 4;

    public static int FormRandomKeypad_disable = 0;
    public static int FormRandomKeypad_fingerprintShown = 1;

    public static int ImageKeypadButton_imageSrc = 0;

    public static int IndicatorView_current = 0;
    public static int IndicatorView_mode = 1;
    public static int IndicatorView_total = 2;

    public static int LargeEditTextLayout_euroVisible = 0;
    public static int LargeEditTextLayout_switchMaxTextLength = 1;
    public static int LargeEditTextLayout_switchTextHint = 2;

    public static int ParameterCategory_categoryTitle = 0;

    public static int ParameterLinkItem_android_background = 0;
    public static int ParameterLinkItem_linkIcon = 1;
    public static int ParameterLinkItem_linkText = 2;

    public static int ParameterQuestionItem_android_background = 0;
    public static int ParameterQuestionItem_linkIcon = 1;
    public static int ParameterQuestionItem_linkText = 2;

    public static int ParameterResetCode_fieldIcon = 0;
    public static int ParameterResetCode_fieldText = 1;
    public static int ParameterResetCode_shouldShowSwitch = 2;

    public static int StepperView_currentStep = 0;
    public static int StepperView_steps = 1;

    // android_text is index 1 and android_enabled is index 0, the reverse of their declaration
    // order here, because the indices, not the field order, must match the array.
    public static int KeyboardAwareButton_android_text = 1;
    public static int KeyboardAwareButton_android_enabled = 0;

    public static int TextKeypadButton_text = 0;

    // FeedbackView likewise puts paddingBottom at 0 and paddingTop at 1.
    public static int FeedbackView_paddingTop = 1;
    public static int FeedbackView_paddingBottom = 0;

    // The two collapsed-header arrays hold the same three ids, and the simple and sticky header
    // arrays hold the same four, so their index constants line up. Each header still has its own
    // array object.
    public static int[] CrunchyCollapsedHeaderInvertedLayout = {0x010101e1, 0x7f04009a, 0x7f04024c};
    public static int[] CrunchyCollapsedHeaderLayout = {0x010101e1, 0x7f04009a, 0x7f04024c};
    public static int[] CrunchySimpleHeaderLayout = {0x010101e1, 0x7f04009a, 0x7f040152, 0x7f04043d};
    public static int[] CrunchyStickyHeaderLayout = {0x010101e1, 0x7f04009a, 0x7f040152, 0x7f04043d};
    public static int[] FeedbackView = {0x7f040387, 0x7f04038e};
    public static int[] FormCustomCode = fr.fensavo.macarte.R.styleable.FormCustomCode;
    public static int[] FormEditTextLayout = {0x7f040049, 0x7f040176, 0x7f0401b8, 0x7f040220, 0x7f040452, 0x7f040453, 0x7f040454, 0x7f04045b, 0x7f04045c, 0x7f04045d};
    public static int[] FormRandomKeypad = {0x7f040174, 0x7f0401dc};
    public static int[] ImageKeypadButton = {0x7f040240};
    public static int[] IndicatorView = {0x7f040150, 0x7f04033f, 0x7f0404f3};
    public static int[] KeyboardAwareButton = {0x0101000e, 0x0101014f};
    public static int[] LargeEditTextLayout = {0x7f0401b8, 0x7f040454, 0x7f04045b};
    public static int[] ParameterCategory = {0x7f0400ad};
    public static int[] ParameterLinkItem = {0x010100d4, 0x7f0402ca, 0x7f0402cb};
    public static int[] ParameterQuestionItem = {0x010100d4, 0x7f0402ca, 0x7f0402cb};
    public static int[] ParameterResetCode = {0x7f0401da, 0x7f0401db, 0x7f0403fe};
    public static int[] StepperView = {0x7f040152, 0x7f04043d};
    public static int[] TextKeypadButton = {0x7f040481};
}
