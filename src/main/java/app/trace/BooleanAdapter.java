/*
 * Converts between JSON booleans and Boolean objects for Gson, so that a JSON null reads as a null
 * Boolean and a null Boolean writes as JSON null.
 */
package app.trace;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class BooleanAdapter extends TypeAdapter<Boolean> {
  @Override
  public Boolean read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      // Consumes the null token so that the reader moves past it before null is returned.
      in.nextNull();
      return null;
    }
    return Boolean.valueOf(in.nextBoolean());
  }

  @Override
  public void write(JsonWriter out, Boolean value) throws IOException {
    if (value == null) {
      out.nullValue();
    } else {
      out.value(value.booleanValue());
    }
  }
}
