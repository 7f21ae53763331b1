/*
 * Converts P2pHistoryResponse to and from JSON objects with Moshi. fromJson reads keys in any
 * order into local variables. It rejects explicit nulls for the six required fields and records in
 * a bit mask which of the three optional strings appeared. Once the object closes, it checks the
 * required fields and builds the result. It uses the plain constructor when every optional key was
 * seen, or a cached reflective constructor that lets absent ones take their defaults. toJson
 * writes the properties back in a fixed order.
 */
package gca.caps.ewallet.sdk.model.p2p

import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor

class P2pHistoryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<P2pHistoryResponse>() {

  /**
   * selectName returns each name's index in this list, so the when branches in fromJson depend on
   * this order, and reordering these names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "beneficiaryIdentity", "beneficiaryMail", "amount", "currency", "requestDate", "reason",
      "status", "accountId", "beneficiaryMobile"
  )

  /**
   * One adapter serves every required string field, and reading a null with it is treated as an
   * error by the callers below.
   */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "beneficiaryIdentity")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "beneficiaryMail")

  private val p2pTransferStatusAdapter: JsonAdapter<P2pTransferStatus> =
    moshi.adapter(P2pTransferStatus::class.java, emptySet(), "status")

  /**
   * Looked up on the first call that needs the default-filling path and then reused; Volatile lets
   * a constructor stored by one thread be seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<P2pHistoryResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(P2pHistoryResponse)"

  override fun fromJson(reader: JsonReader): P2pHistoryResponse {
    reader.beginObject()
    var beneficiaryIdentity: String? = null
    var beneficiaryMail: String? = null
    var amount: String? = null
    var currency: String? = null
    var requestDate: String? = null
    var reason: String? = null
    var status: P2pTransferStatus? = null
    var accountId: String? = null
    var beneficiaryMobile: String? = null
    // Starts with all bits set; bits 1, 4 and 8 match the constructor positions of
    // beneficiaryMail, requestDate and beneficiaryMobile, and each is cleared when its key is
    // read, even if the value read is null.
    var mask0 = -1
    // If a key repeats, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not in options are skipped together with their values rather than rejected.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          beneficiaryIdentity = stringAdapter.fromJson(reader)
          // An explicit JSON null for a required field fails here, while a key that never appears
          // fails later as a missing property.
          if (beneficiaryIdentity == null) throw Util.unexpectedNull("beneficiaryIdentity", "beneficiaryIdentity", reader)
        }

        1 -> {
          beneficiaryMail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          amount = stringAdapter.fromJson(reader)
          if (amount == null) throw Util.unexpectedNull("amount", "amount", reader)
        }

        3 -> {
          currency = stringAdapter.fromJson(reader)
          if (currency == null) throw Util.unexpectedNull("currency", "currency", reader)
        }

        4 -> {
          requestDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }

        5 -> reason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason", "reason", reader)

        6 -> {
          status = p2pTransferStatusAdapter.fromJson(reader)
          if (status == null) throw Util.unexpectedNull("status", "status", reader)
        }

        7 -> {
          accountId = stringAdapter.fromJson(reader)
          if (accountId == null) throw Util.unexpectedNull("accountId", "accountId", reader)
        }

        8 -> {
          beneficiaryMobile = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
      }
    }
    reader.endObject()
    // All optional properties were present, so no defaults are needed
    if (mask0 == 0xfffffeed.toInt()) {
      // Required keys that never appeared are reported after the whole object is consumed, naming
      // the first missing one in this order.
      if (beneficiaryIdentity == null) throw Util.missingProperty("beneficiaryIdentity", "beneficiaryIdentity", reader)
      if (amount == null) throw Util.missingProperty("amount", "amount", reader)
      if (currency == null) throw Util.missingProperty("currency", "currency", reader)
      if (reason == null) throw Util.missingProperty("reason", "reason", reader)
      if (status == null) throw Util.missingProperty("status", "status", reader)
      if (accountId == null) throw Util.missingProperty("accountId", "accountId", reader)

      return P2pHistoryResponse(
          beneficiaryIdentity as String,
          beneficiaryMail,
          amount as String,
          currency as String,
          requestDate,
          reason as String,
          status as P2pTransferStatus,
          accountId as String,
          beneficiaryMobile
      )
    } else {
      // Example: if only beneficiaryMail was read, mask0 is 0xfffffffd, so bits 4 and 8 stay set
      // and requestDate and beneficiaryMobile are left to their defaults by this constructor,
      // whose last two parameters are the mask and a marker passed as null.
      val localConstructor: Constructor<P2pHistoryResponse> = this.constructorRef ?: P2pHistoryResponse::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          P2pTransferStatus::class.java,
          String::class.java,
          String::class.java,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          beneficiaryIdentity
              ?: throw Util.missingProperty(
                  "beneficiaryIdentity",
                  "beneficiaryIdentity",
                  reader
              ),
          beneficiaryMail,
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          currency ?: throw Util.missingProperty("currency", "currency", reader),
          requestDate,
          reason ?: throw Util.missingProperty("reason", "reason", reader),
          status ?: throw Util.missingProperty("status", "status", reader),
          accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
          beneficiaryMobile,
          mask0,
          null
      )
    }
  }

  override fun toJson(
    writer: JsonWriter,
    value_: P2pHistoryResponse?
  ) {
    // A null value is refused here, so callers that need null output must wrap this adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Properties are emitted in this fixed order regardless of the key order fromJson accepted,
    // with the three optional strings going through the nullable adapter.
    writer.beginObject()
    writer.name("beneficiaryIdentity")
    stringAdapter.toJson(writer, value_.beneficiaryIdentity)
    writer.name("beneficiaryMail")
    nullableStringAdapter.toJson(writer, value_.beneficiaryMail)
    writer.name("amount")
    stringAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("requestDate")
    nullableStringAdapter.toJson(writer, value_.requestDate)
    writer.name("reason")
    stringAdapter.toJson(writer, value_.reason)
    writer.name("status")
    p2pTransferStatusAdapter.toJson(writer, value_.status)
    writer.name("accountId")
    stringAdapter.toJson(writer, value_.accountId)
    writer.name("beneficiaryMobile")
    nullableStringAdapter.toJson(writer, value_.beneficiaryMobile)
    writer.endObject()
  }
}
