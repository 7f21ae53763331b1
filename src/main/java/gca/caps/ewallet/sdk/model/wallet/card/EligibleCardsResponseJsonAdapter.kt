/*
 * Converts EligibleCardsResponse to and from JSON by streaming a single object. fromJson walks the
 * keys, matches each against options, and hands the matched value to listOfEligibleCardAdapter,
 * which reads EligibleCard elements. It skips every other key along with its value. toJson writes
 * the eligibleCards key back through the same list adapter.
 */
package gca.caps.ewallet.sdk.model.wallet.card

import protect.runtime.StringTable
import com.bumptech.glide.c_2
import y4.JsonAdapter
import y4.JsonReader
import y4.JsonWriter
import y4.Moshi
import y4.Options
import z4.Util

class EligibleCardsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EligibleCardsResponse>() {

  private val options: Options = Options.of(
      StringTable.get("8"))

  private val listOfEligibleCardAdapter: JsonAdapter<List<EligibleCard>> =
      moshi.adapter(c_2.y(EligibleCard::class.java),
      emptySet(), StringTable.get("8"))

  override fun fromJson(reader: JsonReader): EligibleCardsResponse? {
    reader.beginObject()
    var _eligibleCards: List<EligibleCard>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> _eligibleCards = listOfEligibleCardAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key leaves _eligibleCards null, so construction throws Util.missingProperty
    // instead of defaulting to an empty list.
    return EligibleCardsResponse(
        eligibleCards = _eligibleCards ?: throw Util.missingProperty("eligibleCards", "eligibleCards", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: EligibleCardsResponse?) {
    writer.beginObject()
    writer.name("eligibleCards")
    // value!! makes a null response throw NullPointerException after only the opening brace has
    // been written.
    listOfEligibleCardAdapter.toJson(writer, value!!.eligibleCards)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(").append("EligibleCardsResponse").append(')')
  }
}
