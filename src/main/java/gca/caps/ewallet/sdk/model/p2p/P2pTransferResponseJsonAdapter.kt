/*
 * Reads and writes a transfer response in which status is required and transactionReference may be
 * absent. fromJson records in a bit mask which defaulted parameters it saw. If all of them were
 * present, it calls the primary constructor. Otherwise it calls Kotlin's defaults constructor
 * through reflection and caches that lookup in constructorRef for later calls.
 */
package gca.caps.ewallet.sdk.model.p2p

import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor

internal class P2pTransferResponseJsonAdapter(moshi: Moshi) : JsonAdapter<P2pTransferResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("status", "transactionReference")

    private val p2pTransferStatusAdapter: JsonAdapter<P2pTransferStatus> =
        moshi.adapter(P2pTransferStatus::class.java, emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "transactionReference")

    /**
     * Volatile so that a constructor stored by one thread is visible to others; if two threads
     * race, each looks up an equivalent constructor, so either stored result works.
     */
    @Volatile
    private var constructorRef: Constructor<P2pTransferResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(P2pTransferResponse)"

    override fun fromJson(reader: JsonReader): P2pTransferResponse {
        reader.beginObject()
        // All bits start set, meaning every defaulted parameter still needs its default; bit 1
        // (value 2) stands for transactionReference, the parameter at index 1.
        var localConstructorMask = -1
        var status: P2pTransferStatus? = null
        var transactionReference: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip both the name and its value.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null status fails at once, while an absent status fails later in either
                // construction path.
                0 -> status = p2pTransferStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                    reader)
                1 -> {
                    // An explicit JSON null is accepted here and still counts as present, so it
                    // clears the bit just as a string does.
                    transactionReference = nullableStringAdapter.fromJson(reader)
                    localConstructorMask = localConstructorMask and 2.inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted parameter was read, so the primary constructor can be used directly.
        if (localConstructorMask == -3) {
            return P2pTransferResponse(status = status ?: throw Util.missingProperty("status", "status", reader),
                transactionReference = transactionReference)
        }
        // When the key was absent the mask stays -1, and passing that mask with a null marker
        // makes the constructor fill transactionReference with its declared default.
        val localConstructor: Constructor<P2pTransferResponse> = this.constructorRef ?: P2pTransferResponse::class.java.getDeclaredConstructor(P2pTransferStatus::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(status ?: throw Util.missingProperty("status", "status", reader), transactionReference, localConstructorMask, null)
    }

    override fun toJson(writer: JsonWriter, value_: P2pTransferResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        p2pTransferStatusAdapter.toJson(writer, value_.status)
        writer.name("transactionReference")
        nullableStringAdapter.toJson(writer, value_.transactionReference)
        writer.endObject()
    }

}
