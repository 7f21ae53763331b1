/*
 * Holds an optional list of behaviors and an optional map of actions, with equality and hashing
 * based on both fields.
 */
package actions2

public class PagerGestureBehavior(
    behaviors: List<*>?,
    actions: HashMap<*, *>?
) {
    public val behaviors: List<*>? = behaviors
    /**
     * Typed as a read-only Map although the constructor takes a HashMap; the same instance is
     * stored.
     */
    public val actions: Map<*, *>? = actions

    public override fun toString(): String {
        return "PagerGestureBehavior(actions=$actions, behaviors=$behaviors)"
    }

    public override fun hashCode(): Int {
        // A null field hashes as 0; equals compares the list and map by content.
        return ((actions?.hashCode() ?: 0) * 31) +
                (behaviors?.hashCode() ?: 0)
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PagerGestureBehavior) return false
        if (actions != other.actions) return false
        if (behaviors != other.behaviors) return false
        return true
    }
}
