/*
 * Supplies a new ListStandardScheme on every getScheme call.
 */
package app.trace;

public final class ListStandardSchemeFactory implements SchemeProvider {

  @Override
  public ListStandardScheme getScheme() {
    return new ListStandardScheme();
  }

}
