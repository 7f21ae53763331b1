/*
 * Reads a compact timestamp as a local time in the named zone and returns its instant, or null
 * when the text or the zone cannot be read.
 */
package app.math

import org.threeten.bp.Instant as DateTime
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatterBuilder
import java.util.Locale

fun parseDateTime(value: String, timeZone: String): DateTime? {
    return try {
        val locale = Locale.US
        val builder = DateTimeFormatterBuilder()
        builder.appendPattern("yyMMddHHmmss")
        val local = builder.toFormatter(locale).parse(value, LocalDateTime.FROM)
        val zone = ZoneId.of(timeZone)
        // With no preferred offset, a time in a clock gap is moved later and one in an overlap
        // takes the earlier offset.
        val zoned = ZonedDateTime.ofLocal(local, zone, null)
        DateTime.ofEpochSecond(zoned.toEpochSecond(), zoned.toLocalTime().nano.toLong())
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
}
