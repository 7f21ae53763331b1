/*
 * An AbstractValue subtype with an empty body, adding no state or behaviour.
 */
package app.payment3;

public class EmptyValue extends AbstractValue {
}
