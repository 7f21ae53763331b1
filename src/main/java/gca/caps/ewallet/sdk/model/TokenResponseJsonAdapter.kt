/*
 * Maps a JSON object with snake_case keys onto TokenResponse and back. access_token, token_type
 * and expires_in must be present and non-null, while id_token and scope may be null or absent.
 * fromJson records in a bit mask which optional keys appeared. When both appeared it calls the
 * normal constructor; otherwise it reflectively calls the defaults-aware constructor, which is
 * looked up once and cached in constructorRef.
 */
package gca.caps.ewallet.sdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TokenResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TokenResponse>() {
  /**
   * selectName returns a position in this list, so the order must match when branches 0 to 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "id_token",
      "scope", "token_type", "expires_in")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  /**
   * The nullable adapter lets id_token and scope accept JSON null without throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "idToken")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "expiresIn")

  /**
   * Volatile so a constructor cached by one thread is visible to others; concurrent first calls
   * may each look it up, and either result works.
   */
  @Volatile
  private var constructorRef: Constructor<TokenResponse>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TokenResponse").append(')') }

  public override fun fromJson(reader: JsonReader): TokenResponse {
    var accessToken: String? = null
    var idToken: String? = null
    var scope: String? = null
    var tokenType: String? = null
    var expiresIn: Int? = null
    // One bit per defaulted parameter; a cleared bit means the value was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
                "access_token", reader)
        1 -> {
          idToken = nullableStringAdapter.fromJson(reader)
          // Worked mask: starting from -1, clearing bit 1 gives -3 and clearing bit 2 then gives
          // -7, the value tested after the loop; an explicit null still counts as read.
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          scope = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> tokenType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenType",
                "token_type", reader)
        // intAdapter rejects JSON null here, and through nextInt it also rejects non-integral
        // numbers and numbers outside the Int range.
        4 -> expiresIn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn",
                "expires_in", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both idToken and scope were read, so no defaults are needed.
    if (mask0 == -7) {
      return TokenResponse(
          accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token",
              reader),
          idToken = idToken,
          scope = scope,
          tokenType = tokenType ?: throw Util.missingProperty("tokenType", "token_type", reader),
          expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader)
      )
    }
    // Use the synthetic defaults constructor so absent values get their declared defaults.
    val localConstructor: Constructor<TokenResponse> = this.constructorRef
        ?: TokenResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
    // Arguments follow the looked-up signature: the five property values, then mask0 selecting
    // which parameters to default, then null for the marker.
    return localConstructor.newInstance(
        accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
        idToken,
        scope,
        tokenType ?: throw Util.missingProperty("tokenType", "token_type", reader),
        expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader),
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TokenResponse?) {
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("id_token")
    // A null idToken or scope is written through nullValue, so whether its key appears depends on
    // the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.idToken)
    writer.name("scope")
    nullableStringAdapter.toJson(writer, value_.scope)
    writer.name("token_type")
    stringAdapter.toJson(writer, value_.tokenType)
    writer.name("expires_in")
    intAdapter.toJson(writer, value_.expiresIn)
    writer.endObject()
  }
}
