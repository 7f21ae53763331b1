package app.codec

/**
 * A value handed to observers once: getContentIfNotHandled gives it the first time and null after,
 * while peekContent always gives it.
 */
open class ConsumableEvent<out T>(private val content: T) {

    var hasBeenHandled: Boolean = false

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    fun peekContent(): T = content
}
