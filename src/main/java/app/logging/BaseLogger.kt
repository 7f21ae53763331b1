/*
 * Passes a message to the subclass's write only when the configured level is not above the
 * message's level.
 */
package app.logging

abstract class BaseLogger(protected val level: LogLevel) {

    fun debug(msg: String){
        this.log(LogLevel.DEBUG, msg)
    }

    abstract fun write(level: LogLevel, msg: String)

    fun isEnabled(lvl: LogLevel): Boolean =
        this.level <= lvl

    fun log(lvl: LogLevel, msg: String) {
        if (this.isEnabled(lvl)) {
            this.write(lvl, msg)
        }
    }
}
