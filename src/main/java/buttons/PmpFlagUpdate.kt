package buttons

/** An update of the end-of-enrolment steps: each flag given replaces the stored one, a null one is left as it is. */
data class PmpFlagUpdate(
    val endOfEnlistment: Boolean? = null,
    val synchroCards: Boolean? = null,
    val activateOnlineAuthentication: Boolean? = null
)
