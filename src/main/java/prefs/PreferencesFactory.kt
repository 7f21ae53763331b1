package prefs

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * Opens one of the SDK's preference files: kind 1 the plain settings, kind 0 the token store.
 */
class PreferencesFactory(private val application: Application, private val kind: Int) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences =
        application.getSharedPreferences(if (kind == 1) "ewallet_sdk" else "ewallet_sdk_tokens", Context.MODE_PRIVATE)
}
