/*
 * Deserialization resolves to the shared SHORT_PREFIX_STYLE, so the style stays a singleton.
 */
package app.tostring;

public final class ShortPrefixToStringStyle extends ToStringStyle {

    private static final long serialVersionUID = 1L;

    private Object readResolve() {
        return SHORT_PREFIX_STYLE;
    }
}
