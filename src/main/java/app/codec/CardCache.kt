package app.codec

import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the results of the keystore cipher in memory, from one form of a value to the other, so
 * each value is transformed once per run.
 */
class CardCache {
    val map: MutableMap<String, String> = ConcurrentHashMap()
}
