/*
 * Reads a ContactlessUpdateRequest from JSON. It matches each key against a fixed options list and
 * hands the value to the Moshi adapter for that field's type. Optional fields that are missing
 * stay null. Required ones are checked only when the object is built.
 */
package gca.caps.ewallet.sdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import protect.runtime.StringTable

class ContactlessUpdateRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ContactlessUpdateRequest>() {

    /**
     * The order of these names sets the indices that selectName returns: 0, 1 and 2 map to email,
     * hceTechnicalId and favoriteCard in fromJson.
     */
    private val options =  JsonReader.Options.of(StringTable.get("79"), StringTable.get("80"), StringTable.get("81"))

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, setOf(), StringTable.get("82"))
    private val stringAdapter = moshi.adapter<String>(String::class.java, setOf(), StringTable.get("80"))
    private val favoriteCardAdapter = moshi.adapter<FavoriteCard>(FavoriteCard::class.java, setOf(), StringTable.get("81"))

    override fun fromJson(reader: JsonReader): ContactlessUpdateRequest {


        var email: String? = null
        var hceTechnicalId: String? = null
        var favoriteCard: FavoriteCard? = null

        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> email = nullableStringAdapter.fromJson(reader)
                1 -> hceTechnicalId = stringAdapter.fromJson(reader)
                2 -> favoriteCard = favoriteCardAdapter.fromJson(reader)
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.nextName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()



        // The !! operators throw a NullPointerException when hceTechnicalId or favoriteCard was
        // absent or null in the input. A missing email simply stays null.
        return ContactlessUpdateRequest(
            email,
            hceTechnicalId!!, favoriteCard!!
        )

    }

    override fun toJson(writer: JsonWriter, value_: ContactlessUpdateRequest?) {

    }

    override fun toString(): String {
      return ""
    }
}
