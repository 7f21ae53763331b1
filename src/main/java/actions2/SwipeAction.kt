/*
 * Describes a swipe gesture by identifier, optional reporting metadata, a direction and an
 * attached behavior. Equality compares all four fields, and the hash folds them in that order with
 * multiplier 31.
 */
package actions2

import input.InputValue

public class SwipeAction(
    public override val identifier: String,
    public override val reportingMetadata: InputValue?,
    public val direction: CheckSyncStatusContinuation,
    public val behavior: PagerGestureBehavior
) : GestureAction() {
    public override fun toString(): String {
        return "Swipe(identifier=$identifier, reportingMetadata=$reportingMetadata, direction=$direction, behavior=$behavior)"
    }

    public override fun hashCode(): Int {
        // Null metadata adds 0 to the hash, matching the null-safe comparison in equals.
        return ((identifier.hashCode() * 31 +
                (reportingMetadata?.hashCode() ?: 0)) * 31 +
                direction.hashCode()) * 31 +
                behavior.hashCode()
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwipeAction) return false
        if (identifier != other.identifier) return false
        if (reportingMetadata != other.reportingMetadata) return false
        if (direction != other.direction) return false
        if (behavior != other.behavior) return false
        return true
    }
}
