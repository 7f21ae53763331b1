/*
 * Builds the Moshi instance for JSON. OffsetDateTime and BigDecimal get their own adapters, enums
 * implementing SValueEnum or IValueEnum map through their wire value, and other Kotlin classes
 * fall back to reflection. Each custom adapter is wrapped with nullSafe, so a JSON null reads and
 * writes as null without ever reaching it.
 */
package gca.caps.ewallet.sdk.remote.client

import protect.runtime.ClassInitializer
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import gca.caps.ewallet.sdk.remote.client.converters.json.IValueEnum
import gca.caps.ewallet.sdk.remote.client.converters.json.SValueEnum
import org.threeten.bp.OffsetDateTime
import java.math.BigDecimal

object MoshiHelper {

    init {
        ClassInitializer.onInitialize(MoshiHelper::class.java)
    }

    /**
     * Moshi tries adapters in the order they are added, so the custom ones win over
     * KotlinJsonAdapterFactory and over the built-in enum adapter. Each call builds a new
     * instance.
     */
    @JvmStatic
    fun buildMoshi(): Moshi = Moshi.Builder()
        .add(OffsetDateTime::class.java, OffsetDateTimeAdapter.nullSafe())
        .add(ValueEnumFactory)
        .add(BigDecimal::class.java, BigDecimalAdapter.nullSafe())
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * Enums that carry their own wire value (SValueEnum, IValueEnum) travel as that value; a value
     * that no constant has reads as the constant UNKNOWN where the enum has one.
     */
    private object ValueEnumFactory : JsonAdapter.Factory {
        override fun create(type: java.lang.reflect.Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            val rawType = Types.getRawType(type)
            // Declines qualified uses, e.g. a property marked @IntAsBoolean, and leaves them to
            // other adapters.
            if (!rawType.isEnum || annotations.isNotEmpty()) return null
            if (!SValueEnum::class.java.isAssignableFrom(rawType) && !IValueEnum::class.java.isAssignableFrom(rawType)) return null
            val constants = rawType.enumConstants.map { it as Enum<*> }
            fun wireValue(constant: Any): Any = (constant as? SValueEnum)?.value ?: (constant as IValueEnum).value
            return object : JsonAdapter<Any>() {
                override fun fromJson(reader: JsonReader): Any? {
                    // Numbers are read as Int, and then both sides are compared as text, so a
                    // constant with value 2 matches JSON 2 or "2". With no match and no UNKNOWN
                    // constant, the result is null.
                    val read: Any = if (reader.peek() == JsonReader.Token.NUMBER) reader.nextInt() else reader.nextString()
                    return constants.firstOrNull { wireValue(it).toString() == read.toString() }
                        ?: constants.firstOrNull { it.name == "UNKNOWN" }
                }

                /**
                 * Int wire values are written as JSON numbers, and String ones as strings.
                 */
                override fun toJson(writer: JsonWriter, value: Any?) {
                    when (val wire = value?.let { wireValue(it) }) {
                        is Int -> writer.value(wire)
                        else -> writer.value(wire as String?)
                    }
                }
            }.nullSafe()
        }
    }

    /** Amounts travel as JSON numbers (or strings) and are read without rounding. */
    private object BigDecimalAdapter : JsonAdapter<BigDecimal>() {
        /**
         * nextString also accepts a number token and returns its literal text, so 12.50 keeps its
         * scale of 2.
         */
        override fun fromJson(reader: JsonReader): BigDecimal = BigDecimal(reader.nextString())

        override fun toJson(writer: JsonWriter, value: BigDecimal?) {
            writer.value(value)
        }
    }

    /** Dates travel as ISO-8601 strings with their offset, e.g. 2026-12-31T23:59:00+01:00. */
    private object OffsetDateTimeAdapter : JsonAdapter<OffsetDateTime>() {
        /**
         * A string without an offset makes parse throw DateTimeParseException.
         */
        override fun fromJson(reader: JsonReader): OffsetDateTime = OffsetDateTime.parse(reader.nextString())

        override fun toJson(writer: JsonWriter, value: OffsetDateTime?) {
            writer.value(value?.toString())
        }
    }
}
