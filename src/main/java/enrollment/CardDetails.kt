package enrollment

/** The card that the customer typed in the enrolment: its number and its expiry, "MM/YY". */
data class CardDetails(
    val cardNumber: String?,
    val expiryDate: String?,
)
