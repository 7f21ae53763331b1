/*
 * Reads a TransactionsResponse from a JSON object through Moshi's streaming reader. fromJson walks
 * the object's names, passes the one known name to a list adapter for Transaction elements, and
 * skips every other name together with its value. Two masks taken from the string table then
 * decide how the object is built. If the list was read, the data constructor is called directly.
 * Otherwise a reflective constructor is looked up once, cached in constructorRef, and reused on
 * later calls.
 */
package gca.caps.ewallet.sdk.model.wallet.transaction

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import com.bumptech.glide.c_2
import java.lang.reflect.Constructor
import y4.JsonAdapter
import y4.JsonReader
import y4.JsonWriter
import y4.Moshi
import z4.Util

internal class TransactionsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransactionsResponse>() {

    /**
     * The table holds a single name, so selectName returns 0 only for that name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        StringTable.get("12")
    )

    /**
     * The list adapter comes from the Moshi instance passed in. The string-table entry is the
     * field name that Moshi uses in its error messages.
     */
    private val listOfTransactionAdapter: JsonAdapter<List<Transaction>> =
        moshi.adapter<List<Transaction>>(
            c_2.y(
                Transaction::class.java
            ), setOf<Annotation>(), StringTable.get("12"))

    override fun toString(): String = ""

    override fun fromJson(reader: JsonReader): TransactionsResponse {
        reader.beginObject()
        // Masks taken from the string table: one for "nothing read yet" (also the unknown-name result),
        // one for "list read", the latter looked up again on every pass
        val noneReadKey: Int = StringTable.get(147)
        // Worked cases: a key of 5 gives -1, a key of 0 gives -190, and a key of -3 gives 65.
        val noneReadMask: Int = if (noneReadKey >= 0) {
            if (noneReadKey != 0) -1 else -190
        } else {
            65
        }
        var listOfTransaction: List<Transaction>? = null
        var fieldMask: Int = noneReadMask
        var listReadMask = 0
        while (true) {
            // hasNext is checked before the mask lookup, so listReadMask still holds the value
            // from the final pass when the check after the loop compares against it.
            val hasNext = reader.hasNext()
            val listReadKey: Int = StringTable.get(148)
            listReadMask = if (listReadKey >= 0) {
                if (listReadKey != 0) -2 else 1643407696
            } else {
                849
            }
            if (!hasNext) break
            when (reader.selectName(options)) {
                0 -> {
                    // A null list, such as a JSON null, throws through Util.unexpectedNull instead
                    // of being stored.
                    listOfTransaction = listOfTransactionAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull(StringTable.get("12"), StringTable.get("12"), reader)
                    // This is the only place fieldMask changes. A repeated name overwrites both
                    // the list and the mask.
                    fieldMask = listReadMask
                }
                // When noneReadMask is -1, this branch matches selectName's result for a name that
                // is not in options. The name and its whole value are skipped, so reading resumes
                // at the next name.
                noneReadMask -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The possible values of the two masks never overlap, so equality here means the list was
        // assigned. For example, a key of 7 gives -2 for both masks after a read. If no list was
        // read, fieldMask keeps noneReadMask and the reflective path runs.
        if (fieldMask == listReadMask) {
            return TransactionsResponse(
                listOfTransaction as List<Transaction>
            )
        } else {
            // The volatile field is read once into a local. Concurrent first calls may each look
            // up the constructor, and the last write is kept.
            var localConstructorRef = this.constructorRef
            if (localConstructorRef == null) {
                // The lookup targets a constructor that takes a MutableList, an int and Moshi's
                // default-constructor marker type.
                localConstructorRef =
                    TransactionsResponse::class.java.getDeclaredConstructor(
                        MutableList::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                this.constructorRef = localConstructorRef
            }
            // The call passes the list, which may be null, then fieldMask, and null in the marker
            // slot.
            return localConstructorRef.newInstance(
                    listOfTransaction, fieldMask, null
            )
        }
    }

    @Volatile
    private var constructorRef: Constructor<TransactionsResponse>? = null

    override fun toJson(writer: JsonWriter, value: TransactionsResponse?): Unit = TODO()

    companion object {

        init {
            // This runs once, when the class is initialized.
            ClassInitializer.onInitialize(TransactionsResponseJsonAdapter::class.java)
        }

    }

}
