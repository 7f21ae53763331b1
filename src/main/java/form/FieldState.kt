package form

/** The state of a form field, which its underline shows. */
enum class FieldState {
    Active,
    Validated,
    InError,
    Hidden
}
