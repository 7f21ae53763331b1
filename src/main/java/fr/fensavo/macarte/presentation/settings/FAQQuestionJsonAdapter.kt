/*
 * Moshi adapter for FAQQuestion, holding its two JSON names and the string adapter used for both
 * fields.
 */
package fr.fensavo.macarte.presentation.settings

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FAQQuestionJsonAdapter(moshi: Moshi) : JsonAdapter<Any>() {

    @JvmField
    val options: Options

    @JvmField
    val stringAdapter: JsonAdapter<String>

    init {
        val names = arrayOfNulls<String>(2)
        val answerName = StringTable.get("296")
        val questionName = StringTable.get("295")
        names[0] = questionName
        names[1] = answerName
        // Order matters for name lookup: index 0 is questionName and index 1 is answerName,
        // although answerName is read from the table first.
        options = Options.of(*names)
        // questionName only labels the adapter in Moshi's messages; no qualifier annotations are
        // requested.
        stringAdapter = moshi.adapter(String::class.java, emptySet(), questionName)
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
