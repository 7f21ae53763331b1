package enrollment

/**
 * The card that the customer typed or had recognised in the enrolment: its number and its
 * expiry, "MM/YY"; both empty until a step fills them.
 */
data class CardDetails(
    var cardNumber: String? = null,
    var expiryDate: String? = null,
)
