package fr.fensavo.macarte.presentation.settings

import adapters.MoshiAdapters
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import moshi.JsonAdapter
import moshi.Options
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi

class FAQQuestionJsonAdapter(moshi: Moshi) : JsonAdapter<Any>() {

    @JvmField
    val options: Options

    @JvmField
    val stringAdapter: JsonAdapter<String>

    init {
        // The answer name is fetched first but placed second. Index 0 is the question and index 1
        // the answer, matching the FAQQuestion constructor order.
        val names = arrayOfNulls<String>(2)
        val answerName = StringTable.get("296")
        val questionName = StringTable.get("295")
        names[0] = questionName
        names[1] = answerName
        options = Options.of(*names)
        // One String adapter serves both fields.
        stringAdapter = MoshiAdapters.adapterFor(moshi, String::class.java, questionName, StringTable.get("17"))
    }

    override external fun fromJson(reader: JsonReader): Any?

    override external fun toJson(writer: JsonWriter, value: Any?)

    override external fun toString(): String

    companion object {
        init {
            ClassInitializer.onInitialize(FAQQuestionJsonAdapter::class.java)
        }
    }
}
