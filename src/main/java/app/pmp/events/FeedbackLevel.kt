package app.pmp.events

/**
 * Level of a feedback banner; FeedbackView picks its colours by ordinal.
 */
enum class FeedbackLevel {
    Error,
    Warning,
    Info,
    Success
}
