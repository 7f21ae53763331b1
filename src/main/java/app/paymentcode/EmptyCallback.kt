/*
 * A shared no-op action for places that need a callback.
 */
package app.paymentcode

val EMPTY_CALLBACK2: () -> Unit = { }
