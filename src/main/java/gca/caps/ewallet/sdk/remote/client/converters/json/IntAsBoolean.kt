package gca.caps.ewallet.sdk.remote.client.converters.json

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import y4.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class IntAsBoolean
