package app.enrollment3

/** Where the end of the enrolment got to: the cards to enrol were looked for, and synchronised or not. */
data class FetchEligibleCardsContinuation(val synchronized: Boolean)

/** Loads what the end of the enrolment needs, step by step. */
interface NoActiveCardCoroutine {
    suspend fun loadEnrollmentData(): FetchEligibleCardsContinuation
}

/** The end of the enrolment can't be made on this device: the enrolment must start again. */
class EnrollmentException(message: String? = null) : Exception(message)

/** The end of the enrolment is done: the device is enrolled. */
object SuccessState

/** The end of the enrolment failed for good. */
object FatalErrorEvent

/** A step of the end of the enrolment failed (the network, the wallet, the payment engine): it may be tried again. */
object CheckHceCardsContinuation
