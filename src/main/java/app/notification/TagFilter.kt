package app.notification

import app.json.BulkChannelPayload
import app.json.InputValue
import app.json.JsonConvertible
import app.notification.ConditionOperator.AND
import app.notification.ConditionOperator.NOT
import app.notification.ConditionOperator.OR
import app.notification.ConditionOperator.TAG
import app.util.ObjectUtils

/**
 * Filter over string tags that supports the serialization and processing of boolean expressions combining
 * these tags.
 */
public class TagFilter public constructor(

    /**
     * The kind of filter to use.
     */
    public val kind: ConditionOperator,

    /**
     * The tag to filter for. Used when [kind] is [TAG].
     */
    public val tag: String? = null,

    /**
     * The filters to process. Used when [kind] is [AND], [OR] or [NOT].
     */
    public val subFilters: List<TagFilter> = emptyList(),
) : JsonConvertible {

    /**
     * An AND with no sub-filters matches any tag set; an OR with none matches nothing.
     */
    public open fun matches(tags: Set<String>): Boolean =
        when (kind) {
            TAG -> tags.contains(tag)
            AND -> subFilters.all { filter -> filter.matches(tags) }
            OR -> subFilters.any { filter -> filter.matches(tags) }
            // NOT reads only the first sub-filter, so it needs at least one; an empty list throws.
            NOT -> !subFilters[0].matches(tags)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Exact class match, so an instance of any other class is never equal.
        if (other == null || TagFilter::class.java != other.javaClass) {
            return false
        }
        val filter = other as TagFilter
        return kind == filter.kind &&
            ObjectUtils.equals(tag, filter.tag) &&
            subFilters == filter.subFilters
    }

    override fun toJsonValue2(): InputValue =
        InputValue.wrap(BulkChannelPayload.newBuilder().apply {
            val key = kind.value
            when (kind) {
                TAG -> g(key, tag)
                AND, OR -> f(key, InputValue.wrap(subFilters))
                // NOT is written as one nested filter object, not a list, matching how matches()
                // reads only the first entry.
                NOT -> f(key, subFilters[0])
            }
        }.build())

    /**
     * Uses the same three fields as equals, so equal filters hash alike.
     */
    override fun hashCode(): Int =
        ObjectUtils.hash(kind, tag, subFilters)

    override fun toString(): String =
        toJsonValue2().toString()
}
