package app.ewallet.retry

/**
 * The SDK errors that a caller lets the interceptor chain handle: a missing customer
 * authentication (asked again), a technical problem (retried on the user's word) and a network
 * that is down.
 */
enum class SDKErrorRetry { MISSING_BAM, TECHNICAL_PROBLEM, NETWORK_DOWN }
