package app.ewallet.core

/** The callers' name for the errors that the SDK call chain may handle. */
typealias SdkErrorType = app.ewallet.retry.SDKErrorRetry
