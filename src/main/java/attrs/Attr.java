/*
 * Holds integer identifiers for attributes, one public static field per attribute name, so code
 * can look attributes up by these ints.
 */
package attrs;

public abstract class Attr {
    /**
     * These fields are not final, so they are not compile-time constants: they cannot serve as
     * switch case labels, and a reader sees whatever value the field holds at that moment.
     */
    public static int alpha = 2130968632;
    public static int font = 2130969090;
    public static int fontProviderAuthority = 2130969092;
    public static int fontProviderCerts = 2130969093;
    public static int fontProviderFetchStrategy = 2130969094;
    public static int fontProviderFetchTimeout = 2130969095;
    public static int fontProviderPackage = 2130969096;
    public static int fontProviderQuery = 2130969097;
    public static int fontProviderSystemFontFamily = 2130969098;
    public static int fontStyle = 2130969099;
    public static int fontVariationSettings = 2130969100;
    public static int fontWeight = 2130969101;
    public static int lStar = 2130969204;
    public static int nestedScrollViewStyle = 2130969463;
    public static int queryPatterns = 2130969541;
    public static int shortcutMatchRequired = 2130969595;
    public static int ttcIndex = 2130969868;
}
