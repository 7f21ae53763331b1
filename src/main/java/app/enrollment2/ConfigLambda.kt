/*
 * Defines a one-argument function object whose behaviour is chosen by the index fixed at
 * construction, with target as its only captured value. The native invoke is the entry point, and
 * the typed methods taking a flag, a fetch result or an alert, FAQ or PMP state are native too.
 */
package app.enrollment2

import app.alerts.AlertCardState
import app.alerts.FaqScreenState
import app.fetch.ApiResult
import app.payment.pmp.PmpAutoState
import app.payment.pmp.PmpState
import protect.runtime.ClassInitializer
import kotlin.jvm.internal.Lambda

/**
 * One-argument lambda whose behaviour is selected by [index]; [target] is the captured value.
 * All bodies are native.
 */
class ConfigLambda(
    @JvmField val index: Int,
    @JvmField val target: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    external fun g(flag: Boolean)

    external fun f(result: ApiResult)

    external fun a(state: AlertCardState): AlertCardState

    external fun c(state: FaqScreenState): FaqScreenState

    external fun d(state: PmpState): PmpState

    external fun e(state: PmpAutoState): PmpAutoState

    external override fun invoke(value: Any?): Any?

    companion object {
        // Runs when the companion is first initialised, so ClassInitializer receives this class
        // before any static use.
        init {
            ClassInitializer.onInitialize(ConfigLambda::class.java)
        }
    }
}
