/*
 * Holds a PawTokenRepository in wrapper and declares nothing else.
 */
package app.wallet.token

class PawTokenContinuation(val wrapper: PawTokenRepository)
