/*
 * Holds a label and a code with their list of department strings, and is Serializable.
 */
package fr.fensavo.macarte.data.model

import java.io.Serializable

data class CR(
    val label: String,
    val code: String,
    val departments: List<String>
) : Serializable
