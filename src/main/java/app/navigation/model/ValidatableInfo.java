/*
 * An immutable value type around one required flag, whose equality, hash code and text are all
 * derived from that flag alone.
 */
package app.navigation.model;

public final class ValidatableInfo {

    public final boolean required;

    public ValidatableInfo(boolean required) {
        this.required = required;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference is equal at once. Otherwise only another ValidatableInfo with the
        // same flag is equal, and null or any other type gives false.
        if (this != other) {
            if (other instanceof ValidatableInfo) {
                if (required != ((ValidatableInfo) other).required) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Maps true to 1 and false to 0, so equal objects always share a hash code, as the equals
        // contract requires.
        return required ? 1 : 0;
    }

    @Override
    public final String toString() {
        return "ValidatableInfo(isRequired=" + required + ')';
    }
}
