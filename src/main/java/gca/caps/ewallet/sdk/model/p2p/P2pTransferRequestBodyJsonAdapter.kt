package gca.caps.ewallet.sdk.model.p2p

import i0.b.a.a.a_2
import i0.k.a.a0
import i0.k.a.c0.c
import i0.k.a.l
import i0.k.a.q
import i0.k.a.v

class P2pTransferRequestBodyJsonAdapter(moshi: a0) : l<P2pTransferRequestBody>() {

    /**
     * The index of each name here is its branch number in fromJson, so the order must stay
     * transactionId, amount, currencyCode to match branches 0, 1 and 2.
     */
    private val options: q.a_2 = q.a_2.a("transactionId", "amount", "currencyCode")

    private val stringAdapter: l<String> = a_2.a0(moshi, String::class.java, "transactionId",
            "moshi.adapter(String::cl\u2026),\n      \"transactionId\")")

    private val intAdapter: l<Int> = a_2.a0(moshi, Int::class.javaPrimitiveType, "amount",
            "moshi.adapter(Int::class\u2026va, emptySet(), \"amount\")")

    override fun toString(): String = "GeneratedJsonAdapter(P2pTransferRequestBody)"

    /**
     * All three fields are required. A JSON null throws as soon as it is read, and an absent name
     * throws only after the whole object has been consumed.
     */
    override fun fromJson(reader: q): P2pTransferRequestBody {
        reader.A()
        var transactionId: String? = null
        var amount: Int? = null
        var currencyCode: String? = null
        while (reader.hasNext()) {
            when (reader.p0(options)) {
                -1 -> {
                    // Unknown name: skip both the name and its value.
                    reader.D0()
                    reader.I0()
                }
                0 -> transactionId = stringAdapter.fromJson(reader) ?: throw c.k("transactionId", "transactionId", reader)
                1 -> amount = intAdapter.fromJson(reader) ?: throw c.k("amount", "amount", reader)
                2 -> currencyCode = stringAdapter.fromJson(reader) ?: throw c.k("currencyCode", "currencyCode", reader)
            }
        }
        reader.C()
        return P2pTransferRequestBody(
                transactionId = transactionId ?: throw c.e("transactionId", "transactionId", reader),
                amount = amount ?: throw c.e("amount", "amount", reader),
                currencyCode = currencyCode ?: throw c.e("currencyCode", "currencyCode", reader)
        )
    }

    /**
     * The names are always written in this fixed order, whatever order they arrived in.
     */
    override fun toJson(writer: v, value_: P2pTransferRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.A()
        writer.F("transactionId")
        stringAdapter.toJson(writer, value_.transactionId)
        writer.F("amount")
        intAdapter.toJson(writer, value_.amount)
        writer.F("currencyCode")
        stringAdapter.toJson(writer, value_.currencyCode)
        writer.D()
    }

}
