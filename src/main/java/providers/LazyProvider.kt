package providers

/**
 * Initializer of a screen's lazy members: [kind] picks what is made for [owner]. No screen in the
 * build reads one of these lazies yet, so no kind is made here.
 */
class LazyProvider(
    private val owner: Any,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        else -> throw IllegalArgumentException("LazyProvider kind $kind for ${owner.javaClass.simpleName}")
    }
}
