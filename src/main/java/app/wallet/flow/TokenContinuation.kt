/*
 * Holds a DispatchingCollector in owner and declares nothing else.
 */
package app.wallet.flow

import app.flow.DispatchingCollector

class TokenContinuation(val owner: DispatchingCollector)
