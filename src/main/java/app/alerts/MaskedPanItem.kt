/*
 * An Effect that carries a single string, maskedPan.
 */
package app.alerts

class MaskedPanItem(val maskedPan: String) : Effect()
