package app.enrollment

/** Whether the CGU step is waiting on the backend; it starts idle. */
enum class CommunicationState {
    NOT_COMMUNICATING,
}
