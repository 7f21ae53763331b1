/*
 * A runtime-retained Moshi qualifier, kept so reflection can see it. MoshiHelper's enum factory
 * declines any qualified type.
 */
package gca.caps.ewallet.sdk.remote.client.converters.json

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class IntAsBoolean
