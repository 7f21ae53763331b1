package enrollment

/**
 * The host of the GDPR consent step: the user accepts or declines the tracking, or opens the
 * data-protection policy.
 */
interface GdprContract {
    fun onAccepted()

    fun onDeclined()

    fun onShowPolicy()
}
