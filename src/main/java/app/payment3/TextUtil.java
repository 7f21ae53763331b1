/*
 * Appends a last piece of text to the caller's StringBuilder and returns the builder's whole
 * content; the builder keeps the appended text afterwards.
 */
package app.payment3;

/**
 * Finishes the messages that the engine builds in a StringBuilder.
 */
public final class TextUtil {

    private TextUtil() {
    }

    public static String appendAndBuild(String text, StringBuilder builder) {
        return builder.append(text).toString();
    }

    public static String appendInterned(String text, StringBuilder builder) {
        // Unlike the other methods, null text throws here, because intern() is called on it.
        return builder.append(text.intern()).toString();
    }

    public static String concat(String text, StringBuilder builder) {
        return builder.append(text).toString();
    }

    public static String finish(String text, StringBuilder builder) {
        return builder.append(text).toString();
    }
}
