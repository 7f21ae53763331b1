package contactless

import app.state2.EndOfEnrollmentState
import buttons.PmpFlagUpdate

/** The steps of the end of the enrolment already done, kept across runs so that a rerun skips them. */
interface EnrollmentStateStore {
    val state: EndOfEnrollmentState

    /** Marks as done (or not) each step that [update] names; the others keep their value. */
    suspend fun updateState(update: PmpFlagUpdate)
}
