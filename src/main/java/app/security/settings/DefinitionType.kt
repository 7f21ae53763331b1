package app.security.settings

/** What the security settings screen does with the payment code it holds. */
enum class DefinitionType {
    DEFINITION
}
