/*
 * Describes a hold gesture as a value: an identifier, optional reporting metadata, and separate
 * behaviors for press and release. Equality and hashing use all four fields, so two holds built
 * from equal values match in sets and as map keys.
 */
package actions2

import input.InputValue

public class HoldAction(
    public override val identifier: String,
    public override val reportingMetadata: InputValue?,
    public val pressBehavior: PagerGestureBehavior,
    public val releaseBehavior: PagerGestureBehavior
) : GestureAction() {
    public override fun toString(): String {
        return "Hold(identifier=$identifier, reportingMetadata=$reportingMetadata, pressBehavior=$pressBehavior, releaseBehavior=$releaseBehavior)"
    }

    public override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31; null metadata adds 0, which
        // agrees with the null-safe comparison in equals.
        return ((identifier.hashCode() * 31 +
                (reportingMetadata?.hashCode() ?: 0)) * 31 +
                pressBehavior.hashCode()) * 31 +
                releaseBehavior.hashCode()
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HoldAction) return false
        if (identifier != other.identifier) return false
        if (reportingMetadata != other.reportingMetadata) return false
        if (pressBehavior != other.pressBehavior) return false
        if (releaseBehavior != other.releaseBehavior) return false
        return true
    }
}
