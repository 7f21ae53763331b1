/*
 * Supplies a new MessageStandardScheme on every getScheme call.
 */
package app.trace;

public final class MessageStandardSchemeFactory implements SchemeProvider {

  @Override
  public MessageStandardScheme getScheme() {
    return new MessageStandardScheme();
  }

}
