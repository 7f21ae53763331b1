/*
 * UiState holding one name; equals, hashCode and toString replace the data-class versions with
 * native implementations.
 */
package app.alerts

import protect.runtime.ClassInitializer

data class AlertNameKey(@JvmField val name: String) : UiState() {
    override external fun equals(other: Any?): Boolean

    override external fun hashCode(): Int

    override external fun toString(): String

    companion object {
        init {
            ClassInitializer.onInitialize(AlertNameKey::class.java)
        }
    }
}
