package prefs

import android.app.Application
import android.content.SharedPreferences
import loader.NativeLoader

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

    external fun b(): SharedPreferences

    external fun c(): String

    external fun d(): String

    external fun e(): SharedPreferences

    external fun f(kind: ApiKind, time: Long, value: String)

    external fun g(kind: ApiKind, time: Long, value: String)

    external fun h(key: String, value: String)

    companion object {
        init {
            NativeLoader.onInitialize(AppSettings::class.java)
        }
    }
}
