/*
 * Moshi adapter for FAQCategory: it holds the four JSON names as Options and two delegate
 * adapters, one for strings and one for the question list, built once from the Moshi instance it
 * is given.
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

class FAQCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Any>() {

    @JvmField
    val options: Options

    @JvmField
    val stringAdapter: JsonAdapter<String>

    @JvmField
    val questionsAdapter: JsonAdapter<List<FAQQuestion>>

    init {
        val names = arrayOfNulls<String>(4)
        val categoryIdName = StringTable.get("58")
        names[0] = categoryIdName
        names[1] = StringTable.get("153")
        names[2] = StringTable.get("154")
        val questionsName = StringTable.get("155")
        names[3] = questionsName
        // Options.of keeps the order of the names, so index 0 is categoryIdName and index 3 is
        // questionsName when a reader selects a name.
        options = Options.of(*names)
        val type = String::class.java
        stringAdapter = moshi.adapter(type, emptySet(), categoryIdName)
        // The parameterized List<FAQQuestion> type makes Moshi supply an element adapter for
        // FAQQuestion; the last argument only labels the field in Moshi's error messages.
        questionsAdapter = moshi.adapter(
            Types.newParameterizedType(List::class.java, FAQQuestion::class.java),
            emptySet(),
            questionsName
        )
    }

    override external fun fromJson(reader: JsonReader): Any?

    override external fun toJson(writer: JsonWriter, value: Any?)

    override external fun toString(): String

    companion object {
        init {
            ClassInitializer.onInitialize(FAQCategoryJsonAdapter::class.java)
        }
    }
}
