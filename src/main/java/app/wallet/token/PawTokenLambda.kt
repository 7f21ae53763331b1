/*
 * Packages a PawTokenRepository, a Request and a text string as a two-argument function object.
 */
package app.wallet.token

import kotlin.jvm.functions.Function2
import app.network.request.Request

class PawTokenLambda(val wrapper: PawTokenRepository, val request: Request, val text: String) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = TODO()
}
