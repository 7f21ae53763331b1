package gca.caps.ewallet.sdk.model.p2p

import i0.b.a.a.a_2
import i0.k.a.a0
import i0.k.a.c0.c
import i0.k.a.l
import i0.k.a.q
import i0.k.a.v
import java.lang.reflect.Constructor

class P2pHistoryResponseJsonAdapter(moshi: a0) : l<P2pHistoryResponse>() {

  /**
   * Case numbers in fromJson are positions in this list, so reordering these names means
   * renumbering the cases and the mask bits.
   */
  private val options: q.a_2 = q.a_2.a(
      "beneficiaryIdentity", "beneficiaryMail", "amount", "currency", "requestDate", "reason",
      "status", "accountId", "beneficiaryMobile"
  )

  private val stringAdapter: l<String> =
    a_2.a0(moshi, String::class.java, "beneficiaryIdentity",
        "moshi.adapter(String::cl\u2026   \"beneficiaryIdentity\")")

  private val nullableStringAdapter: l<String?> =
    a_2.a0(moshi, String::class.java, "beneficiaryMail",
        "moshi.adapter(String::cl\u2026Set(), \"beneficiaryMail\")")

  private val p2pTransferStatusAdapter: l<P2pTransferStatus> =
    a_2.a0(moshi, P2pTransferStatus::class.java, "status",
        "moshi.adapter(P2pTransfe\u2026va, emptySet(), \"status\")")

  /**
   * Filled on first use. Two threads racing here may both look the constructor up, and either
   * result works because both describe the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<P2pHistoryResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(P2pHistoryResponse)"

  override fun fromJson(reader: q): P2pHistoryResponse {
    reader.A()
    var beneficiaryIdentity: String? = null
    var beneficiaryMail: String? = null
    var amount: String? = null
    var currency: String? = null
    var requestDate: String? = null
    var reason: String? = null
    var status: P2pTransferStatus? = null
    var accountId: String? = null
    var beneficiaryMobile: String? = null
    // Each set bit marks a constructor parameter that should take its default, with bit n standing
    // for parameter n. For example, clearing bit 1 marks beneficiaryMail as supplied.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.p0(options)) {
        -1 -> {
          reader.D0()
          reader.I0()
        }

        0 -> {
          beneficiaryIdentity = stringAdapter.fromJson(reader)
          // A required field that is present but null fails here. One that is missing entirely
          // fails only after the loop.
          if (beneficiaryIdentity == null) throw c.k("beneficiaryIdentity", "beneficiaryIdentity", reader)
        }

        1 -> {
          beneficiaryMail = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null replaces the
          // default instead of keeping it.
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          amount = stringAdapter.fromJson(reader)
          if (amount == null) throw c.k("amount", "amount", reader)
        }

        3 -> {
          currency = stringAdapter.fromJson(reader)
          if (currency == null) throw c.k("currency", "currency", reader)
        }

        4 -> {
          requestDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }

        5 -> reason = stringAdapter.fromJson(reader) ?: throw c.k("reason", "reason", reader)

        6 -> {
          status = p2pTransferStatusAdapter.fromJson(reader)
          if (status == null) throw c.k("status", "status", reader)
        }

        7 -> {
          accountId = stringAdapter.fromJson(reader)
          if (accountId == null) throw c.k("accountId", "accountId", reader)
        }

        8 -> {
          beneficiaryMobile = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
      }
    }
    reader.C()
    // All optional properties were present, so no defaults are needed
    if (mask0 == 0xfffffeed.toInt()) {
      if (beneficiaryIdentity == null) throw c.e("beneficiaryIdentity", "beneficiaryIdentity", reader)
      if (amount == null) throw c.e("amount", "amount", reader)
      if (currency == null) throw c.e("currency", "currency", reader)
      if (reason == null) throw c.e("reason", "reason", reader)
      if (status == null) throw c.e("status", "status", reader)
      if (accountId == null) throw c.e("accountId", "accountId", reader)

      // The null checks above guarantee these casts succeed.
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
      // This constructor takes the nine values, then the mask, then one trailing argument that is
      // passed as null.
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
          c.c_3
      ).also {
        this.constructorRef = it
      }
      // Missing optionals are passed as null here, but their mask bits are still set, so their
      // declared defaults apply instead.
      return localConstructor.newInstance(
          beneficiaryIdentity
              ?: throw c.e(
                  "beneficiaryIdentity",
                  "beneficiaryIdentity",
                  reader
              ),
          beneficiaryMail,
          amount ?: throw c.e("amount", "amount", reader),
          currency ?: throw c.e("currency", "currency", reader),
          requestDate,
          reason ?: throw c.e("reason", "reason", reader),
          status ?: throw c.e("status", "status", reader),
          accountId ?: throw c.e("accountId", "accountId", reader),
          beneficiaryMobile,
          mask0,
          null
      )
    }
  }

  override fun toJson(
    writer: v,
    value_: P2pHistoryResponse?
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.A()
    writer.F("beneficiaryIdentity")
    stringAdapter.toJson(writer, value_.beneficiaryIdentity)
    writer.F("beneficiaryMail")
    nullableStringAdapter.toJson(writer, value_.beneficiaryMail)
    writer.F("amount")
    stringAdapter.toJson(writer, value_.amount)
    writer.F("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.F("requestDate")
    nullableStringAdapter.toJson(writer, value_.requestDate)
    writer.F("reason")
    stringAdapter.toJson(writer, value_.reason)
    writer.F("status")
    p2pTransferStatusAdapter.toJson(writer, value_.status)
    writer.F("accountId")
    stringAdapter.toJson(writer, value_.accountId)
    writer.F("beneficiaryMobile")
    nullableStringAdapter.toJson(writer, value_.beneficiaryMobile)
    writer.D()
  }
}
