package gca.caps.ewallet.sdk.model.p2p

import gca.caps.ewallet.sdk.model.wallet.transaction.TransactionStatus
import i0.b.a.a.a_2
import i0.k.a.a0
import i0.k.a.c0.c
import i0.k.a.l
import i0.k.a.q
import i0.k.a.v
import java.lang.reflect.Constructor

internal class P2pTransferStatusResponseJsonAdapter(moshi: a0) : l<P2pTransferStatusResponse>() {

    private val options: q.a_2 = q.a_2.a("status", "isIP")

    private val transactionStatusAdapter: l<TransactionStatus> =
        a_2.a0(moshi, TransactionStatus::class.java, "status",
            "moshi.adapter(Transactio\u2026va, emptySet(), \"status\")")

    private val nullableBooleanAdapter: l<Boolean?> = a_2.a0(moshi, Boolean::class.javaObjectType, "isIP",
        "moshi.adapter(Boolean::c\u2026Type, emptySet(), \"isIP\")")

    @Volatile
    private var constructorRef: Constructor<P2pTransferStatusResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(P2pTransferStatusResponse)"

    override fun fromJson(reader: q): P2pTransferStatusResponse {
        reader.A()
        // Bit 1 (value 2) stands for isIP. It is cleared once isIP is read, even as JSON null, so
        // a full read gives -1 and 2.inv(), which is -3.
        var localConstructorMask = -1
        var status: TransactionStatus? = null
        var isIP: Boolean? = null
        while (reader.hasNext()) {
            when (reader.p0(options)) {
                -1 -> {
                    // Unknown name: skip both the name and its value.
                    reader.D0()
                    reader.I0()
                }
                // A JSON null status fails here, and a missing status fails afterwards in either
                // constructor path.
                0 -> status = transactionStatusAdapter.fromJson(reader) ?:
                        throw c.k("status", "status",
                    reader)
                1 -> {
                    isIP = nullableBooleanAdapter.fromJson(reader)
                    localConstructorMask = localConstructorMask and 2.inv()
                }
            }
        }
        reader.C()
        // Every defaulted parameter was read, so the primary constructor can be used directly.
        if (localConstructorMask == -3) {
            return P2pTransferStatusResponse(status = status ?: throw c.e("status", "status", reader),
                isIP = isIP)
        }
        // This path is taken only when isIP was absent. The mask stays -1, so the extra Int
        // parameter makes the constructor use isIP's declared default. The volatile cache means a
        // race only repeats the lookup.
        val localConstructor: Constructor<P2pTransferStatusResponse> = this.constructorRef ?: P2pTransferStatusResponse::class.java.getDeclaredConstructor(TransactionStatus::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, c.c_3).also { this.constructorRef = it }
        return localConstructor.newInstance(status ?: throw c.e("status", "status", reader), isIP, localConstructorMask, null)
    }

    override fun toJson(writer: v, value_: P2pTransferStatusResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.A()
        writer.F("status")
        transactionStatusAdapter.toJson(writer, value_.status)
        writer.F("isIP")
        nullableBooleanAdapter.toJson(writer, value_.isIP)
        writer.D()
    }

}
