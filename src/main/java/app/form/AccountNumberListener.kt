package app.form

/** Told when the customer validates the customer id typed in an [AccountNumberView]. */
interface AccountNumberListener {
    fun onAccountNumberValidated(accountNumber: String)
}
