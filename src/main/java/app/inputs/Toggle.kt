/*
 * Immutable on/off input item holding a nullable Boolean value, tagged InputType.TOGGLE.
 */
package app.inputs

import app.values.InputValue

data class Toggle(
    override val identifier: String,
    override val value: Boolean?,
    override val isValid: Boolean,
    override val attributeName: AttributeKey?,
    override val attributeValue: InputValue?
) : InputItem(InputType.TOGGLE)
