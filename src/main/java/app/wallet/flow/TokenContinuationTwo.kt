/*
 * Holds a DispatchingCollector in owner and declares nothing else.
 */
package app.wallet.flow

import app.flow.DispatchingCollector

class TokenContinuationTwo(val owner: DispatchingCollector)
