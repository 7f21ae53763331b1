/*
 * Holds Android style resource identifiers as named static ints, so code can refer to themes, text
 * appearances and widget styles by name. The fields are neither final nor constant expressions, so
 * each use reads the field at runtime, and any assignment changes what every later reader gets.
 */
package app.di;

public abstract class StyleResources {
    /**
     * Each number must equal the identifier the resource system assigned to that style. An edited
     * value no longer refers to the named style.
     */
    public static int AlertDialogCustom = 2132017155;
    public static int AlertDialogCustomWithoutTitle = 2132017156;
    public static int AppSearchView = 2132017169;
    public static int AppTheme = 2132017170;
    public static int BlueTextButton = 2132017451;
    public static int BottomNavText = 2132017468;
    public static int BottomNavTextActive = 2132017469;
    public static int BottomNavTheme = 2132017470;
    public static int Caption = 2132017471;
    public static int CustomRatingBar = 2132017488;
    public static int DialogAnimation = 2132017489;
    public static int DialogTheme = 2132017490;
    public static int FormEditTextError = 2132017491;
    public static int HeadingLWithoutLineSpace = 2132017493;
    public static int ImageKeypadButton = 2132017500;
    public static int KeypadButton = 2132017502;
    public static int LargeNumberBold = 2132017503;
    public static int LinkCenter = 2132017504;
    public static int LinkCenterSmall = 2132017505;
    public static int MyTransparentBottomSheetDialogTheme = 2132017526;
    public static int PmpAmount = 2132017542;
    public static int SecondaryButton = 2132017591;
    public static int SmallTextLink = 2132017646;
    public static int SubtitleS = 2132017647;
    public static int TextLabel = 2132017768;
    public static int TextLink = 2132017769;
    public static int TextViewError = 2132017770;
    /**
     * The underscore stands for the dot in the style name, following Android's resource field
     * naming.
     */
    public static int Theme_App_Starting = 2132017771;
    public static int TitleInfo = 2132017989;
    public static int TitleOnBoarding = 2132017990;
    public static int VCardExpCvv = 2132018074;
    public static int VadAmount = 2132018075;
    public static int chipTextAppearance = 2132018448;
    public static int scroll_view = 2132018449;
}
