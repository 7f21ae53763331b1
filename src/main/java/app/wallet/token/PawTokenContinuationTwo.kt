/*
 * Holds a PawTokenRepository in wrapper and declares nothing else.
 */
package app.wallet.token

class PawTokenContinuationTwo(val wrapper: PawTokenRepository)
