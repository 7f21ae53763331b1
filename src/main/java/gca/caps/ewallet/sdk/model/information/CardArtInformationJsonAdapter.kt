/*
 * Converts CardArtInformation to and from a JSON object. fromJson puts each matched key's value
 * into a nullable local, then builds the model, throwing if either property never appeared. toJson
 * writes both properties in a fixed order. Keys come from StringTable by index, and one index
 * serves matching, writing and error messages for a property.
 */
package gca.caps.ewallet.sdk.model.information

import adapters.MoshiAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import protect.runtime.ClassInitializer
import protect.runtime.StringTable

class CardArtInformationJsonAdapter (moshi: Moshi) : JsonAdapter<CardArtInformation>() {

    /**
     * Position in this list is the index selectName returns: 0 for virtualFileName, 1 for
     * cardDisplayType.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        StringTable.get("161"),
        StringTable.get("160")
    )

    private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapterFor(
        moshi,
        String::class.java,
        StringTable.get("161"),
        StringTable.get("17")
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(CardArtInformation)"
    }

    override fun fromJson(reader: JsonReader): CardArtInformation? {
        var virtualFileName: String? = null
        var cardDisplayType: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> virtualFileName = stringAdapter.fromJson(reader)
                1 -> cardDisplayType = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognised keys give -1, and both name and value are skipped, so extra
                    // fields do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key absent from the object leaves its local null, so the elvis throws the exception
        // from Util.missingProperty, which names that property.
        return CardArtInformation(
            virtualFileName ?: throw Util.missingProperty(
                StringTable.get("161"),
                StringTable.get("161"),
                reader
            ),
            cardDisplayType ?: throw Util.missingProperty(
                StringTable.get("160"),
                StringTable.get("160"),
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: CardArtInformation?) {

        writer.beginObject()
        // A null value still produces an empty object, {}, rather than JSON null.
        if (value != null) {
            writer.name(StringTable.get("161"))
            stringAdapter.toJson(writer, value.virtualFileName)
            writer.name(StringTable.get("160"))
            stringAdapter.toJson(writer, value.cardDisplayType)
        }
        writer.endObject()
    }

    private companion object {
        // Runtime hook run when the class is loaded
        init {
            ClassInitializer.onInitialize(CardArtInformationJsonAdapter::class.java)
        }
    }
}
