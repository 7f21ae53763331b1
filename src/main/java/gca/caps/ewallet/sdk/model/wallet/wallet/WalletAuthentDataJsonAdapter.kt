/*
 * Moshi adapter type for WalletAuthentData. It is built from a Moshi instance and keeps a
 * three-name option table with one adapter per field: AuthentMethod, String, and a nullable
 * WalletMysteryQuestion.
 */
package gca.caps.ewallet.sdk.model.wallet.wallet

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import y4.JsonAdapter
import y4.JsonReader
import y4.JsonWriter
import y4.Moshi

internal class WalletAuthentDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletAuthentData>() {

    /**
     * selectName returns 0, 1 or 2, following the order of these names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        StringTable.get("137"),
        StringTable.get("138"),
        StringTable.get("139")
    )

    /**
     * The adapter comes from the Moshi instance. The string-table entry is the field name used in
     * Moshi's error messages.
     */
    private val authentMethodAdapter: JsonAdapter<AuthentMethod> =
        moshi.adapter<AuthentMethod>(
            AuthentMethod::class.java, setOf<Annotation>(), StringTable.get("137"))

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java, setOf<Annotation>(), StringTable.get("138"))

    /**
     * The type parameter is nullable, which matches the nullable mysteryQuestion property.
     */
    private val nullableWalletMysteryQuestionAdapter: JsonAdapter<WalletMysteryQuestion?> =
        moshi.adapter<WalletMysteryQuestion?>(
            WalletMysteryQuestion::class.java, setOf<Annotation>(), StringTable.get("139"))

    override fun toString(): String = ""

    override fun fromJson(reader: JsonReader): WalletAuthentData = TODO()

    override fun toJson(writer: JsonWriter, value: WalletAuthentData?): Unit = TODO()

    companion object {

        init {
            ClassInitializer.onInitialize(WalletAuthentDataJsonAdapter::class.java)
        }

    }

}
