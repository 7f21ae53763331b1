package actions

import events.IntentResult
import protect.runtime.ClassInitializer
import requests.RequestData

class EnrollmentRequest(@JvmField val requestData: RequestData) : IntentResult {

    /**
     * equals and hashCode both follow requestData alone, so they agree with each other for
     * hash-based collections.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is EnrollmentRequest && requestData == other.requestData)

    override fun hashCode(): Int = requestData.hashCode()

    override fun toString(): String = "EnrollmentRequest(requestData=$requestData)"

    companion object {
        init {
            ClassInitializer.onInitialize(EnrollmentRequest::class.java)
        }
    }
}
