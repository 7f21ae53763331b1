/*
 * Converts CardAlerts to and from JSON. The constructor gets one child adapter per field type from
 * the given Moshi instance, and fromJson and toJson use those adapters. The bodies of toString,
 * fromJson and toJson are external, so they are not written in Kotlin.
 */
package gca.caps.ewallet.sdk.model.wallet.card

import com.bumptech.glide.c_2
import json.JsonAdapter
import json.JsonOptions
import json.JsonReader
import json.JsonWriter
import json.Moshi
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import util.AdapterLookup

class CardAlertsJsonAdapter(moshi: Moshi) : JsonAdapter<CardAlerts>() {

    /**
     * These are the two JSON names that fromJson matches. The first name is also the one passed
     * when the boolean adapter is looked up, and the second name is the one passed when the list
     * adapter is requested.
     */
    private val options: JsonOptions =
        JsonOptions.of(StringTable.get("14"), StringTable.get("15"))
    private val booleanAdapter: JsonAdapter<Boolean> =
        AdapterLookup.lookup(moshi, Boolean::class.java, StringTable.get("14"), StringTable.get("17"))
    /**
     * This builds the List<CardAlertsParam> adapter from a parameterized type, with an empty set
     * of qualifiers.
     */
    private val listOfCardAlertsParamAdapter: JsonAdapter<List<CardAlertsParam>> =
        moshi.adapter(
            c_2.y(CardAlertsParam::class.java),
            emptySet(),
            StringTable.get("15")
        )

    external override fun toString(): String

    external override fun fromJson(reader: JsonReader): CardAlerts

    /**
     * The value is nullable, so the native writer has to handle a null CardAlerts.
     */
    external override fun toJson(writer: JsonWriter, value: CardAlerts?)

    companion object {
        init {
            ClassInitializer.onInitialize(CardAlertsJsonAdapter::class.java)
        }
    }
}
