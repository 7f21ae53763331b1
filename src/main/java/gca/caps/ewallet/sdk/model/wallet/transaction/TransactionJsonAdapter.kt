/*
 * Reads and writes Transaction JSON with Moshi's streaming reader and writer, delegating each
 * property to one of six typed adapters that are built once from the Moshi instance. fromJson
 * collects each recognised key into a nullable local and throws on a null for a non-nullable
 * property. It also records in mask0 which properties that have defaults were present. After the
 * object closes, the mask decides between the plain constructor and a cached reflective call to
 * the synthetic defaults constructor. toJson writes all twelve properties in declaration order.
 */
package gca.caps.ewallet.sdk.model.wallet.transaction

import protect.runtime.StringTable
import k9.OffsetDateTime
import y4.JsonAdapter
import y4.JsonReader
import y4.JsonWriter
import y4.Moshi
import y4.Options
import z4.Util
import java.lang.reflect.Constructor

class TransactionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Transaction>() {

  /**
   * The position of each name here is the index that selectName returns, so this order must match
   * the when branches in fromJson. Those same indexes are the constructor parameter positions that
   * the mask bits refer to.
   */
  private val options: Options = Options.of(
      StringTable.get("33"),
      StringTable.get("34"),
      StringTable.get("35"),
      StringTable.get("36"),
      StringTable.get("37"),
      StringTable.get("38"),
      StringTable.get("39"),
      StringTable.get("40"),
      StringTable.get("41"),
      StringTable.get("42"),
      StringTable.get("31"),
      StringTable.get("32"))

  private val transactionTypeAdapter: JsonAdapter<TransactionType> =
      moshi.adapter(TransactionType::class.java, emptySet(), StringTable.get("33"))

  /**
   * One nullable adapter serves all five optional strings and maskedPAN; stringAdapter stays
   * separate because its results are null-checked for the required strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), StringTable.get("34"))

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), StringTable.get("35"))

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), StringTable.get("39"))

  private val transactionStatusAdapter: JsonAdapter<TransactionStatus> =
      moshi.adapter(TransactionStatus::class.java, emptySet(), StringTable.get("42"))

  private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), StringTable.get("32"))

  @Volatile
  private var constructorRef: Constructor<Transaction>? = null

  override fun fromJson(reader: JsonReader): Transaction? {
    var result: Transaction? = null
    // Each cleared bit marks a parameter with a default value that was present
    var mask0: Int = -1
    reader.beginObject()
    var _type: TransactionType? = null
    var _transactionRef: String? = null
    var _ordererName: String? = null
    var _beneficiaryName: String? = null
    var _beneficiaryEmail: String? = null
    var _beneficiaryPhone: String? = null
    var _amount: Int? = null
    var _currencyCode: String? = null
    var _reason: String? = null
    var _status: TransactionStatus? = null
    var _maskedPAN: String? = null
    var _date: OffsetDateTime? = null
    // Keys may arrive in any order; a repeated key overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Required properties reject an explicit JSON null immediately with Util.unexpectedNull,
          // while a missing key is reported only after the object ends.
          _type = transactionTypeAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull(StringTable.get("33"), StringTable.get("33"), reader)
        }
        1 -> {
          _transactionRef = nullableStringAdapter.fromJson(reader)
          // Bit 1 matches transactionRef's constructor position; the bit is cleared even when the
          // value is JSON null, so that null is passed rather than the default.
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          _ordererName = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull(StringTable.get("35"), StringTable.get("35"), reader)
        }
        3 -> {
          _beneficiaryName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          _beneficiaryEmail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          _beneficiaryPhone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          _amount = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull(StringTable.get("39"), StringTable.get("39"), reader)
        }
        7 -> {
          _currencyCode = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull(StringTable.get("40"), StringTable.get("40"), reader)
        }
        8 -> {
          _reason = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          _status = transactionStatusAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull(StringTable.get("42"), StringTable.get("42"), reader)
        }
        10 -> {
          // maskedPAN has no default in Transaction, so no mask bit is cleared, and a missing key
          // simply passes null.
          _maskedPAN = nullableStringAdapter.fromJson(reader)
        }
        11 -> {
          _date = offsetDateTimeAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull(StringTable.get("32"), StringTable.get("32"), reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffec5 is -1 with bits 1, 3, 4, 5 and 8 cleared (0x2+0x8+0x10+0x20+0x100 = 0x13A),
    // meaning every property with a default was present. For example, JSON whose only defaulted
    // key is transactionRef leaves 0xfffffffd and goes to the reflective branch.
    if (mask0 == 0xfffffec5.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      result = Transaction(
        type = _type ?: throw Util.missingProperty(StringTable.get("33"), StringTable.get("33"), reader),
        ordererName = _ordererName ?: throw Util.missingProperty(StringTable.get("35"), StringTable.get("35"), reader),
        amount = _amount ?: throw Util.missingProperty(StringTable.get("39"), StringTable.get("39"), reader),
        currencyCode = _currencyCode ?: throw Util.missingProperty(StringTable.get("40"), StringTable.get("40"), reader),
        status = _status ?: throw Util.missingProperty(StringTable.get("42"), StringTable.get("42"), reader),
        date = _date ?: throw Util.missingProperty(StringTable.get("32"), StringTable.get("32"), reader),
        transactionRef = _transactionRef,
        beneficiaryName = _beneficiaryName,
        beneficiaryEmail = _beneficiaryEmail,
        beneficiaryPhone = _beneficiaryPhone,
        reason = _reason,
        maskedPAN = _maskedPAN
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = constructorRef ?:
          Transaction::class.java.getDeclaredConstructor(
              TransactionType::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              String::class.java,
              String::class.java,
              TransactionStatus::class.java,
              String::class.java,
              OffsetDateTime::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { constructorRef = it }
      // Kotlin's synthetic constructor takes mask0 after the twelve values, followed by a null
      // marker argument. It applies the declared default for each parameter whose bit is still
      // set. The required values are checked for absence before the call.
      result = localConstructor.newInstance(
          _type ?: throw Util.missingProperty(StringTable.get("33"), StringTable.get("33"), reader),
          _transactionRef,
          _ordererName ?: throw Util.missingProperty(StringTable.get("35"), StringTable.get("35"), reader),
          _beneficiaryName,
          _beneficiaryEmail,
          _beneficiaryPhone,
          _amount ?: throw Util.missingProperty(StringTable.get("39"), StringTable.get("39"), reader),
          _currencyCode ?: throw Util.missingProperty(StringTable.get("40"), StringTable.get("40"), reader),
          _reason,
          _status ?: throw Util.missingProperty(StringTable.get("42"), StringTable.get("42"), reader),
          _maskedPAN,
          _date ?: throw Util.missingProperty(StringTable.get("32"), StringTable.get("32"), reader),
          mask0,
          null
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: Transaction?) {
    writer.beginObject()
    writer.name("type")
    // value!! throws NullPointerException for a null Transaction after the opening brace is
    // written; null optional fields are still passed to nullableStringAdapter rather than skipped.
    transactionTypeAdapter.toJson(writer, value!!.type)
    writer.name("transactionRef")
    nullableStringAdapter.toJson(writer, value.transactionRef)
    writer.name("ordererName")
    stringAdapter.toJson(writer, value.ordererName)
    writer.name("beneficiaryName")
    nullableStringAdapter.toJson(writer, value.beneficiaryName)
    writer.name("beneficiaryEmail")
    nullableStringAdapter.toJson(writer, value.beneficiaryEmail)
    writer.name("beneficiaryPhone")
    nullableStringAdapter.toJson(writer, value.beneficiaryPhone)
    writer.name("amount")
    intAdapter.toJson(writer, value.amount)
    writer.name("currencyCode")
    stringAdapter.toJson(writer, value.currencyCode)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value.reason)
    writer.name("status")
    transactionStatusAdapter.toJson(writer, value.status)
    writer.name("maskedPAN")
    nullableStringAdapter.toJson(writer, value.maskedPAN)
    writer.name("date")
    offsetDateTimeAdapter.toJson(writer, value.date)
    writer.endObject()
  }

  /**
   * 36 is only the builder's starting capacity; the 33-character result fits within it.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("Transaction").append(')')
  }
}
