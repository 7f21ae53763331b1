/*
 * Converts CardLimits to and from JSON. Every field is a BigDecimal, so one child adapter taken
 * from the Moshi instance serves all five values. The native fromJson and toJson bodies use it.
 */
package gca.caps.ewallet.sdk.model.wallet.card

import java.math.BigDecimal
import json.JsonAdapter
import json.JsonOptions
import json.JsonReader
import json.JsonWriter
import json.Moshi
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import util.AdapterLookup

class CardLimitsJsonAdapter(moshi: Moshi) : JsonAdapter<CardLimits>() {

    /**
     * There are five field names, one per CardLimits property. The first name is the same key used
     * when the BigDecimal adapter is looked up.
     */
    private val options: JsonOptions =
        JsonOptions.of(
            StringTable.get("205"), StringTable.get("206"),
            StringTable.get("207"), StringTable.get("203"), StringTable.get("204")
        )
    /**
     * This adapter is shared by all five limit fields, not created once per field.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        AdapterLookup.lookup(moshi, BigDecimal::class.java, StringTable.get("205"), StringTable.get("17"))

    external override fun toString(): String

    external override fun fromJson(reader: JsonReader): CardLimits

    external override fun toJson(writer: JsonWriter, value: CardLimits?)

    companion object {
        init {
            ClassInitializer.onInitialize(CardLimitsJsonAdapter::class.java)
        }
    }
}
