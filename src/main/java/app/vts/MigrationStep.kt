package app.vts

/** The step of the VTS migration that VtsState shows: asked, running, failed or done. */
enum class MigrationStep {
    AskForMigration,
    Loading,
    Error,
    Success
}
