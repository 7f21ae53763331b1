package app.wallet.flow

/** Whether the payment code's cache is in use: the code field is reset when it is activated. */
enum class CacheMode {
    NONE,
    CACHE_MODE_ACTIVATED
}
