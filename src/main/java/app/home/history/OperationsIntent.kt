package app.home.history

import app.pmp.events.Event2

/** What the operations screen asks of its view model. */
sealed class OperationsIntent : Event2

/** Follows the PMP transactions, then starts the update of the pending ones unless one runs. */
object EnrollmentRequest : OperationsIntent()

/** Retrieves the PMP history from the backend. */
object ApplicationInfo2 : OperationsIntent()
