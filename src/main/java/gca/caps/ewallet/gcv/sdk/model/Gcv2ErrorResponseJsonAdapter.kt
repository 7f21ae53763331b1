/*
 * Converts Gcv2ErrorResponse to and from a JSON object with the keys timestamp, path, code and
 * message. fromJson reads keys in any order, skips unknown ones, and records in an int bitmask
 * which of the two optional fields it saw. When both were seen it calls the primary constructor;
 * otherwise it calls a reflected constructor that also takes the mask. toJson always writes the
 * four keys in a fixed order.
 */
package gca.caps.ewallet.gcv.sdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Gcv2ErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Gcv2ErrorResponse>() {
  /**
   * The indexes 0 to 3 that selectName returns follow this order, so any reordering here must be
   * matched by the cases in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("timestamp", "path", "code", "message")

  /**
   * fromJson uses this adapter for both timestamp and path and throws on a JSON null for either
   * one.
   */
  private val timestampAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "timestamp")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "code")

  override fun toString(): String = "GeneratedJsonAdapter(Gcv2ErrorResponse)"

  override fun fromJson(reader: JsonReader): Gcv2ErrorResponse {
    reader.beginObject()

    var timestamp: String? = null
    var path: String? = null
    var code: String? = null
    var message: String? = null
    // All bits start set, and reading code clears bit 2 (value 4) while reading message clears bit
    // 3 (value 8). If only code is read, the mask is -1 and ~4 = -5, so the reflected constructor
    // runs.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          timestamp = timestampAdapter.fromJson(reader)
          if (timestamp == null) {
            throw Util.unexpectedNull("timestamp", "timestamp", reader)
          }
        }

        1 -> {
          val value = timestampAdapter.fromJson(reader)
          path = value
          if (value == null) {
            throw Util.unexpectedNull("path", "path", reader)
          }
        }

        2 -> {
          // A JSON null is accepted here and still clears the bit, so an explicit null counts as
          // present.
          code = nullableStringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }

        3 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
      }
    }
    reader.endObject()
    // -13 means both optional fields (code and message) were read; otherwise the
    // synthetic default constructor fills in the missing ones.
    if (mask == -13) {
      return Gcv2ErrorResponse(timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
          path = path ?: throw Util.missingProperty("path", "path", reader),
          code = code,
          message = message)
    } else {
      // The constructor is looked up on the first fallback call and then reused from
      // constructorRef; its Int and marker parameters receive the mask and null.
      @Suppress("UNCHECKED_CAST")
      val constructorRef = this.constructorRef ?: Gcv2ErrorResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java,
          String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return constructorRef.newInstance(timestamp ?: throw
          Util.missingProperty("timestamp", "timestamp", reader),
          path ?: throw Util.missingProperty("path", "path", reader),
          code,
          message,

          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Gcv2ErrorResponse?) {
    value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value_.timestamp)
    writer.name("path")
    timestampAdapter.toJson(writer, value_.path)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<Gcv2ErrorResponse>? = null
}
