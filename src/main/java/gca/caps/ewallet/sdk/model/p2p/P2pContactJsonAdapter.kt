/*
 * Converts P2pContact to and from JSON, handing each field to an adapter taken from the given
 * Moshi. fromJson matches names through an options table and records in a bitmask whether the
 * defaulted field appeared. It then calls either the plain constructor or Kotlin's synthetic
 * default-argument constructor, which is cached after its first lookup.
 */
package gca.caps.ewallet.sdk.model.p2p

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class P2pContactJsonAdapter(moshi: Moshi) : JsonAdapter<P2pContact>() {
  /**
   * selectName returns positions in this table, so the branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "contact",
      "formattedContact",
      "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "contact")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "formattedContact")

  private val p2pContactStatusAdapter: JsonAdapter<P2pContactStatus> =
      moshi.adapter<P2pContactStatus>(P2pContactStatus::class.java, emptySet(), "status")

  /**
   * Filled on first use; concurrent first calls only repeat the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<P2pContact>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("P2pContact").append(')')
    }

  override fun fromJson(reader: JsonReader): P2pContact {
    var contact: String? = null
    var formattedContact: String? = null
    var status: P2pContactStatus? = null
    // A set bit means that parameter takes its default; only bit 1, formattedContact, has one.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          contact = stringAdapter.fromJson(reader)
          // An explicit JSON null fails here, while an absent field fails later as a missing
          // property.
          if (contact == null) {
            throw Util.unexpectedNull("contact", "contact", reader)
          }
        }
        1 -> {
          formattedContact = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          status = p2pContactStatusAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 with bit 1 cleared, so formattedContact was present, even as null, and the
    // plain constructor suffices.
    if (mask0 == 0xfffffffd.toInt()) {
      return P2pContact(
          contact = contact ?: throw Util.missingProperty("contact", "contact", reader),
          formattedContact = formattedContact,
          status = status ?: throw Util.missingProperty("status", "status", reader)
      )
    }
    // Example: JSON without formattedContact leaves mask0 at -1, so this constructor applies the
    // default null; the trailing null fills the marker parameter.
    val localConstructor: Constructor<P2pContact> = this.constructorRef ?:
        P2pContact::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        P2pContactStatus::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    return localConstructor.newInstance(
        contact ?: throw Util.missingProperty("contact", "contact", reader),
        formattedContact,
        status ?: throw Util.missingProperty("status", "status", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: P2pContact?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contact")
    stringAdapter.toJson(writer, value.contact)
    writer.name("formattedContact")
    nullableStringAdapter.toJson(writer, value.formattedContact)
    writer.name("status")
    p2pContactStatusAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
