/*
 * Supplies a new MessageTupleScheme on every getScheme call.
 */
package app.trace;

public final class MessageTupleSchemeFactory implements SchemeProvider {

  @Override
  public MessageTupleScheme getScheme() {
    return new MessageTupleScheme();
  }

}
