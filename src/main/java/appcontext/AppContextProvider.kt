package appcontext

import android.app.ActivityThread
import android.app.Application
import android.content.Context

/**
 * The application context for code that is not handed one: the process's running Application
 * (EWalletApplication), which Android creates before any of the app's code runs.
 */
object AppContextProvider {
    val application: Application?
        get() = ActivityThread.currentApplication()

    val context: Context?
        get() = application?.applicationContext
}
