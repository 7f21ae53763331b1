package app.form

/**
 * How a code form's text changed: characters added at the end, removed from the end, or neither.
 */
enum class TextChangeType {
    APPEND,
    DELETE,
    NONE,
}
