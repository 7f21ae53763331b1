/*
 * Reads and writes a status response made of a required TransactionStatus and an optional isIP
 * flag. fromJson reads the keys in any order and notes in a mask whether isIP appeared. It then
 * chooses between the primary constructor and a reflective call to Kotlin's defaults constructor,
 * which is cached in constructorRef after the first lookup. toJson always names both keys, leaving
 * null handling for isIP to the delegate and writer.
 */
package gca.caps.ewallet.sdk.model.p2p

import app.payment.TransactionStatus
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor

internal class P2pTransferStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<P2pTransferStatusResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("status", "isIP")

    private val transactionStatusAdapter: JsonAdapter<TransactionStatus> =
        moshi.adapter(TransactionStatus::class.java, emptySet(), "status")

    /**
     * The boxed Boolean type lets this delegate return null, which the field stores without error.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isIP")

    /**
     * Holds the looked-up defaults constructor; it stays null until an input first omits isIP.
     */
    @Volatile
    private var constructorRef: Constructor<P2pTransferStatusResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(P2pTransferStatusResponse)"

    override fun fromJson(reader: JsonReader): P2pTransferStatusResponse {
        reader.beginObject()
        // Each set bit marks a parameter to default; only bit 1, for isIP, is ever cleared.
        var localConstructorMask = -1
        var status: TransactionStatus? = null
        var isIP: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip both the name and its value.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null status throws unexpectedNull, and a missing status throws
                // missingProperty in whichever construction path runs below.
                0 -> status = transactionStatusAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("status", "status",
                    reader)
                1 -> {
                    isIP = nullableBooleanAdapter.fromJson(reader)
                    // Clearing bit 1 turns -1 into -3, marking isIP as supplied even when its
                    // value was null.
                    localConstructorMask = localConstructorMask and 2.inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted parameter was read, so the primary constructor can be used directly.
        if (localConstructorMask == -3) {
            return P2pTransferStatusResponse(status = status ?: throw Util.missingProperty("status", "status", reader),
                isIP = isIP)
        }
        // This signature matches the defaults constructor Kotlin emits for a class with optional
        // parameters: the declared parameters, an int mask and a marker argument.
        val localConstructor: Constructor<P2pTransferStatusResponse> = this.constructorRef ?: P2pTransferStatusResponse::class.java.getDeclaredConstructor(TransactionStatus::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(status ?: throw Util.missingProperty("status", "status", reader), isIP, localConstructorMask, null)
    }

    override fun toJson(writer: JsonWriter, value_: P2pTransferStatusResponse?) {
        if (value_ == null) {
            // Refuses null input; wrapping with nullSafe() is needed to write nullable values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        transactionStatusAdapter.toJson(writer, value_.status)
        writer.name("isIP")
        nullableBooleanAdapter.toJson(writer, value_.isIP)
        writer.endObject()
    }

}
