/*
 * Mutable CreationExtras: copies the given extras' map when built, then stores and reads values by
 * their typed key.
 */
package app.extras

public class Extras(
    initialExtras: CreationExtras = EmptyExtras
) : CreationExtras() {
    init {
        this.map.putAll(initialExtras.map)
    }

    override operator fun <T> get(key: CreationExtras.Key<T>): T? = this.map.get(key) as? T

    public fun <T> put(key: CreationExtras.Key<T>, extra: T) {
        this.map.put(key, extra)
    }
}
