/*
 * Converts AlertUpdateRequest to and from a four-key JSON object. It mirrors AlertJsonAdapter, but
 * with a String idCardContract in place of updateTime and the limit placed last. fromJson gathers
 * values into nullable locals in whatever order the keys arrive, skips unknown keys, and throws
 * naming the first missing property. toJson writes a fixed key order. Each property's StringTable
 * index is shared by its option, its delegate adapter lookup, its written name and its error.
 */
package gca.caps.ewallet.sdk.model.wallet.alert

import adapters.MoshiAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import protect.runtime.ClassInitializer
import protect.runtime.StringTable

class AlertUpdateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AlertUpdateRequest>() {
    /**
     * Indices follow this order: 0 idCardContract, 1 alertType, 2 topAlert, 3 alertLimit.
     * Reordering this list without changing the when branches sends values to the wrong
     * properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        StringTable.get("292"),
        StringTable.get("150"),
        StringTable.get("123"),
        StringTable.get("178")
    )

    /**
     * The alertType, topAlert and alertLimit keys share StringTable indices with AlertJsonAdapter,
     * so both adapters use the same JSON names for them.
     */
    private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapterFor(
        moshi,
        String::class.java,
        StringTable.get("292"),
        StringTable.get("17")
    )

    private val alertTypeAdapter: JsonAdapter<AlertType> = MoshiAdapters.adapterFor(
        moshi,
        AlertType::class.java,
        StringTable.get("150"),
        StringTable.get("17")
    )

    private val topAlertAdapter: JsonAdapter<TopAlert> = MoshiAdapters.adapterFor(
        moshi,
        TopAlert::class.java,
        StringTable.get("123"),
        StringTable.get("17")
    )

    private val doubleAdapter: JsonAdapter<Double> = MoshiAdapters.adapterFor(
        moshi,
        Double::class.java,
        StringTable.get("178"),
        StringTable.get("17")
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(AlertUpdateRequest)"
    }

    override fun fromJson(reader: JsonReader): AlertUpdateRequest? {
        var idCardContract: String? = null
        var alertType: AlertType? = null
        var topAlert: TopAlert? = null
        // Boxed, so an absent limit stays null instead of reading as 0.0.
        var alertLimit: Double? = null

        reader.beginObject()
        // Example: an object with just the idCardContract and alertLimit keys fills slots 0 and 3.
        // After endObject, alertType is the first null value, so its missing-property exception is
        // thrown.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> idCardContract = stringAdapter.fromJson(reader)
                1 -> alertType = alertTypeAdapter.fromJson(reader)
                2 -> topAlert = topAlertAdapter.fromJson(reader)
                3 -> alertLimit = doubleAdapter.fromJson(reader)
                -1 -> {
                    // Only this name and value pair is skipped, and parsing continues with the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlertUpdateRequest(
            idCardContract ?: throw Util.missingProperty(StringTable.get("292"), StringTable.get("292"), reader),
            alertType ?: throw Util.missingProperty(StringTable.get("150"), StringTable.get("150"), reader),
            topAlert ?: throw Util.missingProperty(StringTable.get("123"), StringTable.get("123"), reader),
            alertLimit ?: throw Util.missingProperty(StringTable.get("178"), StringTable.get("178"), reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AlertUpdateRequest?) {
        // A null value writes {}, and the required-property rule is not applied on output.
        writer.beginObject()
        if (value != null) {
            writer.name(StringTable.get("292"))
            stringAdapter.toJson(writer, value.idCardContract)

            writer.name(StringTable.get("150"))
            alertTypeAdapter.toJson(writer, value.alertType)

            writer.name(StringTable.get("123"))
            topAlertAdapter.toJson(writer, value.topAlert)

            writer.name(StringTable.get("178"))
            doubleAdapter.toJson(writer, value.alertLimit)
        }
        writer.endObject()
    }

    private companion object {
        // Runtime hook run when the class is loaded
        init {
            ClassInitializer.onInitialize(AlertUpdateRequestJsonAdapter::class.java)
        }
    }
}
