/*
 * Reads JSON booleans as Boolean, consuming a JSON null token and returning null so the reader
 * still moves past it.
 */
package app.trace;

import java.io.IOException;

public final class BooleanAdapter extends TypeAdapter2<Boolean> {
  @Override
  public Boolean read(JsonReader2 in) throws IOException {
    if (in.peek() == TokenType.NULL) {
      in.nextNull();
      return null;
    }
    return Boolean.valueOf(in.nextBoolean());
  }

  @Override
  public void write(JsonWriter2 out, Boolean value) throws IOException {
    out.writeString(value == null ? "null" : value.toString());
  }
}
