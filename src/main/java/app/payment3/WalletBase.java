/*
 * Adds no members of its own to AbstractValue.
 */
package app.payment3;

public class WalletBase extends AbstractValue {
}
