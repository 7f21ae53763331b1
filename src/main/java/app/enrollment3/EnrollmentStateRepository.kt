package app.enrollment3

import app.codec.PersistentStorage2
import app.state2.EndOfEnrollmentState
import buttons.PmpFlagUpdate
import contactless.EnrollmentStateStore

/**
 * The end of the enrolment's steps already done, kept in the app's settings so that a retry skips
 * them; the end of the enrolment removes them once the device is enrolled.
 */
class EnrollmentStateRepository : EnrollmentStateStore {

    override val state: EndOfEnrollmentState
        get() {
            val flags = PersistentStorage2.getString(KEY).orEmpty()
            return EndOfEnrollmentState('1' == flags.getOrNull(0), '1' == flags.getOrNull(1), '1' == flags.getOrNull(2))
        }

    override suspend fun updateState(update: PmpFlagUpdate) {
        val current = state
        val flags = listOf(
            update.endOfEnlistment ?: current.endOfEnlistment,
            update.synchroCards ?: current.synchroCards,
            update.activateOnlineAuthentication ?: current.activateOnlineAuthentication,
        )
        PersistentStorage2.save(flags.joinToString("") { if (it) "1" else "0" }, KEY)
    }

    companion object {
        const val KEY = "end_enrollment_state"
    }
}
