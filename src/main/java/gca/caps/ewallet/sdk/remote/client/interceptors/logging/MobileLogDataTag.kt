/*
 * Holds one name/value tag as two public Java fields, and equality and hashing use both strings.
 * Moshi finds its JSON adapter, MobileLogDataTagJsonAdapter, by class name.
 */
package gca.caps.ewallet.sdk.remote.client.interceptors.logging

import protect.runtime.ClassInitializer
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobileLogDataTag(
    @JvmField val name: String,
    @JvmField val value: String
) {

    override fun equals(other: Any?): Boolean =
        this === other || other is MobileLogDataTag && name == other.name && value == other.value

    /**
     * For example, name "a" (hash 97) and value "b" (hash 98) give 97*31+98 = 3105.
     */
    override fun hashCode(): Int = name.hashCode() * 31 + value.hashCode()

    override fun toString(): String = "MobileLogDataTag(name=$name, value=$value)"

    companion object {
        init {
            ClassInitializer.onInitialize(MobileLogDataTag::class.java)
        }
    }
}
