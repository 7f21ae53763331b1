/*
 * Two-argument function object capturing a BaseActivity and a ParametersFragment, with untyped
 * parameters and result.
 */
package app.wallet.flow

import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.home.ParametersFragment
import kotlin.jvm.functions.Function2

class ParametersLambda(val activity: BaseActivity, val fragment: ParametersFragment) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = TODO()
}
