/*
 * An immutable holder of one boolean flag, set at construction. It overrides no equals, so two
 * instances compare by identity.
 */
package app.navigation.model;

public final class RequiredFlag {

    public final boolean required;

    public RequiredFlag(boolean required) {
        this.required = required;
    }

}
