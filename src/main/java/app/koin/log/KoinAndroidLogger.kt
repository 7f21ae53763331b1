package app.koin.log

import android.util.Log
import app.logging.BaseLogger
import org.koin.core.logger.Level

/**
 * Koin logger writing to Android Logcat; the no-argument form discards all messages.
 */
class KoinAndroidLogger : BaseLogger {
    // 0 writes to Logcat, 1 discards everything.
    @JvmField
    val variant: Int

    /**
     * Level.NONE together with variant 1 means write never logs, whatever level it is given.
     */
    constructor() : super(Level.NONE) {
        variant = 1
    }

    /**
     * Any level not matched below, such as NONE, is still written with Log.e.
     */
    constructor(level: Level) : super(level) {
        variant = 0
    }

    override fun write(level: Level, msg: String) {
        when (variant) {
            0 -> when (level) {
                // Debug messages are dropped even by the Logcat form.
                Level.DEBUG -> Unit
                Level.INFO -> Log.i("[Koin]", msg)
                Level.WARNING -> Log.w("[Koin]", msg)
                Level.ERROR -> Log.e("[Koin]", msg)
                else -> Log.e("[Koin]", msg)
            }
            else -> Unit
        }
    }
}
