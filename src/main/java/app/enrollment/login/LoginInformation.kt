package app.enrollment.login

/**
 * What the login form holds: the customer's login, the positions typed on the keypad (sent joined
 * with ';') and the label of the chip that the header shows.
 */
data class LoginInformation(
    val userName: String?,
    val password: List<Byte>?,
    val chipLabel: String?,
)
