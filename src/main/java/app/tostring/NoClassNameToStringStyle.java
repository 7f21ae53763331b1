/*
 * Deserialization resolves to the shared NO_CLASS_NAME_STYLE, so the style stays a singleton.
 */
package app.tostring;

public final class NoClassNameToStringStyle extends ToStringStyle {

    private static final long serialVersionUID = 1L;

    private Object readResolve() {
        return NO_CLASS_NAME_STYLE;
    }
}
