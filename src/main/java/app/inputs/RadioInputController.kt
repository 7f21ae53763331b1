/*
 * Immutable single-choice input item whose current value is an InputValue, tagged with
 * InputType.SINGLE_CHOICE.
 */
package app.inputs

import app.values.InputValue

data class RadioInputController(
    override val identifier: String,
    override val value: InputValue?,
    override val isValid: Boolean,
    override val attributeName: AttributeKey?,
    override val attributeValue: InputValue?
) : InputItem(InputType.SINGLE_CHOICE)
