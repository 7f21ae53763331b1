/*
 * An action that stores a value under a state key and refuses, at construction, a value whose
 * wrapped content is an array or a bulk channel payload.
 */
package actions2

import input.ArrayValue
import input.BulkChannelPayload
import input.InputValue
import input.ResponseException

public class SetState(
    public val value: InputValue?,
    public val key: String
) : Action() {
    /**
     * A rejected value throws ResponseException, so no instance is created; a null value or null
     * inner value passes because both checks are false on null.
     */
    init {
        when {
            value?.value is ArrayValue -> throw ResponseException("State value must be a String, Number, or Boolean!")
            value?.value is BulkChannelPayload -> throw ResponseException("State value must be a String, Number, or Boolean!")
        }
    }

    public override fun toString(): String {
        return "SetState(key=$key, value=$value)"
    }

    public override fun hashCode(): Int {
        // Same 31-multiplier scheme as the gesture actions, with null value contributing 0.
        return (key.hashCode() * 31) +
                (value?.hashCode() ?: 0)
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetState) return false
        if (key != other.key) return false
        if (value != other.value) return false
        return true
    }
}
