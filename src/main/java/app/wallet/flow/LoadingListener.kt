package app.wallet.flow

/**
 * Receives the loading state of a screen (BaseActivity shows its loading dialog).
 */
interface LoadingListener {
    fun dispatch(state: LoadingState)
}
