/*
 * Carries an optional idelex value as an ErrorInfo failure variant.
 */
package app.card.repository

internal data class NoCredential(val idelex: String?) : ErrorInfo()
