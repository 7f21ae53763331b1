/*
 * Converts LegalText to and from a JSON object with string fields "text" and "version". fromJson
 * collects fields into nullable locals, skips unknown names, and builds the object only after the
 * closing brace, so a null or absent field throws JsonDataException instead of yielding a partial
 * value.
 */
package gca.caps.ewallet.sdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LegalTextJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LegalText>() {
  /**
   * selectName returns a position in this list, so 0 means "text" and 1 means "version" in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "version")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("LegalText").append(')') }

  public override fun fromJson(reader: JsonReader): LegalText {
    var text: String? = null
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here, and a repeated name simply overwrites the
        // earlier value.
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        1 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field's absence is only known once the whole object is consumed, so the missing-field
    // checks happen here.
    return LegalText(
        text = text ?: throw Util.missingProperty("text", "text", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LegalText?) {
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
