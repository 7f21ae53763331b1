/*
 * Two-argument function object capturing a PawTokenRepository, with untyped parameters and result.
 */
package app.wallet.token

import kotlin.jvm.functions.Function2

class PawTokenLambdaTwo(val wrapper: PawTokenRepository) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = TODO()
}
