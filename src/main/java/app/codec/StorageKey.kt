package app.codec

/**
 * The Android Keystore entries the app keeps its secret keys under; alias is the entry's name.
 */
enum class StorageKey(val alias: String) {
    DATABASE_TOKEN("DATABASE_TOKEN")
}
