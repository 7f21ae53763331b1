/*
 * Supplies a new ListTupleScheme on every getScheme call.
 */
package app.trace;

public final class ListTupleSchemeFactory implements SchemeProvider {

  @Override
  public ListTupleScheme getScheme() {
    return new ListTupleScheme();
  }

}
