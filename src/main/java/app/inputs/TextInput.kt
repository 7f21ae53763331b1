/*
 * Immutable text input item with a nullable String value; attribute name and value default to
 * null.
 */
package app.inputs

import app.values.InputValue

data class TextInput(
    override val identifier: String,
    override val value: String?,
    override val isValid: Boolean,
    override val attributeName: AttributeKey? = null,
    override val attributeValue: InputValue? = null
) : InputItem(InputType.TEXT)
