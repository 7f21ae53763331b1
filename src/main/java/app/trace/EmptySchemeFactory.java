/*
 * Supplies a fresh EmptyScheme on every getScheme call.
 */
package app.trace;

public final class EmptySchemeFactory implements SchemeProvider {

  @Override
  public EmptyScheme getScheme() {
    return new EmptyScheme();
  }

}
