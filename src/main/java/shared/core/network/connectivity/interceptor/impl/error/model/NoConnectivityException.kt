package shared.core.network.connectivity.interceptor.impl.error.model

import java.io.IOException

/**
 * Thrown by a call made while the device has no network connection.
 */
class NoConnectivityException(message: String? = "No network connection") : IOException(message)
