/*
 * Read and write helpers over one SharedPreferences taken from ServiceProvider.PREFERENCES. The
 * alias writers all go through save, and the alias readers through getString or getBoolean, so
 * each group behaves alike.
 */
package app.codec

import android.content.SharedPreferences

/**
 * The app's own settings, kept in the "ewallet-shared-preferences" file that ServiceProvider opens.
 * Writers take the value first and the key second.
 */
object PersistentStorage2 {

    @JvmStatic
    val instance: PersistentStorage2
        get() = this

    @JvmStatic
    fun getPreferences(): SharedPreferences = ServiceProvider.PREFERENCES.invoke() as SharedPreferences

    @JvmStatic
    fun preferences(): SharedPreferences = getPreferences()

    @JvmStatic
    fun save(value: Any?, key: String) {
        val editor = getPreferences().edit()
        // A Boolean is stored as a boolean, null removes the key, and any other value is stored as
        // its toString; a number 5 is kept as the text "5".
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        // apply updates memory at once and writes to disk in the background, without reporting
        // failure.
        editor.apply()
    }

    @JvmStatic
    fun saveString(value: String?, key: String) = save(value, key)

    @JvmStatic
    fun write(value: String?, key: String) = save(value, key)

    @JvmStatic
    fun setBoolean(value: Boolean, key: String) = save(value, key)

    @JvmStatic
    fun setFlag(value: Boolean, key: String) = save(value, key)

    /**
     * A key that was never written, or was removed, reads as null.
     */
    @JvmStatic
    fun getString(key: String): String? = getPreferences().getString(key, null)

    @JvmStatic
    fun load(key: String): String? = getString(key)

    @JvmStatic
    fun read(key: String): String? = getString(key)

    @JvmStatic
    fun readValue(key: String): String? = getString(key)

    /**
     * A missing key reads as false; a key stored as text makes SharedPreferences throw a
     * ClassCastException.
     */
    @JvmStatic
    fun getBoolean(key: String): Boolean = getPreferences().getBoolean(key, false)

    @JvmStatic
    fun isFlagSet(key: String): Boolean = getBoolean(key)
}
