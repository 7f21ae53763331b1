package app.codec

import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps values in memory by key: the keystore cipher's results, from one form of a value to the
 * other, so each value is transformed once per run, and the wallet's cards by idelex.
 */
class CardCache<V> {
    val map: MutableMap<String, V> = ConcurrentHashMap()
}
