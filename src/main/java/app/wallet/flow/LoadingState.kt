package app.wallet.flow

/**
 * The loading event that a screen hands to its LoadingListener.
 */
class LoadingState private constructor() {
    companion object {
        @JvmField
        val INSTANCE = LoadingState()
    }
}
