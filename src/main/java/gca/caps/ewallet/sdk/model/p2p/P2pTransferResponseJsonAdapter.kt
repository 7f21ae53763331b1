package gca.caps.ewallet.sdk.model.p2p

import i0.b.a.a.a_2
import i0.k.a.a0
import i0.k.a.c0.c
import i0.k.a.l
import i0.k.a.q
import i0.k.a.v
import java.lang.reflect.Constructor

internal class P2pTransferResponseJsonAdapter(moshi: a0) : l<P2pTransferResponse>() {

    private val options: q.a_2 = q.a_2.a("status", "transactionReference")

    private val p2pTransferStatusAdapter: l<P2pTransferStatus> =
        a_2.a0(moshi, P2pTransferStatus::class.java, "status",
            "moshi.adapter(P2pTransfe\u2026va, emptySet(), \"status\")")

    private val nullableStringAdapter: l<String?> = a_2.a0(moshi, String::class.java, "transactionReference",
        "moshi.adapter(String::cl\u2026, \"transactionReference\")")

    @Volatile
    private var constructorRef: Constructor<P2pTransferResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(P2pTransferResponse)"

    override fun fromJson(reader: q): P2pTransferResponse {
        reader.A()
        // The mask starts with every bit set. Bit 1 (value 2) stands for transactionReference and
        // is cleared once that name is read, so a full read leaves -1 and 2.inv(), which is -3.
        var localConstructorMask = -1
        var status: P2pTransferStatus? = null
        var transactionReference: String? = null
        while (reader.hasNext()) {
            when (reader.p0(options)) {
                -1 -> {
                    // Unknown name: skip both the name and its value.
                    reader.D0()
                    reader.I0()
                }
                // A JSON null status throws here, and a missing status throws later in whichever
                // constructor path runs.
                0 -> status = p2pTransferStatusAdapter.fromJson(reader) ?: throw c.k("status", "status",
                    reader)
                1 -> {
                    transactionReference = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, because the name was present.
                    localConstructorMask = localConstructorMask and 2.inv()
                }
            }
        }
        reader.C()
        // Every defaulted parameter was read, so the primary constructor can be used directly.
        if (localConstructorMask == -3) {
            return P2pTransferResponse(status = status ?: throw c.e("status", "status", reader),
                transactionReference = transactionReference)
        }
        // This is reached only when transactionReference was absent, so the mask is still -1 and
        // the constructor with the extra Int mask parameter applies the declared default.
        // Concurrent first calls may each look up the constructor, and any of the equal results
        // may be kept.
        val localConstructor: Constructor<P2pTransferResponse> = this.constructorRef ?: P2pTransferResponse::class.java.getDeclaredConstructor(P2pTransferStatus::class.java, String::class.java, Int::class.javaPrimitiveType, c.c_3).also { this.constructorRef = it }
        return localConstructor.newInstance(status ?: throw c.e("status", "status", reader), transactionReference, localConstructorMask, null)
    }

    override fun toJson(writer: v, value_: P2pTransferResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.A()
        writer.F("status")
        p2pTransferStatusAdapter.toJson(writer, value_.status)
        writer.F("transactionReference")
        nullableStringAdapter.toJson(writer, value_.transactionReference)
        writer.D()
    }

}
