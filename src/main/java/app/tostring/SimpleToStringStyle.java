/*
 * Deserialization resolves to the shared SIMPLE_STYLE, so the style stays a singleton.
 */
package app.tostring;

public final class SimpleToStringStyle extends ToStringStyle {

    private static final long serialVersionUID = 1L;

    private Object readResolve() {
        return SIMPLE_STYLE;
    }
}
