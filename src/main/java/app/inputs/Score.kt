/*
 * Immutable score input item holding a nullable Int value, tagged InputType.SCORE.
 */
package app.inputs

import app.values.InputValue

data class Score(
    override val identifier: String,
    override val value: Int?,
    override val isValid: Boolean,
    override val attributeName: AttributeKey?,
    override val attributeValue: InputValue?
) : InputItem(InputType.SCORE)
