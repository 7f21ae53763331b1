/*
 * Converts a byte to its signed decimal text, so -1 gives "-1".
 */
package app.enrollment.login

val ByteToStringFunction: (Byte) -> String = { it.toString() }
