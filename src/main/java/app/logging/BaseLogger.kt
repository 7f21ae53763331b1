package app.logging

import org.koin.core.logger.Level

abstract class BaseLogger(protected val level: Level) {

    fun debug(msg: String){
        this.log(Level.DEBUG, msg)
    }

    abstract fun write(level: Level, msg: String)

    /**
     * Enums compare by declaration order, so a message passes only when its level is at or after
     * the configured threshold.
     */
    fun isEnabled(lvl: Level): Boolean =
        this.level <= lvl

    /**
     * Filtering happens here, so subclasses implement write without checking the level themselves.
     */
    fun log(lvl: Level, msg: String) {
        if (this.isEnabled(lvl)) {
            this.write(lvl, msg)
        }
    }
}
