package app.enrollment

import enrollment.PaymentMode

/** The enrolment under way: the payment mode of the card that it enrols. */
object InstrumentationMarkerEnrollment {
    @JvmStatic
    var mode: PaymentMode = PaymentMode.STANDARD

    @JvmStatic
    fun paymentMode(): PaymentMode = mode
}
