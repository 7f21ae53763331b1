package actions

import events.IntentResult
import loader.NativeLoader
import requests.RequestData

class EnrollmentRequest(@JvmField val requestData: RequestData) : IntentResult {

    /**
     * equals and hashCode are both native and must agree with each other for hash-based
     * collections.
     */
    external override fun equals(other: Any?): Boolean

    external override fun hashCode(): Int

    external override fun toString(): String

    companion object {
        init {
            NativeLoader.onInitialize(EnrollmentRequest::class.java)
        }
    }
}
