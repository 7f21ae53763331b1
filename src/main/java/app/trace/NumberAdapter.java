/*
 * Reads JSON numbers, consuming a null token and returning null, and reports text that cannot be
 * parsed as a number as an InvalidJsonException rather than a NumberFormatException.
 */
package app.trace;

import java.io.IOException;

public final class NumberAdapter extends TypeAdapter2<Number> {
  @Override
  public Number read(JsonReader2 in) throws IOException {
    if (in.peek() == TokenType.NULL) {
      in.nextNull();
      return null;
    }

    try {
      return in.nextNumber();
    } catch (NumberFormatException e) {
      throw new InvalidJsonException(e);
    }
  }

  @Override
  public void write(JsonWriter2 out, Number value) throws IOException {
    out.writeNumber(value);
  }
}
