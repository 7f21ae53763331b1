package prefs

import android.app.Application
import android.content.SharedPreferences
import protect.runtime.ClassInitializer

class AppSettings(application: Application) {

    /**
     * Neither store is opened during construction. Each factory runs once, on the first read of
     * value, under lazy's default synchronized mode.
     */
    @JvmField
    val sharedPrefs: Lazy<*> = lazy(PreferencesFactory(application, 1))

    /**
     * Same lazy rule; only the factory's second argument differs.
     */
    @JvmField
    val encryptedPrefs: Lazy<*> = lazy(PreferencesFactory(application, 0))

    external fun a(): String

    fun b(): SharedPreferences = sharedPrefs.value as SharedPreferences

    /** The EWALLET access token while it is valid, else "". */
    fun c(): String = token(ApiKind.EWALLET)

    /** The GCV2 access token while it is valid, else "". */
    fun d(): String = token(ApiKind.GCV2)

    fun e(): SharedPreferences = encryptedPrefs.value as SharedPreferences

    /** Stores the access token of [kind], valid until [time] (epoch milliseconds). */
    fun f(kind: ApiKind, time: Long, value: String) {
        e().edit().putString("token.$kind", value).putLong("token.$kind.expiry", time).apply()
    }

    external fun g(kind: ApiKind, time: Long, value: String)

    fun h(key: String, value: String) {
        b().edit().putString(key, value).apply()
    }

    private fun token(kind: ApiKind): String =
        if (e().getLong("token.$kind.expiry", 0L) > System.currentTimeMillis()) e().getString("token.$kind", "") ?: "" else ""

    companion object {
        init {
            ClassInitializer.onInitialize(AppSettings::class.java)
        }
    }
}
