/*
 * An action naming a form key; two instances are equal exactly when their keys match, and the hash
 * is the key's hash.
 */
package actions2

public class SetFormValue(
    public val key: String
) : Action() {
    public override fun toString(): String {
        return "SetFormValue(key=$key)"
    }

    public override fun hashCode(): Int {
        return key.hashCode()
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetFormValue) return false
        if (key != other.key) return false
        return true
    }
}
