/*
 * Deserialization resolves to the shared DEFAULT_STYLE instance, so the style stays a singleton.
 */
package app.tostring;

public final class DefaultToStringStyle extends ToStringStyle {

    private static final long serialVersionUID = 1L;

    private Object readResolve() {
        return ToStringStyle.DEFAULT_STYLE;
    }
}
