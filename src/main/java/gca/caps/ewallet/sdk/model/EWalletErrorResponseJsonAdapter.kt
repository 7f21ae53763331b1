/*
 * Reads an EWalletErrorResponse from a JSON object with Moshi. fromJson walks the object once and
 * matches each name against the options list by position. It decodes each value with the adapters
 * held in fields and keeps a bit mask of which of the three optional fields were present. Once the
 * object is closed, the mask chooses between a direct constructor call and a reflective call on
 * the defaults constructor, which is looked up once and cached in constructorRef. Writing and
 * toString are external, so they run in native code.
 */
package gca.caps.ewallet.sdk.model

import adapters.MoshiAdapters
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import java.lang.reflect.Constructor
import y4.JsonAdapter
import y4.JsonReader
import y4.JsonWriter
import y4.Moshi
import z4.Util

class EWalletErrorResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EWalletErrorResponse>() {
    /**
     * The position of each name here is what selectName returns in fromJson, so this order must
     * match the when branches: positions 0 to 3 are the required fields and 4 to 6 are the
     * nullable ones.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        StringTable.get("49"), StringTable.get("42"), StringTable.get("50"), StringTable.get("51"),
        StringTable.get("180"), StringTable.get("179"), StringTable.get("48")
    )
    /**
     * Shared by message, eWalletSDKError and errorType; if it returns null, fromJson raises
     * unexpectedNull instead of storing the value.
     */
    private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapterFor(moshi, String::class.java, StringTable.get("49"), StringTable.get("17"))
    /**
     * Reads errorCode as a primitive int; a JSON null is rejected in fromJson the same way as for
     * the required strings.
     */
    private val intAdapter: JsonAdapter<Int> = MoshiAdapters.adapterFor(moshi, Int::class.javaPrimitiveType, StringTable.get("42"), StringTable.get("17"))
    /**
     * Used for details, refID and timestamp, where a JSON null is kept as null and still counts as
     * present in the mask.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = MoshiAdapters.adapterFor(moshi, String::class.java, StringTable.get("180"), StringTable.get("17"))
    /**
     * Filled on the first reflective build. Volatile lets other threads see the cached
     * constructor, and if two threads race, the lookup is only repeated.
     */
    @Volatile
    private var constructorRef: Constructor<EWalletErrorResponse>? = null
    /**
     * Unknown names are skipped, and a repeated name keeps its last value. A required property
     * that is null or absent throws.
     */
    override fun fromJson(reader: JsonReader): EWalletErrorResponse {
        reader.beginObject()
        // bits of the constructor parameters that still take their default values
        val startMaskKey = StringTable.get(118)
        // The starting mask comes from the runtime table value through these branches. Whichever
        // branch is taken, the loop only ever clears bits 0x10, 0x20 and 0x40 from it.
        var index = if (startMaskKey >= 0) {
            if (startMaskKey != 0) -1 else -175
        } else {
            664
        }
        // Every local starts as null so that, after the loop, an absent property can be told apart
        // from one that was read.
        var message: String? = null
        var errorCode: Int? = null
        var eWalletSDKError: String? = null
        var errorType: String? = null
        var details: String? = null
        var refID: String? = null
        var timestamp: String? = null
        while (reader.hasNext()) {
            // selectName gives the index of the name in options, or -1 if the name is not listed.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both the name and its value must be skipped so that the reader stays aligned
                    // on the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    message = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        StringTable.get("49"),
                        StringTable.get("49"),
                        reader
                    )
                }

                1 -> {
                    errorCode = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        StringTable.get("42"),
                        StringTable.get("42"),
                        reader
                    )
                }

                2 -> {
                    eWalletSDKError = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        StringTable.get("50"),
                        StringTable.get("50"),
                        reader
                    )
                }

                3 -> {
                    errorType = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        StringTable.get("51"),
                        StringTable.get("51"),
                        reader
                    )
                }

                4 -> {
                    details = this.nullableStringAdapter.fromJson(reader)
                    // Clearing bit 4 marks details as supplied, so the defaults constructor will
                    // not replace it, even when the JSON value was null.
                    index = index and 0x10.inv()
                }

                5 -> {
                    refID = this.nullableStringAdapter.fromJson(reader)
                    // Clearing bit 5 records refID in the same way.
                    index = index and 0x20.inv()
                }

                6 -> {
                    timestamp = this.nullableStringAdapter.fromJson(reader)
                    // Clearing bit 6 records timestamp. For example, a mask of -1 with all three
                    // optional fields read becomes -1 with 0x70 cleared, which is -113.
                    index = index and 0x40.inv()
                }
            }
        }
        // Closes the object before anything is built, so a malformed end surfaces before any
        // constructor runs.
        reader.endObject()
        val completeMaskKey = StringTable.get(119)
        // index must equal this value for the direct constructor path to be taken; like the
        // starting mask, it is picked from a runtime table value.
        val completeMask = if (completeMaskKey >= 0) {
            if (completeMaskKey != 0) -113 else -1
        } else {
            87
        }
        // If the masks match, every parameter is passed explicitly. Otherwise the defaults
        // constructor fills each parameter whose bit is still set.
        return if (index == completeMask) {
            // A required value still null at this point was never seen in the object, so it raises
            // missingProperty rather than unexpectedNull.
            EWalletErrorResponse(
                message ?: throw Util.missingProperty(
                    StringTable.get("49"),
                    StringTable.get("49"),
                    reader
                ),
                errorCode ?: throw Util.missingProperty(
                    StringTable.get("42"),
                    StringTable.get("42"),
                    reader
                ),
                eWalletSDKError ?: throw Util.missingProperty(
                    StringTable.get("50"),
                    StringTable.get("50"),
                    reader
                ),
                errorType ?: throw Util.missingProperty(
                    StringTable.get("51"),
                    StringTable.get("51"),
                    reader
                ),
                details,
                refID,
                timestamp
            )
        } else {
            // The signature is the seven properties, then an int mask, then the marker type: the
            // shape Kotlin gives constructors that have default arguments.
            val localConstructorRef = this.constructorRef ?: EWalletErrorResponse::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // array size and slots are taken from the runtime table
            val sizeKey = StringTable.get(120)
            // args holds the nine constructor arguments. Its length and each slot index below come
            // from branches on runtime table values.
            val args = arrayOfNulls<Any>(if (sizeKey >= 0) { if (sizeKey != 0) 9 else -1 } else 23)
            args[0] = message ?: throw Util.missingProperty(
                StringTable.get("49"),
                StringTable.get("49"),
                reader
            )
            args[1] = errorCode ?: throw Util.missingProperty(
                StringTable.get("42"),
                StringTable.get("42"),
                reader
            )
            // The null check comes before the store, so a missing eWalletSDKError stops the build
            // before its slot is written.
            if (eWalletSDKError == null) {
                throw Util.missingProperty(
                    StringTable.get("50"),
                    StringTable.get("50"),
                    reader
                )
            }
            val eWalletSDKErrorSlot = StringTable.get(121)
            args[if (eWalletSDKErrorSlot >= 0) { if (eWalletSDKErrorSlot != 0) 345 else 195 } else 2] = eWalletSDKError
            if (errorType == null) {
                throw Util.missingProperty(
                    StringTable.get("51"),
                    StringTable.get("51"),
                    reader
                )
            }
            val errorTypeSlot = StringTable.get(122)
            args[if (errorTypeSlot >= 0) { if (errorTypeSlot != 0) 3 else 204 } else 26] = errorType
            val detailsSlot = StringTable.get(123)
            args[if (detailsSlot >= 0) { if (detailsSlot != 0) -52 else 4 } else 1919936081] = details
            val refIDSlot = StringTable.get(124)
            args[if (refIDSlot >= 0) { if (refIDSlot != 0) -158 else 5 } else 19] = refID
            val timestampSlot = StringTable.get(125)
            args[if (timestampSlot >= 0) { if (timestampSlot != 0) 217 else 57 } else 6] = timestamp
            val maskSlot = StringTable.get(126)
            // The final index is passed as the mask, so any parameter whose bit is still set
            // receives its declared default.
            args[if (maskSlot >= 0) { if (maskSlot != 0) 7 else 55 } else -24] = index
            val markerSlot = StringTable.get(127)
            // The marker argument is null; only its parameter type matters, for choosing the
            // constructor.
            args[if (markerSlot >= 0) { if (markerSlot != 0) 133 else 120 } else 8] = null
            // Failures inside the constructor reach the caller wrapped in reflection exceptions
            // raised by newInstance.
            localConstructorRef.newInstance(*args)
        }
    }

    override external fun toJson(writer: JsonWriter, value: EWalletErrorResponse?)

    override external fun toString(): String

    private companion object {
        init {
            // Registers the class with the runtime when the class is initialized.
            ClassInitializer.onInitialize(EWalletErrorResponseJsonAdapter::class.java)
        }
    }
}
