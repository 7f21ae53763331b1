package app.form

/**
 * A screen that holds a code form (FormCustomCode) and hears when the code becomes complete or
 * incomplete.
 */
interface ConnectionContract {
    fun onFormCompleteChanged(isCompleted: Boolean)
}
