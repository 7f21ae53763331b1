/*
 * Converts Alert to and from a four-key JSON object. Each property has its own delegate adapter,
 * looked up once in the constructor through MoshiAdapters with the same StringTable key used to
 * match and write it. fromJson collects values into nullable locals in any key order, ignores
 * unknown keys, and throws for any property still null after the object ends. toJson writes the
 * four keys in a fixed order.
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
import k9.l_2

class AlertJsonAdapter(moshi: Moshi) : JsonAdapter<Alert>() {

    /**
     * This order fixes the selectName indices: 0 alertLimit, 1 alertType, 2 topAlert, 3
     * updateTime.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        StringTable.get("178"),
        StringTable.get("150"),
        StringTable.get("123"),
        StringTable.get("151")
    )

    private val doubleAdapter: JsonAdapter<Double> = MoshiAdapters.adapterFor(
        moshi,
        Double::class.java,
        StringTable.get("178"),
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

    /**
     * The adapter is typed for l_2, and the value it returns is passed to Alert's updateTime.
     */
    private val offsetDateTimeAdapter: JsonAdapter<l_2> = MoshiAdapters.adapterFor(
        moshi,
        l_2::class.java,
        StringTable.get("151"),
        StringTable.get("17")
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(Alert)"
    }

    override fun fromJson(reader: JsonReader): Alert? {
        // Kept as a boxed Double? rather than 0.0, so an absent alertLimit is told apart from a
        // real zero limit.
        var alertLimit: Double? = null
        var alertType: AlertType? = null
        var topAlert: TopAlert? = null
        var updateTime: l_2? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Example: an object holding only the topAlert key and one unknown key sets topAlert
            // and skips the unknown pair. Construction then fails on alertLimit, the first null
            // value checked below.
            when (reader.selectName(options)) {
                0 -> alertLimit = doubleAdapter.fromJson(reader)
                1 -> alertType = alertTypeAdapter.fromJson(reader)
                2 -> topAlert = topAlertAdapter.fromJson(reader)
                3 -> updateTime = offsetDateTimeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Arguments are checked left to right, so when several properties are missing the
        // exception names alertLimit first.
        return Alert(
            alertLimit ?: throw Util.missingProperty(StringTable.get("178"), StringTable.get("178"), reader),
            alertType ?: throw Util.missingProperty(StringTable.get("150"), StringTable.get("150"), reader),
            topAlert ?: throw Util.missingProperty(StringTable.get("123"), StringTable.get("123"), reader),
            updateTime ?: throw Util.missingProperty(StringTable.get("151"), StringTable.get("151"), reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Alert?) {
        // A null Alert is written as an empty object, not as JSON null.
        writer.beginObject()
        if (value != null) {
            writer.name(StringTable.get("178"))
            doubleAdapter.toJson(writer, value.alertLimit)

            writer.name(StringTable.get("150"))
            alertTypeAdapter.toJson(writer, value.alertType)

            writer.name(StringTable.get("123"))
            topAlertAdapter.toJson(writer, value.topAlert)

            writer.name(StringTable.get("151"))
            offsetDateTimeAdapter.toJson(writer, value.updateTime)
        }
        writer.endObject()
    }

    private companion object {
        // Runtime hook run when the class is loaded
        init {
            ClassInitializer.onInitialize(AlertJsonAdapter::class.java)
        }
    }
}
