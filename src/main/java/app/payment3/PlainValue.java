/*
 * Names a further AbstractValue subtype; everything it does is inherited.
 */
package app.payment3;

public class PlainValue extends AbstractValue {
}
