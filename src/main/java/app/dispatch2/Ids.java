/*
 * Holds view identifier entries as mutable public static int fields of an abstract class with no
 * other members, so each use reads the current value at run time.
 */
package app.dispatch2;

@SuppressWarnings({"SpellCheckingInspection", "unused"})
public abstract class Ids {
    public static int back = 2131361899;
    public static int close = 2131362000;
    public static int chip_close = 2131361991;

    public static int label = 2131362223;
    public static int chip_title = 2131361992;
    public static int contentView = 2131362019;

    public static int inputCodeBg = 2131362208;
    public static int stepper = 2131362548;
    // background_stepper and indicator_stepper share their names with Drawables fields but hold
    // other values (2131361900 here, 2131230885 there), so the Ids and Drawables fields are not
    // interchangeable.
    public static int background_stepper = 2131361900;
    public static int indicator_stepper = 2131362206;

    public static int dark = 2131362035;
    public static int light = 2131362242;
    public static int small = 2131362521;
    public static int main_content = 2131362291;
    public static int chip = 2131361989;
    public static int chipButton = 2131361990;
    public static int buttons = 2131361962;

    public static int textarea = 2131362659;
    public static int none = 2131362381;
    public static int both = 2131361912;

    public static int mainScroll = 2131362289;
    public static int toolbar = 2131362671;
    public static int collapsing_toolbar = 2131362007;
    public static int title = 2131362667;

    public static int description = 2131362051;
    public static int icon = 2131362179;

    public static int appbar = 2131361890;
    public static int shadowTitle = 2131362509;
    public static int withInfo = 2131362731;

    public static int link = 2131362260;
    public static int detail_layout = 2131362057;
    public static int separator = 2131362508;

    // buttonClose and buttonClose2 are two distinct entries (2131361940 and 2131361941), and close
    // (2131362000) is a third, so code must use the one that matches its target.
    public static int buttonClose = 2131361940;
    public static int buttonClose2 = 2131361941;
    public static int buttonInfo = 2131361950;
    public static int buttonBack = 2131361935;
    public static int action = 2131361840;
    public static int feedback_layout = 2131362114;

}
