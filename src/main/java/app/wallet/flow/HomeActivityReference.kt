/*
 * No-argument function object capturing a HomeActivity, returning an untyped result.
 */
package app.wallet.flow

import fr.fensavo.macarte.presentation.home.HomeActivity

class HomeActivityReference(val activity: HomeActivity) : () -> Any? {
    override fun invoke(): Any? = TODO()
}
