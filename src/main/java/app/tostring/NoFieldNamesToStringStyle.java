/*
 * Deserialization resolves to the shared NO_FIELD_NAMES_STYLE, so the style stays a singleton.
 */
package app.tostring;

public final class NoFieldNamesToStringStyle extends ToStringStyle {

    private static final long serialVersionUID = 1L;

    private Object readResolve() {
        return NO_FIELD_NAMES_STYLE;
    }

}
