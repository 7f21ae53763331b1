/*
 * Deserialization resolves to the shared MULTI_LINE_STYLE, so the style stays a singleton.
 */
package app.tostring;

public final class MultiLineToStringStyle extends ToStringStyle {

    private static final long serialVersionUID = 1L;

    private Object readResolve() {
        return MULTI_LINE_STYLE;
    }
}
