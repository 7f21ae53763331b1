package fr.fensavo.macarte.data.model.message

/**
 * Parcelled by name, so renaming a constant breaks valueOf on read.
 */
enum class MessageStatus {
    READ,
    UNREAD;

    /** The stored form of the status, its name. */
    val value: String
        get() = name
}
