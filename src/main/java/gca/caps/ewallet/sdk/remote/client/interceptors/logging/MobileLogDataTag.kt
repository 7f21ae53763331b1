package gca.caps.ewallet.sdk.remote.client.interceptors.logging

import protect.runtime.ClassInitializer
import y4.JsonClass

@JsonClass(generateAdapter = true)
data class MobileLogDataTag(
    @JvmField val name: String,
    @JvmField val value: String
) {

    external override fun equals(other: Any?): Boolean

    external override fun hashCode(): Int

    external override fun toString(): String

    companion object {
        init {
            ClassInitializer.onInitialize(MobileLogDataTag::class.java)
        }
    }
}
