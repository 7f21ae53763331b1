/*
 * Concrete AbstractValue subtype that declares no members of its own.
 */
package app.payment3;

public class BlankValue extends AbstractValue {
}
